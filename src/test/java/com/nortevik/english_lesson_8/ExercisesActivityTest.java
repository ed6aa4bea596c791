package com.nortevik.english_lesson_8;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExercisesActivityTest {

    private ExercisesActivity activity;
    private Map<String, List<String>> exercises;

    @Before
    public void setUp() {
        Lesson.reset();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
        exercises = Lesson.entries(activity, R.xml.exercises);
    }

    private String answer() {
        return ((TextView) activity.findViewById(R.id.zone_solution)).getText().toString();
    }

    /** Taps the word buttons of an English sentence: "I can't" is button_i, then button_can_t. */
    private void build(String sentence) {
        for (String word : sentence.replace("?", " QM").replace("'m", " am").replace("'t", "_t").split(" ")) {
            Lesson.click(activity, "button_" + (word.equals("QM") ? word : word.toLowerCase()));
        }
    }

    @Test
    public void choosingAnExerciseShowsItsSentenceInTheChosenLanguageAndEmptiesAnswerAndVerdict() throws Exception {
        Lesson.choose("chinois");
        open();
        Lesson.click(activity, "exercise_a2");
        build("I");
        Lesson.click(activity, "check");
        assertEquals("", Lesson.click(activity, "exercise_a3"));
        assertEquals("3  " + exercises.get("exercise_a3").get(3), ((TextView) activity.findViewById(R.id.phraseATraduire)).getText().toString());
        assertEquals("", answer());
    }

    @Test
    public void wordButtonsBuildTheAnswerOnceAnExerciseIsChosen() throws Exception {
        open();
        assertEquals("you must choose an exercise first", Lesson.click(activity, "button_she"));
        assertEquals("", answer());
        Lesson.click(activity, "exercise_a1");
        build("I can't see you?");
        assertEquals(" I can't see you?", answer());
    }

    @Test
    public void checkAcceptsEachSolutionBuiltFromTheWordsAndPlaysIt() throws Exception {
        open();
        for (int i = 1; i <= 10; i++) {
            String solution = exercises.get("exercise_a" + i).get(0);
            Lesson.click(activity, "exercise_a" + i);
            build(solution);
            assertEquals("perfect!\nthe solution is " + solution, Lesson.click(activity, "check"));
            assertEquals(Lesson.raw(activity, "exercise_a" + i), Lesson.played(ExercisesActivity.mp));
        }
        Lesson.click(activity, "exercise_a4");
        build("I cannot see you");
        assertEquals("perfect!\nthe solution is I can't see you", Lesson.click(activity, "check"));
    }

    @Test
    public void checkSaysWhatIsWrongOrMissing() throws Exception {
        open();
        assertEquals("you must choose an exercise first", Lesson.click(activity, "check"));
        Lesson.click(activity, "exercise_a6");
        assertEquals("you must construct an answer", Lesson.click(activity, "check"));
        build("I am fat");
        assertEquals("wrong\nthe correct solution was I'm tall\nbut yours was I am fat", Lesson.click(activity, "check"));
    }

    @Test
    public void solutionShowsAndPlaysTheSolutionAndClearEmptiesTheAnswer() throws Exception {
        open();
        Lesson.click(activity, "exercise_a7");
        assertEquals(exercises.get("exercise_a7").get(0), Lesson.click(activity, "solution"));
        assertEquals(Lesson.raw(activity, "exercise_a7"), Lesson.played(ExercisesActivity.mp));
        build("we");
        Lesson.click(activity, "clear");
        assertEquals("", answer());
    }

    @Test
    public void eachNavigationButtonOpensItsScreen() throws Exception {
        open();
        Lesson.navigatesFrom(activity, "Text", "Grammar", "Review", "Game", "Words", "Phrases", "Spelling");
    }
}
