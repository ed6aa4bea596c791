package com.nortevik.english_lesson_8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private GameActivity activity;

    @Before
    public void setUp() {
        Lesson.reset();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private String text(String name) {
        return ((TextView) Lesson.view(activity, name)).getText().toString();
    }

    private String image() {
        int id = shadowOf(((ImageView) activity.findViewById(R.id.imagePendu)).getDrawable()).getCreatedFromResId();
        return activity.getResources().getResourceEntryName(id);
    }

    /** The letters that the word to guess does not hold, in alphabetical order. */
    private String misses() {
        StringBuilder misses = new StringBuilder();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            if (GameActivity.mysteryWord.indexOf(letter) < 0) {
                misses.append(letter);
            }
        }
        return misses.toString();
    }

    private String select() {
        Lesson.click(activity, "buttonSelect");
        return GameActivity.mysteryWord;
    }

    @Test
    public void selectDrawsAWordShowsItsBlanksAndResetsTheBoard() {
        assertEquals("click on Select word first", Lesson.click(activity, "letterA"));
        String word = select();
        Lesson.click(activity, "letter" + misses().charAt(0));
        Lesson.click(activity, "letter" + word.charAt(0));
        word = select();
        assertTrue(word, Arrays.asList(GameActivity.MOTS).contains(word.toLowerCase()));
        for (int i = 1; i <= 12; i++) {
            assertEquals(i <= word.length() ? "_" : "", text("position" + i));
        }
        for (String letter : GameActivity.ALPHABET) {
            assertEquals(letter, text("letter" + letter));
        }
        assertEquals("pendu1", image());
    }

    @Test
    public void aLetterFillsItsPlacesOrCostsAnImageButOnlyOnce() {
        String word = select();
        String letter = word.substring(word.length() - 1);
        Lesson.click(activity, "letter" + letter);
        for (int i = 0; i < word.length(); i++) {
            assertEquals(word.substring(i, i + 1).equals(letter) ? letter : "_", text("position" + (i + 1)));
        }
        assertEquals("", text("letter" + letter));
        String miss = "letter" + misses().charAt(0);
        Lesson.click(activity, miss);
        assertEquals("pendu2", image());
        Lesson.click(activity, miss);
        Lesson.click(activity, "letter" + letter);
        assertEquals("pendu2", image());
    }

    @Test
    public void theNinthMissLosesAndFindingEveryLetterWinsThenLettersWaitForSelect() {
        int losses = GameActivity.losses;
        String word = select();
        String misses = misses();
        for (int i = 0; i < 9; i++) {
            Lesson.click(activity, "letter" + misses.charAt(i));
        }
        assertEquals("pendu10", image());
        assertEquals("you lost\nthe word was " + word, Lesson.message(activity));
        assertEquals(String.valueOf(losses + 1), text("nr_losses"));
        Lesson.click(activity, "letter" + word.charAt(0));
        assertEquals("_", text("position1"));

        int wins = GameActivity.wins;
        word = select();
        for (char letter : word.toCharArray()) {
            Lesson.click(activity, "letter" + letter);
        }
        assertTrue(Lesson.message(activity), Lesson.message(activity).matches("(bravo!|fantastic!|you won)\nthe word was indeed " + word));
        assertEquals(Lesson.raw(activity, word.toLowerCase() + "1"), Lesson.played(GameActivity.mp));
        assertEquals(String.valueOf(wins + 1), text("nr_wins"));
        Lesson.click(activity, "letter" + misses().charAt(0));
        assertEquals("pendu1", image());
    }

    @Test
    public void eachNavigationButtonOpensItsScreen() {
        Lesson.navigatesFrom(activity, "Text", "Grammar", "Exercises", "Review", "Words", "Phrases", "Spelling");
    }
}
