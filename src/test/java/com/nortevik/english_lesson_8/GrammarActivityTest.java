package com.nortevik.english_lesson_8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrammarActivityTest {

    private static final String[] POINTS = {"do_not_we", "was", "cannot_we", "would"};

    @Before
    public void setUp() {
        Lesson.reset();
        GrammarActivity.mp = null;
    }

    @Test
    public void eachSentenceButtonPlaysItsSentenceAndShowsItsNoteInTheLanguageChosenOnTheTextScreen() throws Exception {
        GrammarActivity activity = Robolectric.buildActivity(GrammarActivity.class).setup().get();
        Map<String, List<String>> notes = Lesson.entries(activity, R.xml.grammar);
        assertEquals(25, notes.size());
        notes.keySet().removeAll(Arrays.asList(POINTS));
        notes.remove("titre");
        for (Map.Entry<String, List<String>> note : notes.entrySet()) {
            assertEquals(note.getKey(), note.getValue().get(1), Lesson.click(activity, note.getKey()));
            assertEquals(note.getKey(), Lesson.raw(activity, note.getKey()), Lesson.played(GrammarActivity.mp));
        }
        String[] languages = {"english", "francais", "espanol", "chinois"};
        for (int i = 0; i < languages.length; i++) {
            Lesson.choose(languages[i]);
            activity = Robolectric.buildActivity(GrammarActivity.class).setup().get();
            assertEquals(notes.get("phrase_13").get(i), Lesson.click(activity, "phrase_13"));
        }
    }

    @Test
    public void eachGrammarWordShowsItsNoteAndPlaysNothing() throws Exception {
        GrammarActivity activity = Robolectric.buildActivity(GrammarActivity.class).setup().get();
        Map<String, List<String>> notes = Lesson.entries(activity, R.xml.grammar);
        for (String point : POINTS) {
            assertEquals(point, notes.get(point).get(1), Lesson.click(activity, point));
        }
        assertEquals(notes.get("titre").get(1), Lesson.click(activity, "titre"));
        assertNull(GrammarActivity.mp);
    }

    @Test
    public void eachNavigationButtonOpensItsScreen() {
        GrammarActivity activity = Robolectric.buildActivity(GrammarActivity.class).setup().get();
        Lesson.navigatesFrom(activity, "Text", "Exercises", "Review", "Game", "Words", "Phrases", "Spelling");
    }
}
