/*
 * Shows a grammar lesson screen: tapping a sentence button plays its recording and displays its
 * explanation, and tapping certain words displays an explanation only. playText binds every
 * clickable view by id name. playButton uses one name as view id, raw sound name and XML key,
 * while playMot uses the name as view id and XML key. lireXML scans res/xml/grammar for the
 * matching word entry and puts its comment, in the language held by TextActivity.langueChoisie,
 * into the scrolling text view as HTML. A single static MediaPlayer is shared; it is released
 * before each new clip and when the screen is left.
 */
package com.nortevik.english_lesson_8;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * C'est l'activité de la grammaire
 */

public class GrammarActivity extends AppCompatActivity {

    /**
     * Refers to the same view as myXmlContent in onCreate.
     */
    static TextView linkInTrado;
     static  MediaPlayer mp;  // mediaPlayer
     static int resId;
     static int resRaw; // son du message
     static ImageButton monImageBouton;
     static  TextView monTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        // CECI LANCE UNE PUB
        // Instanciation Instance AdMob
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest); // Chargement de la pub en asynchrone
// défilement avec le doigt sur le scrollView du TextView
        TextView myXmlContent = findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod()); // défilement vertical

        // liens cliquables
        linkInTrado = findViewById(R.id.zone_trado_scrollable);
        // Replaces the scrolling method set just above. LinkMovementMethod extends
        // ScrollingMovementMethod, so the view still scrolls while its links become clickable.
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());

        // Runs after setContentView because every binding looks up views.
        this.playText();
    } // @Override protected void onCreate(Bundle savedInstanceState)

    /**
     * Expects each word element to be followed by a comment element in English and then by French,
     * Spanish and Chinese elements in that order, because the chosen language is reached by
     * counting tags rather than by name.
     */
    void lireXML(String mot) throws XmlPullParserException, IOException {
        int eventType=0; // début d'évènement
        final TextView monMessage = findViewById(R.id.zone_trado_scrollable);
        XmlResourceParser monFichierXML = getResources().getXml(R.xml.grammar); // fichier grammar dans res \ xml
        // Moves past START_DOCUMENT so the loop starts at the first real event.
        eventType = monFichierXML.next(); // ESPACE
        eventType = monFichierXML.getEventType(); // début d'évènement
        while (eventType != XmlPullParser.END_DOCUMENT) { // 1
            if ((eventType == XmlPullParser.START_TAG) && (monFichierXML.getName().equalsIgnoreCase("word"))) {
                // Advances to the word's text, which is then compared with mot, ignoring case.
                eventType = monFichierXML.next();
                if (monFichierXML.getText ().equalsIgnoreCase(mot)) {
                    monFichierXML.nextTag();
                    monFichierXML.nextTag(); // arrive à la balise comment
                    monFichierXML.next(); // le commentaire en anglais
                    // When langueChoisie matches none of the three values, the English text read
                    // just above is the one shown.
                    if (TextActivity.langueChoisie=="francais" ) { // commentaire en français
                        monFichierXML.nextTag(); // juste après </comment)
                        monFichierXML.nextTag(); // francais
                        monFichierXML.next(); // le texte comment en français
                    }
                    // Skips the French element, which takes two tags and one text, before reaching
                    // the Spanish one.
                    if (TextActivity.langueChoisie=="espanol" ) { // premier commentaire est en anglais
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag(); // espanol
                        monFichierXML.next();
                    }
                    // Skips both the French and the Spanish elements before reaching the Chinese
                    // one.
                    if (TextActivity.langueChoisie=="chinois" ) { // premier commentaire est en anglais
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();  // juste après </comment)
                        monFichierXML.next();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag(); // chinois
                        monFichierXML.next();
                    }

                    // The comment is HTML and is rendered as styled text, so its links stay
                    // clickable.
                    monMessage.setText(Html.fromHtml(monFichierXML.getText()));

                }

            }
            // The scan continues after a match, so a later entry with the same word would
            // overwrite the message.
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    } // void lireXML(String mot) throws XmlPullParserException, IOException

    /**
     * For words inside the text: a click shows the explanation and plays nothing.
     */
    void playMot(String mot) {

        resId = getResources().getIdentifier(mot, "id", getPackageName()); // Identifier ici une string
        monTextView = findViewById (resId);
        monTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    lireXML(mot);
                } catch (XmlPullParserException e) {
                    // On a parse error the trace is printed and the click does nothing more.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } // try

            }
        } );
    }

    /**
     * bouton names the view id, the raw sound and the XML word key at once, so phrase_1 needs all
     * three.
     */
    void playButton(String bouton) {

        resId = getResources().getIdentifier(bouton, "id", getPackageName()); // Identifier ici une string
        monImageBouton = findViewById (resId);
        monImageBouton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the previous clip first, so quick successive taps never overlap.
                stopPlaying();
                resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());
                mp = MediaPlayer.create(GrammarActivity.this, resRaw);
                try {
                    lireXML(bouton);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Started after the text is displayed; a parse failure still lets the sound play.
                mp.start();

            }
        } );
    } // void playButton(String bouton)

    private void stopPlaying() {
           if(mp!=null){
               mp.stop();
               mp.release();
               mp = null;
           }
    } // private void stopPlaying()

    @Override
    protected void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }

    /**
     * Each call binds one independent view, so the order of calls does not matter.
     */
    void playText() {

        playButton("numero8");
        playMot("titre");
        playButton("phrase_1");
        playMot("do_not_we");
        playButton("phrase_2");
        playButton("phrase_3");
        playButton("phrase_4");
        playButton("phrase_5");
        playButton("phrase_6");
        playButton("phrase_7");
        playMot("was");
        playButton("phrase_8");
        playButton("phrase_9");
        playButton("phrase_10");
        playButton("phrase_11");
        playButton("phrase_12");
        playMot("cannot_we");
        playButton("phrase_13");
        playMot("would");
        playButton("phrase_14");
        playButton("phrase_15");
        playButton("phrase_16");
        playButton("phrase_17");
        playButton("phrase_18");
        playButton("phrase_19");
    }
    // une série de méthodes bouton
    public void goToText(View view) {
        // finish alone returns to the activity below this one in the back stack.
        stopPlaying();
        finish();
    }

    public void goToExercises(View view) {
        stopPlaying();
        Intent intent = new Intent(GrammarActivity.this, ExercisesActivity.class);
        startActivity(intent);
        // Finishing after startActivity keeps this screen out of the back stack; the other goTo
        // methods follow the same pattern.
        finish();
    }

    public void goToReview(View view) {
        stopPlaying();
        Intent intent = new Intent(GrammarActivity.this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToGame(View view) {
        stopPlaying();
        Intent intent = new Intent(GrammarActivity.this, GameActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToWords(View view) {
        stopPlaying();
        Intent intent = new Intent(GrammarActivity.this, WordsActivity.class);
        startActivity(intent);
        finish();
    }


    public void goToPhrases(View view) {
        stopPlaying();
        Intent intent = new Intent(GrammarActivity.this, PhrasesActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToSpelling(View view) {
        stopPlaying();
        Intent intent = new Intent(GrammarActivity.this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }


} // class GrammarActivity extends AppCompatActivity
