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
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * All state is static, so it is shared by every instance of this activity and outlives a recreated
 * one; onCreate resets exoEnCours and maSolution each time.
 */
public class ExercisesActivity extends AppCompatActivity {

    static String exoEnCours;
    static String maSolution;
    static String solution;
    static String maSolutionNettoyee;
    static MediaPlayer mp;
    static TextView monAffichage;
    static TextView monAffichageEnBas;
    static TextView monAffichageSolution;
    static TextView linkInTrado;
    static Button monBouton;
    static int resRaw;
    static int resId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("ACBD9571A5EB1766E37187FE76E46FD0")
                .build();

        mAdView.loadAd(adRequest);

        TextView myXmlContent = findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());
        // Must be set before any click can arrive, because every listener reads it.
        exoEnCours = "0";
        playText();
        linkInTrado = findViewById(R.id.zone_trado_scrollable);
        // LinkMovementMethod replaces the ScrollingMovementMethod set above, and it still scrolls
        // because it extends ScrollingMovementMethod.
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());
        monAffichageEnBas = findViewById(R.id.zone_trado_scrollable);
        maSolution = "";
        monAffichageEnBas.setText("1) select your language in the 'Text' section\n2) click an exercise number\n3) read the English sentence to be translated\n4) pick words in the list to construct your answer\n5) check your answer with the button at the bottom of the central scrolling area\n\nnote: when the light green translation / explanation zone appears empty, scroll it up");
    }

    void lireXML(String mot) throws XmlPullParserException, IOException {

        monAffichageEnBas = findViewById(R.id.zone_trado_scrollable);
        XmlResourceParser monFichierXML = getResources().getXml(R.xml.exercises);
        monFichierXML.next();
        int eventType = monFichierXML.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {
                if (monFichierXML.getName().equalsIgnoreCase("word")) {
                    monFichierXML.next();
                    // The text inside <word> must equal the button id name, for example
                    // "exercise_a3", or nothing is found.
                    if (monFichierXML.getText().equalsIgnoreCase(mot)) {
                        // From the text inside <word>, the first nextTag reaches </word> and the
                        // second reaches the next start tag; next() then lands on that element's
                        // text, so the answer must be the element right after <word>.
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        solution = monFichierXML.getText();
                    }
                }
            }
            // The loop keeps scanning after a match, so a later duplicate <word> wins; with no
            // match, solution keeps the value from the previous call.
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    }

    void lireXMLphraseATraduire(String mot) throws XmlPullParserException, IOException {

        monAffichage = findViewById(R.id.phraseATraduire);

        XmlResourceParser monFichierXML = getResources().getXml(R.xml.exercises);
        monFichierXML.next();
        int eventType = monFichierXML.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {
                if (monFichierXML.getName().equalsIgnoreCase("word")) {
                    monFichierXML.next();
                    if (monFichierXML.getText().equalsIgnoreCase(mot)) {
                        // The same walk as in lireXML reaches the first element after <word>; each
                        // extra nextTag, nextTag, next group below moves one sibling further, so
                        // the xml must keep the order: that element, French, Spanish, Chinese.
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        if (TextActivity.langueChoisie == "francais") {
                            // avance de deux tags pour arriver au texte en francais
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }
                        if (TextActivity.langueChoisie == "espanol") {
                            // avance de quatre tags pour arriver au texte en espagnol
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }
                        if (TextActivity.langueChoisie == "chinois") {
                            // avance de six tags pour arriver au texte en chinois
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }
                        // The stored text may hold HTML markup, so it goes through Html.fromHtml
                        // before display.
                        monAffichage.setText(exoEnCours + "  " + Html.fromHtml(monFichierXML.getText()));
                    }
                }
            }
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    }

    void choixButton(String bouton) {

        monAffichageEnBas = findViewById(R.id.zone_trado_scrollable);
        monAffichageSolution = findViewById(R.id.zone_solution);
        // The button id name is the same string that lireXMLphraseATraduire later looks up in the
        // xml.
        resId = getResources().getIdentifier(bouton, "id", getPackageName());
        monBouton = findViewById(resId);
        monBouton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopPlaying();
                // "exercise_a" is 10 characters, so "exercise_a7" gives "7" and "exercise_a10"
                // gives "10"; this number is then used to rebuild both the raw audio name and the
                // xml key.
                exoEnCours = bouton.substring(10);
                // Choosing an exercise throws away the answer built so far and the previous
                // verdict.
                maSolution = "";
                monAffichageSolution.setText("");
                try {
                    lireXMLphraseATraduire(bouton);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                monAffichageEnBas.setText("");
            }
        });
    }

    /**
     * Setting mp to null makes a second call do nothing, so every click and navigation handler can
     * call this without checking first.
     */
    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }

    void addMot(String mot) {

        monAffichageSolution = findViewById(R.id.zone_solution);
        // Each word needs a view whose id is "button_" followed by the word, for example
        // button_can_t.
        int resId_mot = getResources().getIdentifier("button_" + mot, "id", getPackageName());
        TextView monTextView = findViewById(resId_mot);

        monTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // "0" means no exercise has been chosen yet; onCreate sets it and choixButton
                // replaces it.
                if (exoEnCours.equalsIgnoreCase("0")) {

                    monAffichageEnBas.setText("you must choose an exercise first");

                } else {
                    // transformation des mots avec apostrophe et des signes
                    if (mot.equalsIgnoreCase("QM")) {
                        maSolution = maSolution + "?";
                    } else if (mot.equalsIgnoreCase("can_t")) {
                        maSolution = maSolution + " can\'t";
                    } else if (mot.equalsIgnoreCase("don_t")) {
                        maSolution = maSolution + " don\'t";
                    } else if (mot.equalsIgnoreCase("i")) {
                        maSolution = maSolution + " I";
                    } else if (mot.equalsIgnoreCase("mustn_t")) {
                        maSolution = maSolution + " mustn\'t";
                    } else {
                        maSolution = maSolution + " " + mot;
                    }

                    monAffichageSolution.setText(maSolution);
                }
            }
        });
    }

    void check() {

        monAffichageEnBas = findViewById(R.id.zone_trado_scrollable);
        monBouton = findViewById(R.id.check);

        monBouton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (exoEnCours.equalsIgnoreCase("0")) {

                    monAffichageEnBas.setText("you must choose an exercise first");

                } else {
                    // Releases any player still running before a new one is created, so only one
                    // MediaPlayer is held at a time.
                    stopPlaying();
                    if (maSolution.equalsIgnoreCase("")) {

                        monAffichageEnBas.setText("you must construct an answer");

                    } else {
                        maSolutionNettoyee = nettoyage(maSolution);
                        // The audio file must be named like the exercise, for example
                        // raw/exercise_a4.
                        resRaw = getResources().getIdentifier("exercise_a" + exoEnCours, "raw", getPackageName());
                        mp = MediaPlayer.create(ExercisesActivity.this, resRaw);

                        try {
                            lireXML("exercise_a" + exoEnCours);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // accepte aussi les formes non contractées
                        if (maSolutionNettoyee.equalsIgnoreCase("I am not fat")) {
                            maSolutionNettoyee = "I\'m not fat";
                        }
                        if (maSolutionNettoyee.equalsIgnoreCase("I cannot see you")) {
                            maSolutionNettoyee = "I can\'t see you";
                        }
                        if (maSolutionNettoyee.equalsIgnoreCase("I am tall")) {
                            maSolutionNettoyee = "I\'m tall";
                        }

                        if (maSolutionNettoyee.equalsIgnoreCase(solution)) {
                            mp.start();
                            // The audio plays only for a correct answer; a wrong one shows both
                            // sentences instead.
                            monAffichageEnBas.setText(Html.fromHtml("<font color=\"blue\">perfect!</font>"));
                            monAffichageEnBas.append("\nthe solution is " + solution);
                        } else {
                            monAffichageEnBas.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                            monAffichageEnBas.append("\nthe correct solution was " + solution);
                            monAffichageEnBas.append("\nbut yours was " + maSolutionNettoyee);
                        }
                    }
                }
            }
        });
    }

    void solution() {

        monAffichageEnBas = findViewById(R.id.zone_trado_scrollable);
        monBouton = findViewById(R.id.solution);

        monBouton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (exoEnCours.equalsIgnoreCase("0")) {

                    monAffichageEnBas.setText("you must choose an exercise first");

                } else {
                    stopPlaying();
                    resRaw = getResources().getIdentifier("exercise_a" + exoEnCours, "raw", getPackageName());
                    mp = MediaPlayer.create(ExercisesActivity.this, resRaw);

                    try {
                        lireXML("exercise_a" + exoEnCours);
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Plays the recorded answer at the same moment the solution text is shown.
                    mp.start();
                    monAffichageEnBas.setText(solution);
                }
            }
        });
    }

    void clear() {

        monAffichageEnBas = findViewById(R.id.zone_trado_scrollable);
        monBouton = findViewById(R.id.clear);

        monBouton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                maSolution = "";
                // monAffichageSolution is assigned by choixButton and addMot, which playText calls
                // before this method.
                monAffichageSolution.setText("");
            }
        });
    }

    void playText() {

        // relie les boutons d'exercices (1 à 10), les boutons de mots et les boutons d'action
        choixButton("exercise_a1");
        choixButton("exercise_a2");
        choixButton("exercise_a3");
        choixButton("exercise_a4");
        choixButton("exercise_a5");
        choixButton("exercise_a6");
        choixButton("exercise_a7");
        choixButton("exercise_a8");
        choixButton("exercise_a9");
        choixButton("exercise_a10");
        addMot("QM");
        addMot("am");
        addMot("borrow");
        addMot("borrows");
        addMot("can");
        addMot("can_t");
        addMot("cannot");
        addMot("cheap");
        addMot("do");
        addMot("does");
        addMot("don_t");
        addMot("easy");
        addMot("fat");
        addMot("fine");
        addMot("go");
        addMot("goes");
        addMot("he");
        addMot("her");
        addMot("hers");
        addMot("here");
        addMot("him");
        addMot("his");
        addMot("how");
        addMot("i");
        addMot("is");
        addMot("it");
        addMot("its");
        addMot("make");
        addMot("makes");
        addMot("me");
        addMot("mine");
        addMot("must");
        addMot("mustn_t");
        addMot("my");
        addMot("no");
        addMot("not");
        addMot("our");
        addMot("ours");
        addMot("see");
        addMot("sees");
        addMot("she");
        addMot("tall");
        addMot("their");
        addMot("theirs");
        addMot("them");
        addMot("there");
        addMot("they");
        addMot("to");
        addMot("us");
        addMot("we");
        addMot("when");
        addMot("where");
        addMot("you");
        addMot("your");
        addMot("yours");
        // The action buttons are wired last, after the views they read have been looked up by the
        // calls above.
        check();
        solution();
        clear();
    }

    public static String nettoyage(String phrase) {
        return trimDot(trimBlanks(phrase));
    }

    public static String trimBlanks(String phrase) {

        if (phrase.charAt(phrase.length() - 1) == ' ') {
            // extrait la chaine qui commence à 0 et se termine avant le dernier caractère
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        if (phrase.charAt(phrase.length() - 1) == ' ') {
            // extrait la chaine qui commence à 0 et se termine avant le dernier caractère
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        if (phrase.charAt(0) == ' ') {
            // extrait la chaine qui commence au second caractère (0 étant le premier)
            // et se termine après le dernier caractère
            phrase = phrase.substring(1, phrase.length());
        }
        if (phrase.charAt(0) == ' ') {
            // extrait la chaine qui commence au second caractère (0 étant le premier)
            // et se termine après le dernier caractère
            phrase = phrase.substring(1, phrase.length());
        }
        return phrase;
    }

    public static String trimDot(String phrase) {

        if (phrase.charAt(phrase.length() - 1) == '.') {
            // extrait la chaine qui commence à 0 et se termine avant le dernier caractère
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        return phrase;
    }

    public void goToText(View view) {
        // Stops the audio so it does not keep playing after this activity finishes.
        stopPlaying();
        finish();
    }

    public void goToGrammar(View view) {
        stopPlaying();
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToReview(View view) {
        stopPlaying();
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToGame(View view) {
        stopPlaying();
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToWords(View view) {
        stopPlaying();
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToPhrases(View view) {
        stopPlaying();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToSpelling(View view) {
        stopPlaying();
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }
}
