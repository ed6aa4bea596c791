/*
 * Runs a fill-in-the-phrase exercise screen. onCreate inflates the layout, starts a banner ad, and
 * then wires eight check buttons and four clear image buttons to their answer fields. Each check
 * listener reads one EditText, normalises it with nettoyage (trimBlanks, then trimDot) and
 * compares it, ignoring case, with one or two expected phrases. It then writes a coloured verdict
 * into one shared scrollable TextView. Because every listener writes to that same view, the latest
 * click overwrites the previous verdict. The goTo methods leave this screen for sibling lesson
 * screens.
 */
package com.nortevik.english_lesson_8;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PhrasesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before any findViewById call here and in the wiring methods
        // below; otherwise the lookups return null and the listener setup throws.
        setContentView(R.layout.activity_phrases);
        // active la publicité
        AdView mAdView = findViewById(R.id.adView);
        // Builds the request with one device registered as a test device, so that device receives
        // test ads instead of live ones; the request is then loaded into the banner found in the
        // layout.
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF").build();
        mAdView.loadAd(request);
        // active la barre de défilement de la réponse
        TextView myXmlContent = findViewById(R.id.zone_trado_scrollable);
        // Lets the verdict view scroll its own text vertically when the text is taller than the
        // view, instead of cutting it off.
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());
        // Each call attaches one listener to views from the layout; the order does not matter
        // because the calls share nothing except the common verdict view.
        bouton1();
        clear1();
        bouton2();
        clear2();
        bouton3();
        clear3();
        bouton4();
        bouton5();
        bouton6();
        bouton7();
        bouton8();
        clear8();
    }

    /**
     * Wires question 1: the check button compares the cleaned text of solution1 with the expected
     * phrase and reports the result in the shared verdict view.
     */
    public void bouton1() {
        Button boutonGenerique = this.findViewById(R.id.check1);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = this.findViewById(R.id.solution1);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();
                // Emptiness is tested on the raw text before cleaning, so an answer made only of
                // spaces, or just ".", passes this test, becomes empty after nettoyage and is
                // marked wrong rather than prompting for input.
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);
                    //"why don't we go"
                    if (maSolutionNettoyee.equalsIgnoreCase("why don't we go") | maSolutionNettoyee.equalsIgnoreCase("why do not we go")) {
                        // Html.fromHtml turns the font tag into a coloured span, so "right" shows
                        // in blue and "wrong" in red.
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Empties question 1's field and the shared verdict view, so it also wipes a verdict left
     * there by any other question.
     */
    public void clear1() {
        ImageButton imageGenerique = this.findViewById(R.id.image1);
        final EditText maSolution = this.findViewById(R.id.solution1);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Same flow as question 1 with a single expected phrase; the cleaning is done inside the
     * else-if, so the cleaned text is not kept in a variable.
     */
    public void bouton2() {
        Button boutonGenerique = this.findViewById(R.id.check2);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = this.findViewById(R.id.solution2);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else if (nettoyage(maSolutionNettoyee).equalsIgnoreCase("the city where she grew up")) {
                    monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                } else {
                    monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Same clearing behaviour as clear1, bound to image2 and solution2.
     */
    public void clear2() {
        ImageButton imageGenerique = this.findViewById(R.id.image2);
        final EditText maSolution = this.findViewById(R.id.solution2);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Question 3 needs the expected phrase word for word, apart from case, surrounding spaces and
     * a final dot.
     */
    public void bouton3() {
        Button boutonGenerique = this.findViewById(R.id.check3);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = this.findViewById(R.id.solution3);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else if (nettoyage(maSolutionNettoyee).equalsIgnoreCase("the majestuous golden gate bridge")) {
                    monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                } else {
                    monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Same clearing behaviour as clear1, bound to image3 and solution3.
     */
    public void clear3() {
        ImageButton imageGenerique = this.findViewById(R.id.image3);
        final EditText maSolution = this.findViewById(R.id.solution3);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton4() {
        Button boutonGenerique = this.findViewById(R.id.check4);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = this.findViewById(R.id.solution4);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                // "strolling around the city"
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);
                    // The second alternative accepts a trailing comma, which nettoyage leaves in
                    // place because it strips only spaces and one final dot; for example
                    // "Strolling around the city, " trims to "Strolling around the city," and
                    // matches.
                    if (maSolutionNettoyee.equalsIgnoreCase("strolling around the city") | maSolutionNettoyee.equalsIgnoreCase("strolling around the city,")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton5() {
        Button boutonGenerique = this.findViewById(R.id.check5);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = this.findViewById(R.id.solution5);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else if (nettoyage(maSolutionNettoyee).equalsIgnoreCase("east coast touch of elegance")) {
                    monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                } else {
                    monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton6() {
        Button boutonGenerique = this.findViewById(R.id.check6);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = this.findViewById(R.id.solution6);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);
                    // Accepts both the British and the American spelling of savoury.
                    if (maSolutionNettoyee.equalsIgnoreCase("sweet and savoury biscuits") | maSolutionNettoyee.equalsIgnoreCase("sweet and savory biscuits")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton7() {
        Button boutonGenerique = this.findViewById(R.id.check7);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = this.findViewById(R.id.solution7);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                // "are lined with bookshelves"
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else if (nettoyage(maSolutionNettoyee).equalsIgnoreCase("are lined with bookshelves")) {
                    monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                } else {
                    monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void bouton8() {
        Button boutonGenerique = this.findViewById(R.id.check8);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = this.findViewById(R.id.solution8);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);
                    if (maSolutionNettoyee.equalsIgnoreCase("dressing")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else if (maSolutionNettoyee.equalsIgnoreCase("wardrobe")) {
                        monMessage.setText(Html.fromHtml("<font color=\"purple\">more or less</font>: the text says 'dressing'."));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Same clearing behaviour as clear1, bound to image8 and solution8.
     */
    public void clear8() {
        ImageButton imageGenerique = this.findViewById(R.id.image8);
        final EditText maSolution = this.findViewById(R.id.solution8);
        final TextView monMessage = this.findViewById(R.id.zone_trado_scrollable);
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Order matters: blanks are trimmed before the dot, so "go. " becomes "go." and then "go". "go
     * ." loses only its dot and keeps "go " with the space, which then fails every comparison.
     */
    public static String nettoyage(String phrase) { // pour une solution de bouton
        return trimDot(trimBlanks(phrase));
    }

    /**
     * Removes at most two space characters from each end, checking the length before every charAt
     * so an all-space string ends up empty instead of throwing. For example "   go " loses its
     * trailing space and two leading ones, leaving " go". Only the character ' ' is removed; tabs
     * and other whitespace stay.
     */
    public static String trimBlanks(String phrase) { // pour une solution de bouton
        // enlève d'éven­tuels espaces après le dernier mot
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        // enlève d'éven­tuels espaces avant le premier mot
        if (phrase.length() > 0 && phrase.charAt(0) == ' ') {
            phrase = phrase.substring(1, phrase.length());
        }
        if (phrase.length() > 0 && phrase.charAt(0) == ' ') {
            phrase = phrase.substring(1, phrase.length());
        }
        return phrase;
    }

    /**
     * Drops only one final dot, so "go.." becomes "go."; an empty string is returned unchanged
     * thanks to the length check.
     */
    public static String trimDot(String phrase) { // pour une solution de bouton
        // enlève d'éven­tuels points après le dernier mot
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == '.') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        return phrase;
    }

    /**
     * Only finishes this activity and starts nothing, so whatever activity lies beneath it on the
     * back stack comes back to the front.
     */
    public void goToText(View view) {
        finish();
    }

    /**
     * The public void method taking a View has the signature that a layout onClick attribute can
     * call. Starting the target and then finishing this activity keeps this screen out of the back
     * stack, so Back from the target does not return here.
     */
    public void goToGrammar(View view) {
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same start-then-finish pattern as goToGrammar, targeting the exercises screen.
     */
    public void goToExercises(View view) {
        Intent intent = new Intent(this, ExercisesActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same start-then-finish pattern, targeting the review screen.
     */
    public void goToReview(View view) {
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same start-then-finish pattern, targeting the game screen.
     */
    public void goToGame(View view) {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same start-then-finish pattern, targeting the words screen.
     */
    public void goToWords(View view) {
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same start-then-finish pattern, targeting the spelling screen; typed answers on this screen
     * are not passed on and are lost once it finishes.
     */
    public void goToSpelling(View view) {
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }
}
