/*
 * Runs a hangman game over a fixed list of English words from the lesson, with all game state held
 * in static fields. onCreate resets the round state and calls ecouteursDeBoutons, which attaches
 * one listener to the select button and one to each of the 26 letter views. The select listener
 * picks a word, uppercases it, shows one underscore per letter and restores the alphabet. Each
 * letter listener reveals matching positions, advances the gallows image on a miss, and ends the
 * round on a win or a loss while updating the win and loss counters. The navigation methods stop
 * any playing sound before leaving.
 */
package com.nortevik.english_lesson_8;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

/*
 * C'est l'activité de la hangman
 */

public class GameActivity extends AppCompatActivity {

    /**
     * Only one player exists at a time: stopPlaying releases it before a new one is created and
     * whenever the activity is left.
     */
    static MediaPlayer mp;  // mediaPlayer
    /**
     * Scratch field for identifiers looked up by name; it is reassigned on each lookup, so its
     * value means something only right after the assignment.
     */
    static int resId;
    static int resRaw; // son du message
    static int numeroAuHasard; // pour selectWord() sert à génerer un mot au hasard
    static int numberOfMots;
    static Button monBouton;
    static TextView monTextView;
    /**
     * Each word must fit the twelve position views filled in selectWord; the longest here has
     * eleven letters. Each word also needs a raw sound named after it in lowercase followed by 1,
     * played on a win, so "eager" needs eager1.
     */
    static final String[] MOTS = new String[] { "why", "asks", "eager", "show", "where",
    "how", "shall", "highway", "beautiful", "whole", "country", "located", "northern",
    "peninsula", "which", "separates", "bay", "pacific", "ocean", "after", "hour", "drive",
    "wants", "square", "cannot", "would", "underground", "parking", "cable", "wharf",
    "ghirardelly", "creams", "minutes", "listening", "pianist", "playing", "dixie", "music",
    "back", "relishes", "ambiance", "distance", "admire", "majestuous", "bridge",
    "linking", "sausalito", "strolling", "around", "return"};
    /**
     * These are uppercase to match mysteryWord after selectWord uppercases it. They are also used
     * to build the letter view ids letterA to letterZ and to restore those views' labels.
     */
    static final String[] ALPHABET = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                                                    "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * "vide" is the marker for no word chosen yet: letter clicks only show a prompt while it
     * holds, and onCreate puts it back. No entry of MOTS equals it.
     */
    static String mysteryWord = "vide"; // word to be guessed
    /**
     * Starts at 1 and goes up by one per miss; reaching 10 shows the last image and ends the
     * round, so nine misses lose.
     */
    static int numeroImage = 1; // 1 à 10, numéro de l'image du pendu
    static boolean jeuFini = false;  // pour sortir si gagné ou perdu
    /**
     * Counts revealed positions rather than distinct letters, so the round is won when it equals
     * the word length.
     */
    static int lettresDevinees = 0; // incrémenté à chaque lettre devinée jusqu'à la valeur maximale
    /**
     * Static, so both counters outlive a single activity instance; onCreate does not reset them.
     */
    static int wins = 0; // nombre de parties gagnées
    static int losses = 0; // nombre de parties perdues
    static Boolean maLettreAServi=false; // mise à vrai si la lettre présente dans le mot mystérieux

    static ArrayList< CharSequence> lettresEssayees = new ArrayList< CharSequence>(); // Les lettres déjà jouées


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, including the lookups made in
        // ecouteursDeBoutons.
        setContentView(R.layout.activity_game);
        // CECI LANCE UNE PUB
        // Instanciation Instance AdMob
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest); // Chargement de la pub en asynchrone

        TextView myXmlContent = findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod()); // défilement vertical
        // Static fields keep their values from a previous instance, so the round state is reset
        // here; the player sees the prompt until a word is selected.
        mysteryWord = "vide";
        jeuFini = false;
        numeroImage = 1;
        lettresDevinees=0;

        // Listeners are attached only once, here; later rounds only reset texts and images.
        this.ecouteursDeBoutons();

    } //   @Override protected void onCreate(Bundle  savedInstanceState)

    /**
     * letter is a view id name such as letterA. The listener reads the view's text at click time,
     * so the comparison uses whatever label selectWord last set.
     */
    void playLetter(String letter) {

        resId = getResources().getIdentifier(letter, "id", getPackageName()); // Identifier ici une string
        monTextView = findViewById(R.id.zone_trado_scrollable);
        final TextView maLettre = findViewById(resId);
        maLettre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ( !jeuFini) {
                if ( !mysteryWord.equalsIgnoreCase("vide") ) {
                    // A letter already in lettresEssayees is ignored and costs nothing.
                    if ( !lettresEssayees.contains(maLettre.getText() ) ) {
                        // Reset before the scan, so a match found during this click alone decides
                        // whether the gallows advances.
                        maLettreAServi=false;
                        // on parcourt mysteryWord et on compare les lettres une à une
                        for (int i = 0; i < mysteryWord.length(); i++) {
                            // Attention l'ordre est important : d'abord trouver l'id sur le mot mystère,
                            // puis charger la lettre dans le TextView du mot mystère
                            if ( String.valueOf(mysteryWord.charAt(i)).equals(maLettre.getText() ) ) {

                                // Position views are numbered from 1 while charAt is 0-based, so
                                // index i maps to the view named position(i+1).
                                resId = getResources().getIdentifier("position"+(i+1), "id", getPackageName());
                                final TextView lettreADeviner = findViewById(resId);
                                lettreADeviner.setText(maLettre.getText() ); // charger la lettre
                                maLettreAServi=true;
                                // Incremented once per matching position: for EAGER, pressing E
                                // reveals positions 1 and 4 and adds 2.
                                lettresDevinees++;
                            } // if
                        } // for
                        maLettre.setText(""); //efface la lettre jouée
                        lettresEssayees.add(maLettre.getText() );

                        // incrémenter le numéro d'image et afficher l'image du pendu
                        if ( !maLettreAServi) {
                            numeroImage++;
                            // Values 2 to 9 of numeroImage select the drawables pendu2 to pendu9.
                            if ( numeroImage <10) {
                                ImageView monImage = findViewById(R.id.imagePendu);
                                int imageId = getResources().getIdentifier("pendu"+numeroImage, "drawable", getPackageName());
                                monImage.setImageResource(imageId);
                            }
                            else { // perdu
                                ImageView monImage = findViewById(R.id.imagePendu);
                                int imageId = getResources().getIdentifier("pendu"+10, "drawable", getPackageName());
                                monImage.setImageResource(imageId);
                                jeuFini=true; // évite de continuer à jouer une lettre
                                monTextView.setText(Html.fromHtml("<font color=\"red\">you lost</font>"));
                                monTextView.append("\nthe word was "+ mysteryWord);
                                losses++;
                                TextView nombrePertes = findViewById(R.id.nr_losses);
                                nombrePertes.setText(""+losses);
                            }
                        } // if ( maLettreAServi==false)

                        // test gain de la partie
                        if ( lettresDevinees == mysteryWord.length() ) {
                            jeuFini = true;
                            Random random = new Random();
                            // nextInt(3) returns 0, 1 or 2, so exactly one of the three messages
                            // is shown.
                            int numero = random.nextInt(3);
                            if ( numero == 0 ) {
                                monTextView.setText(Html.fromHtml("<font color=\"blue\">bravo!</font>"));
                            }
                            else if (numero == 1 ) {
                                monTextView.setText(Html.fromHtml("<font color=\"blue\">fantastic!</font>"));
                            }
                            else if (numero == 2 ) {
                               monTextView.setText(Html.fromHtml("<font color=\"blue\">you won</font>"));
                            }
                            monTextView.append("\nthe word was indeed "+ mysteryWord);
                            // The word is lowercased to form a raw resource name, so EAGER gives
                            // eager1.
                            String son = (mysteryWord.toLowerCase() )+"1";
                            // Releases any clip still playing, so only one player exists.
                            stopPlaying();
                            resRaw = getResources().getIdentifier(son, "raw", getPackageName());
                            mp = MediaPlayer.create(GameActivity.this, resRaw);
                            mp.start();
                            wins++;
                            TextView nombreGains = findViewById(R.id.nr_wins);
                            nombreGains.setText(""+wins);
                        }
                    }
                } // if ( !mysteryWord.equalsIgnoreCase("vide") )
                else {
                    // Shown when no word has been chosen since onCreate.
                    monTextView.setText("click on Select word first");
                }
                }
            }
        } );
    }

    /**
     * Setting the field to null after release lets this be called any number of times; every
     * navigation method and onDestroy call it.
     */
    private void stopPlaying() {
        if(mp!=null){
            mp.stop();
            mp.release();
            mp = null;
        }
    } // private void stopPlaying()

    @Override
    protected void onDestroy() {
        // Frees the player's native resources before the activity goes away.
        stopPlaying();
        super.onDestroy();
    }

    /**
     * Only attaches the select listener; its click handler starts a new round by resetting the
     * image, the counters and the texts.
     */
    void selectWord() {
        numberOfMots = MOTS.length;
        monBouton = findViewById(R.id.buttonSelect);
        monTextView = findViewById(R.id.zone_trado_scrollable);
        monBouton.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                // Reset before a word is chosen, so a finished round can be followed by a new one.
                jeuFini = false;
                numeroImage=1;
                lettresDevinees = 0;
                monTextView.setText("");
                // Mettre l'image du pendu à la position 1
                ImageView monImage = findViewById(R.id.imagePendu);
                int imageId = getResources().getIdentifier("pendu"+numeroImage, "drawable", getPackageName());
                monImage.setImageResource(imageId);

                // Génération d'un mot au hasard parmi ceux du dictionnaire
                Random rand = new Random();
                // Ranges from 0 to MOTS.length minus one, so every index is valid.
                numeroAuHasard = rand.nextInt(MOTS.length); //Nombre au hasard entre 0 et length -1
                mysteryWord = MOTS[numeroAuHasard];
                // Uppercased so it compares equal with the uppercase letter labels.
                mysteryWord = mysteryWord.toUpperCase();

                // Affichage de 12 à 1 tirets bas _ suivant la longueur du mot à deviner
                for (int i = 1; i <= 12; i++) {
                    int resId = getResources().getIdentifier("position" + i, "id", getPackageName());
                    final TextView maLettre = findViewById(resId);
                    // For a five-letter word, positions 1 to 5 show underscores and 6 to 12 are
                    // blanked, which hides letters left over from the previous round.
                    if ( i <= mysteryWord.length()) { maLettre.setText("_"); }
                    else {
                        maLettre.setText("");
                    }
                }
                // Remettre l'alphabet en place, ecouteurs déjà en place
                for (String s : GameActivity.ALPHABET) {
                    // Ids follow the pattern letterA to letterZ, built from ALPHABET.
                    int resId = getResources().getIdentifier("letter"+s, "id", getPackageName());
                    final TextView lettreAlphabet = findViewById(resId);
                    lettreAlphabet.setText(s);
                }
            } // public void onClick(View v)
        });
    }

    /**
     * Must run after setContentView because each call looks up views; the 26 id names here match
     * the ALPHABET entries.
     */
    private void ecouteursDeBoutons() {

        selectWord();

        playLetter("letterA");
        playLetter("letterB");
        playLetter("letterC");
        playLetter("letterD");
        playLetter("letterE");
        playLetter("letterF");
        playLetter("letterG");
        playLetter("letterH");
        playLetter("letterI");
        playLetter("letterJ");
        playLetter("letterK");
        playLetter("letterL");
        playLetter("letterM");
        playLetter("letterN");
        playLetter("letterO");
        playLetter("letterP");
        playLetter("letterQ");
        playLetter("letterR");
        playLetter("letterS");
        playLetter("letterT");
        playLetter("letterU");
        playLetter("letterV");
        playLetter("letterW");
        playLetter("letterX");
        playLetter("letterY");
        playLetter("letterZ");


    } // private void ecouteursDeBoutons()

    // une série de méthodes bouton
    public void goToText(View view) {
        // finish alone returns to the activity below this one in the back stack.
        stopPlaying();
        finish();
    }

    public void goToGrammar(View view) {
        stopPlaying();
        Intent intent = new Intent(GameActivity.this, GrammarActivity.class);
        startActivity(intent);
        // Finishing after startActivity keeps this screen out of the back stack; the other goTo
        // methods follow the same pattern.
        finish();
    }

    public void goToExercises(View view) {
        stopPlaying();
        Intent intent = new Intent(GameActivity.this, ExercisesActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToReview(View view) {
        stopPlaying();
        Intent intent = new Intent(GameActivity.this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToWords(View view) {
        stopPlaying();
        Intent intent = new Intent(GameActivity.this, WordsActivity.class);
        startActivity(intent);
        finish();
    }


    public void goToPhrases(View view) {
        stopPlaying();
        Intent intent = new Intent(GameActivity.this, PhrasesActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToSpelling(View view) {
        stopPlaying();
        Intent intent = new Intent(GameActivity.this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }

} // class GameActivity extends AppCompatActivity
