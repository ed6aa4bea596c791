package com.nortevik.english_lesson_8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xmlpull.v1.XmlPullParser;

/** What the tests of every screen share: the sounds, the data files, clicks and started screens. */
class Lesson {

    /** Starts a test as a new process would, French chosen, and lets MediaPlayer.create play. */
    static void reset() {
        TextActivity.langueChoisie = "francais";
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Chooses the language on the Text screen, as the other screens read it from there. */
    static void choose(String language) {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        view(text, language).performClick();
    }

    /** The res/xml entries, each word with the texts that follow it, in the file's order. */
    static Map<String, List<String>> entries(Activity activity, int xml) throws Exception {
        Map<String, List<String>> entries = new LinkedHashMap<>();
        XmlResourceParser parser = activity.getResources().getXml(xml);
        List<String> texts = new ArrayList<>();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("word")) {
                texts = new ArrayList<>();
                entries.put(parser.nextText(), texts);
            } else if (event == XmlPullParser.START_TAG && parser.getDepth() == 3) {
                texts.add(parser.nextText());
            }
        }
        return entries;
    }

    static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    static String click(Activity activity, String name) {
        view(activity, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message(activity);
    }

    static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.zone_trado_scrollable)).getText().toString();
    }

    static int played(MediaPlayer mp) {
        return shadowOf(mp).getSourceResId();
    }

    static int raw(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
    }

    /**
     * Clicks each screen's navigation button and sees it start that screen. Text comes first: it
     * returns by closing this screen, which the other buttons then do too.
     */
    static void navigatesFrom(Activity activity, String... screens) {
        for (String screen : screens) {
            assertFalse(screen.equals("Text") && activity.isFinishing());
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, screen, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view instanceof Button && ((Button) view).getText().toString().equals(screen)) {
                    view.performClick();
                }
            }
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (screen.equals("Text")) {
                assertTrue(activity.isFinishing());
            } else {
                assertEquals(screen, "com.nortevik.english_lesson_8." + screen + "Activity", started.getComponent().getClassName());
            }
        }
    }
}
