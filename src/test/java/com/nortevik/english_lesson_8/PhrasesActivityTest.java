package com.nortevik.english_lesson_8;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhrasesActivityTest {

    /** For each question, the answers its check accepts, as typed, dots and spaces included. */
    private static final String[][] RIGHT = {
            {"why don't we go", "  Why do not we go.  "},
            {"the city where she grew up"},
            {"The majestuous Golden Gate Bridge."},
            {"strolling around the city", "strolling around the city,"},
            {"east coast touch of elegance"},
            {"sweet and savoury biscuits", "sweet and savory biscuits"},
            {"are lined with bookshelves"},
            {"dressing"},
    };

    private PhrasesActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PhrasesActivity.class).setup().get();
    }

    private String check(int question, String answer) {
        ((EditText) Lesson.view(activity, "solution" + question)).setText(answer);
        return Lesson.click(activity, "check" + question);
    }

    @Test
    public void eachCheckSaysRightForItsAnswersWrongOtherwiseAndAsksForAnEmptyOne() {
        for (int question = 1; question <= 8; question++) {
            for (String answer : RIGHT[question - 1]) {
                assertEquals(answer, "right", check(question, answer));
            }
            assertEquals("wrong", check(question, "the city"));
            assertEquals("you must enter an answer", check(question, ""));
        }
        assertEquals("wrong", check(4, "   strolling around the city"));
        assertEquals("wrong", check(6, "   "));
        assertEquals("more or less: the text says 'dressing'.", check(8, "Wardrobe."));
    }

    @Test
    public void eachClearButtonEmptiesItsAnswerAndTheVerdict() {
        for (int question : new int[] {1, 2, 3, 8}) {
            check(question, "wrong answer");
            assertEquals("", Lesson.click(activity, "image" + question));
            assertEquals("", ((EditText) Lesson.view(activity, "solution" + question)).getText().toString());
        }
    }

    @Test
    public void eachNavigationButtonOpensItsScreen() {
        Lesson.navigatesFrom(activity, "Text", "Grammar", "Exercises", "Review", "Game", "Words", "Spelling");
    }
}
