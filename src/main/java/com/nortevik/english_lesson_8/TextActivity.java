/*
 * Shows a lesson text screen. Tapping a word view or phrase button plays the raw sound resource
 * with the same name and shows that entry's translation, read from the text XML resource in the
 * language chosen with the radio buttons. onCreate ticks the radio button for the stored language,
 * wires the menu and previous/next lesson buttons, and shows a blinking warning message that is
 * replaced after 12 seconds. The per-word listeners are attached later by playText, reached
 * through an AsyncTask. All sounds share one static MediaPlayer, which stopPlaying releases before
 * each new sound, before leaving the screen and in onDestroy.
 */
package com.nortevik.english_lesson_8;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextActivity extends AppCompatActivity {

    RadioButton monBoutonRadio;
    /**
     * Static, so the choice is shared by every instance of this activity and survives leaving and
     * reopening it while the process lives. lireXML reads it on every lookup to choose which
     * translation to display.
     */
    public static String langueChoisie = "francais"; // Par défaut, le francais
    /**
     * Set inside the click listeners just before the installed-package check, so it only holds the
     * name from the latest menu or lesson click.
     */
    static String nomPackageALancer;
    static String nomPackageALancerNoAds;
    TextView monMessage;

    /**
     * Lesson digits taken from the "lessonN" argument of openLesson, e.g. "7" or "9".
     */
    static String numeroLesson;
    TextView monTextView;
    ImageButton monImageBouton;
    /**
     * Scratch identifiers shared by playMot, playButton and openMenu, overwritten on each lookup;
     * each listener resolves its raw id again at click time from its captured name.
     */
    static int resId;
    static int resRaw;
    /**
     * Single player for the whole screen; stopPlaying must release it before a new one is created,
     * or the old sound keeps playing and its resources leak.
     */
    static MediaPlayer mp;
    Button boutonGenerique;
    TextView linkInTrado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        // The same view is fetched again as linkInTrado further down; its movement method is
        // replaced there by LinkMovementMethod, which extends ScrollingMovementMethod, so the view
        // stays scrollable.
        final TextView myContent = findViewById(R.id.zone_trado_scrollable);
        myContent.setMovementMethod(new ScrollingMovementMethod());

        // Runs before any lookup so the radio group shows the language that lireXML will use.
        verifLangue();

        // openMenu and both openLesson calls reuse boutonGenerique. Each call must
        // attach its listener before the next call reassigns the field.
        openMenu();
        openLesson("lesson7");
        openLesson("lesson9");

        linkInTrado = findViewById(R.id.zone_trado_scrollable);
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());

        try {

            // Fills the message view with the "warning_sounds" entry, then makes it blink: alpha
            // goes from 0 to 1 over 1500 ms after a 500 ms delay and reverses forever, until the
            // delayed task below clears it.
            lireXML("warning_sounds");
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1500); //You can manage the time of the blink with this parameter
            anim.setStartOffset(500);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            myContent.startAnimation(anim);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // doInBackground does nothing, so the task only defers playText until after onCreate has
        // returned.
        new AttenteTask().execute();

        Handler handler = new Handler();
        // After 12000 ms the warning is swapped for the "end_warning_sounds" entry and the
        // blinking stops. If reading fails, clearAnimation is skipped because it follows lireXML
        // inside the try.
        handler.postDelayed(new Runnable() {

            public void run() {
                try {
                    lireXML("end_warning_sounds");
                    myContent.clearAnimation();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 12000);  // la valeur est donnee en millisecondes

    }

    /**
     * Only a button that is now checked changes the language; the new choice applies to the next
     * translation shown, and the text already displayed is not refreshed.
     */
    public void onRadioButtonClicked(View view) {

        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked

        switch (view.getId()) {

            case R.id.english:
                if (checked)
                    langueChoisie = "english";
                break;
            case R.id.francais:
                if (checked)
                    langueChoisie = "francais";
                break;
            case R.id.espanol:
                if (checked)
                    langueChoisie = "espanol";
                break;
            case R.id.chinois:
                if (checked)
                    langueChoisie = "chinois";
                break;
            default:
                break;

        }
    }

    /**
     * Ticks the radio button matching langueChoisie; any value other than english, espanol or
     * chinois falls through to francais, which matches the default.
     */
    void verifLangue() {

        if (langueChoisie == "english") {
            monBoutonRadio = findViewById(R.id.english);
            monBoutonRadio.setChecked(true);
        }
        else if (langueChoisie == "espanol") {
            monBoutonRadio = findViewById(R.id.espanol);
            monBoutonRadio.setChecked(true);
        }
        else if (langueChoisie == "chinois") {
            monBoutonRadio = findViewById(R.id.chinois);
            monBoutonRadio.setChecked(true);
        }

        else {
            monBoutonRadio = findViewById(R.id.francais);
            monBoutonRadio.setChecked(true);
        }
    }

    /**
     * Scans the whole text XML resource for every word element whose text equals mot, ignoring
     * case, and puts the selected translation, parsed as HTML, into the message view. If several
     * entries match, the last one wins; if none match, the view is left unchanged.
     */
    void lireXML(String mot) throws XmlPullParserException, IOException {

        TextView monMessage = findViewById(R.id.zone_trado_scrollable);

        XmlResourceParser monFichierXML;
        monFichierXML = getResources().getXml(R.xml.text);
        int eventType;

        // Moves past the document start so the loop begins on the first real event.
        monFichierXML.next();
        eventType = monFichierXML.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nomBalise;
            if (eventType == XmlPullParser.START_TAG) {
                nomBalise = monFichierXML.getName();

                if (nomBalise.equalsIgnoreCase("word")) {
                    // Steps onto the text inside the word element; getText is then compared with
                    // the requested key.
                    monFichierXML.next();
                    if (monFichierXML.getText().equalsIgnoreCase(mot)) {
                        // avance jusqu'au texte de la traduction dans la langue choisie
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        // Each further language skips one more element with the same three steps:
                        // francais skips one, espanol two, chinois three. The translations must
                        // therefore follow the word in the order english, francais, espanol,
                        // chinois.
                        if (langueChoisie == "francais") {
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }
                        if (langueChoisie == "espanol") {
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }
                        if (langueChoisie == "chinois") {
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
                        // Html.fromHtml means the translation may carry markup, such as links,
                        // which the LinkMovementMethod set in onCreate makes clickable.
                        monMessage.setText(Html.fromHtml(monFichierXML.getText()));

                    }
                }
            }
            // Scanning continues from wherever the translation lookup left the parser, so a match
            // does not end the loop.
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    }

    /**
     * Attaches a tap listener to the TextView whose id resource has the name mot. The same name
     * selects the raw sound and the XML word entry, e.g. "why1" plays raw "why1" and shows the
     * translation of word "why1".
     */
    void playMot(final String mot) {
        resId = getResources().getIdentifier(mot, "id", getPackageName());
        monTextView = findViewById(resId);

        monTextView.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The previous sound is stopped and released before the static mp is
                        // replaced; otherwise two sounds could overlap and the old player would
                        // never be released.
                        stopPlaying();
                        resRaw = getResources().getIdentifier(mot, "raw", getPackageName());
                        mp = MediaPlayer.create(TextActivity.this, resRaw);
                        try {
                            lireXML(mot);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        mp.start();
                    }
                }
        );

    }

    /**
     * Same behaviour as playMot, but for the ImageButton of a whole phrase; the name selects the
     * id, the raw sound and the XML entry.
     */
    void playButton(final String bouton) {

        resId = getResources().getIdentifier(bouton, "id", getPackageName());
        monImageBouton = findViewById(resId);

        monImageBouton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        stopPlaying();
                        resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());
                        mp = MediaPlayer.create(TextActivity.this, resRaw);

                        try {
                            lireXML(bouton);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mp.start();

                    }

                }
        );

    }

    /**
     * onPostExecute runs on the main thread once the empty background step completes, which is
     * where the listener wiring in playText happens.
     */
    private class AttenteTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {

            return null;
        }

        // Views may only be touched on the main thread, where onPostExecute runs.
        @Override
        protected void onPostExecute(String result) {
            playText();
        }
    }

    // stops the MediaPlayer instance
    private void stopPlaying() {
        // Does nothing when nothing has played; setting mp to null afterwards stops a later call
        // from stopping or releasing the same player twice.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player so its sound does not continue after the screen is destroyed.
        stopPlaying();
        super.onDestroy();
    }

    /**
     * Wires every phrase button and word view on the screen. Names repeat with a numeric suffix
     * (the1 to the14) so each occurrence has its own view, while each still has its own sound file
     * and XML entry under that exact name.
     */
    private void playText() {
        playButton("numero8");
        playMot("titre");
        playMot("tout");

        playButton("phrase_1");
        playMot("why1");
        playMot("do_not1");
        playMot("we1");
        playMot("go1");
        playMot("spend1");
        playMot("the1");
        playMot("day1");
        playMot("in1");
        playMot("san1");
        playMot("francisco1");
        playMot("asks1");
        playMot("margaret1");

        playButton("phrase_2");
        playMot("she1");
        playMot("is1");
        playMot("eager1");
        playMot("to1");
        playMot("show1");
        playMot("her1");
        playMot("friend1");
        playMot("the2");
        playMot("city1");
        playMot("where1");
        playMot("she2");
        playMot("grew1");
        playMot("up1");

        playButton("phrase_3");
        playMot("that_is1");
        playMot("fine1");
        playMot("with1");
        playMot("me1");
        playMot("says1");
        playMot("francois1");

        playButton("phrase_4");
        playMot("how1");
        playMot("shall1");
        playMot("we2");
        playMot("go2");
        playMot("there1");
        playMot("there2");
        playMot("is2");
        playMot("a1");
        playMot("bus1");
        playMot("but1");
        playMot("it1");
        playMot("takes1");
        playMot("hours1");

        playButton("phrase_5");
        playMot("can1");
        playMot("we3");
        playMot("rent1");
        playMot("a2");
        playMot("car1");

        playButton("phrase_6");
        playMot("oh1");
        playMot("yes1");
        playMot("that_is2");
        playMot("a3");
        playMot("good1");
        playMot("idea1");

        playButton("phrase_7");
        playMot("i1");
        playMot("will1");
        playMot("love1");
        playMot("to2");
        playMot("drive1");
        playMot("on1");
        playMot("highway1");
        playMot("two_eighty1");
        playMot("i2");
        playMot("was1");
        playMot("told1");
        playMot("it_is1");
        playMot("one1");
        playMot("of1");
        playMot("the3");
        playMot("most1");
        playMot("beautiful1");
        playMot("highways1");
        playMot("in2");
        playMot("the4");
        playMot("whole1");
        playMot("country1");

        playButton("phrase_8");
        playMot("san2");
        playMot("francisco2");
        playMot("is3");
        playMot("located1");
        playMot("at1");
        playMot("the5");
        playMot("northern1");
        playMot("tip1");
        playMot("of2");
        playMot("a4");
        playMot("peninsula1");
        playMot("which1");
        playMot("separates1");
        playMot("a5");
        playMot("bay1");
        playMot("from1");
        playMot("the6");
        playMot("pacific1");
        playMot("ocean1");

        playButton("phrase_9");
        playMot("after1");
        playMot("a6");
        playMot("half1");
        playMot("hour1");
        playMot("drive2");
        playMot("they1");
        playMot("arrive1");
        playMot("in3");
        playMot("san3");
        playMot("francisco3");

        playButton("phrase_10");
        playMot("francois2");
        playMot("wants1");
        playMot("to3");
        playMot("park1");
        playMot("on2");
        playMot("union1");
        playMot("square1");

        playButton("phrase_11");
        playMot("we4");
        playMot("cannot1");
        playMot("park2");
        playMot("here1");

        playButton("phrase_12");
        playMot("why2");
        playMot("cannot2");
        playMot("we5");

        playButton("phrase_13");
        playMot("we6");
        playMot("would1");
        playMot("get1");
        playMot("a7");
        playMot("fine2");
        playMot("let_us1");
        playMot("go3");
        playMot("to4");
        playMot("an1");
        playMot("underground1");
        playMot("parking1");
        playMot("lot1");

        playButton("phrase_14");
        playMot("then1");
        playMot("they2");
        playMot("take1");
        playMot("a8");
        playMot("cable1");
        playMot("car2");
        playMot("to5");
        playMot("go4");
        playMot("to6");
        playMot("fisherman_s_1");
        playMot("wharf1");

        playButton("phrase_15");
        playMot("on3");
        playMot("ghirardelly1");
        playMot("square2");
        playMot("they3");
        playMot("buy1");
        playMot("ice1");
        playMot("creams1");

        playButton("phrase_16");
        playMot("they4");
        playMot("spend2");
        playMot("a9");
        playMot("few1");
        playMot("minutes1");
        playMot("listening1");
        playMot("to7");
        playMot("a10");
        playMot("pianist1");
        playMot("playing1");
        playMot("dixie1");
        playMot("music1");
        playMot("on4");
        playMot("the7");
        playMot("back1");
        playMot("of3");
        playMot("a11");
        playMot("pick_up1");
        playMot("truck1");

        playButton("phrase_17");
        playMot("francois3");
        playMot("relishes1");
        playMot("the8");
        playMot("ambiance1");
        playMot("of4");
        playMot("the9");
        playMot("city2");

        playButton("phrase_18");
        playMot("in4");
        playMot("the10");
        playMot("distance1");
        playMot("they5");
        playMot("admire1");
        playMot("the11");
        playMot("majestuous1");
        playMot("golden1");
        playMot("gate1");
        playMot("bridge1");
        playMot("linking1");
        playMot("san4");
        playMot("francisco4");
        playMot("to8");
        playMot("sausalito1");
        playMot("on5");
        playMot("the12");
        playMot("northern2");
        playMot("side1");
        playMot("of5");
        playMot("the13");
        playMot("bay2");

        playButton("phrase_19");
        playMot("after2");
        playMot("a12");
        playMot("few2");
        playMot("hours2");
        playMot("of6");
        playMot("strolling1");
        playMot("around1");
        playMot("the14");
        playMot("city3");
        playMot("they6");
        playMot("return1");
        playMot("to9");
        playMot("palo1");
        playMot("alto1");
        playMot("via1");
        playMot("highway2");
        playMot("one_o_one1");

    }

    /**
     * Each navigation method stops the current sound before opening its screen, so playback does
     * not continue behind the new activity.
     */
    public void goToGrammar(View view) {

        stopPlaying();
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
    }

    public void goToExercises(View view) {

        stopPlaying();
        Intent intent = new Intent(this, ExercisesActivity.class);
        startActivity(intent);
    }

    public void goToReview(View view) {

        stopPlaying();
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
    }

    public void goToGame(View view) {

        stopPlaying();
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
    }

    public void goToWords(View view) {

        stopPlaying();
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
    }

    public void goToPhrases(View view) {

        stopPlaying();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
    }

    public void goToSpelling(View view) {

        stopPlaying();
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
    }

    /**
     * Associe au bouton "previous" ou "next" le lancement de la leçon correspondante, si elle est installée
     */
    private void openLesson(String lesson) {

        // Any argument other than these two leaves boutonGenerique unchanged, so the listener
        // would be attached to whatever button the previous call left there.
        if (lesson.equalsIgnoreCase("lesson7")) {
            boutonGenerique = findViewById(R.id.previous);

        } else if (lesson.equalsIgnoreCase("lesson9")) {
            boutonGenerique = findViewById(R.id.next);
        }


        monMessage = findViewById(R.id.zone_trado_scrollable);

        View.OnClickListener monEcouteur = new View.OnClickListener() {

            public void onClick(View v) {

                stopPlaying();

                // Drops the six-character "lesson" prefix, e.g. "lesson9" becomes "9", giving the
                // package names "..._lesson_9" and "..._lesson_9_no_ads".
                numeroLesson = lesson.substring(6);

                monMessage.setText("you clicked on " + lesson);
                nomPackageALancer = "com.nortevik.english_lesson_" + numeroLesson;
                nomPackageALancerNoAds = "com.nortevik.english_lesson_" + numeroLesson + "_no_ads";

                // When both variants are installed, the no-ads package is launched; the other one
                // is only used when it is the sole variant present.
                if (doesPackageExist(nomPackageALancer) || doesPackageExist(nomPackageALancerNoAds)) {
                    if (doesPackageExist(nomPackageALancerNoAds)) {

                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancerNoAds);
                        startActivity(launchIntent);


                    } else {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancer);
                        startActivity(launchIntent);


                    }
                } else {
                    // Rewrites the message from scratch so the two appended lines follow a single
                    // header.
                    monMessage.setText("you clicked on " + lesson);
                    monMessage.append("\nthis lesson is not on your device");
                    monMessage.append("\ngo to menu to install it");
                }
            }

        };
        boutonGenerique.setOnClickListener(monEcouteur);

    }

    private void openMenu() {
        // The menu button's id is looked up by name, unlike the previous/next buttons, which use
        // R.id constants directly.
        resId = getResources().getIdentifier("menu", "id", getPackageName());
        boutonGenerique = findViewById(resId);

        monMessage = findViewById(R.id.zone_trado_scrollable);


        View.OnClickListener monEcouteur = new View.OnClickListener() {


            public void onClick(View v) {
                stopPlaying();
                monMessage.setText("you clicked on menu");

                nomPackageALancer = "com.nortevik.english_menu";

                // If the menu app is missing, a notice is shown and loadApplis opens a web page in
                // the browser from which the lessons can be obtained.
                if (doesPackageExist(nomPackageALancer)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancer);
                    startActivity(launchIntent);


                } else {
                    monMessage.setText("you clicked on menu");
                    monMessage.append("\nbut the app English menu is not installed on your device");
                    loadApplis();
                }
            }

        };
        boutonGenerique.setOnClickListener(monEcouteur);

    }

    /**
     * Linear search of all installed applications by exact package name; it is called up to three
     * times per lesson click, each call fetching the list again.
     */
    public boolean doesPackageExist(String targetPackage) {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage))
                return true;
        }
        return false;
    }

    public void loadApplis() {
        stopPlaying();
        // ACTION_VIEW with an http URI hands the page to whichever installed app handles web
        // links, normally the browser.
        Uri uri = Uri.parse("http://www.lesson-publisher.example/english/mobile/index.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }


}
