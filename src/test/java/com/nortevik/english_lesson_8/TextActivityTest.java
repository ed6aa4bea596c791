package com.nortevik.english_lesson_8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.RadioButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<TextActivity> controller;
    private TextActivity activity;

    @Before
    public void setUp() {
        Lesson.reset();
    }

    /** Starts the app as Android does, through the launcher intent, and waits for playText. */
    private void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TextActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(TextActivity.class, launch).setup();
        activity = controller.get();
        // AttenteTask runs on AsyncTask's serial executor: a task queued after it ends after it.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLauncherOpensTheTextScreenWithItsWarningBlinkingTwelveSeconds() throws Exception {
        start();
        Map<String, List<String>> entries = Lesson.entries(activity, R.xml.text);
        assertEquals(entries.get("warning_sounds").get(1), Lesson.message(activity));
        assertNotNull(activity.findViewById(R.id.zone_trado_scrollable).getAnimation());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(entries.get("end_warning_sounds").get(1), Lesson.message(activity));
        assertNull(activity.findViewById(R.id.zone_trado_scrollable).getAnimation());
    }

    @Test
    public void everyWordAndSentencePlaysItsSoundAndShowsItsOwnEntry() throws Exception {
        start();
        Map<String, List<String>> entries = Lesson.entries(activity, R.xml.text);
        entries.remove("warning_sounds");
        entries.remove("end_warning_sounds");
        assertEquals(237, entries.size());
        for (Map.Entry<String, List<String>> entry : entries.entrySet()) {
            assertEquals(entry.getKey(), entry.getValue().get(1), Lesson.click(activity, entry.getKey()));
            assertEquals(entry.getKey(), Lesson.raw(activity, entry.getKey()), Lesson.played(TextActivity.mp));
        }
    }

    @Test
    public void attenteTaskLeavesTheViewsToTheMainThreadWhichMakesTheWordsClickable() throws Exception {
        List<Boolean> wiredByTheWorker = new ArrayList<>();
        controller = Robolectric.buildActivity(TextActivity.class);
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            wiredByTheWorker.add(Lesson.view(controller.get(), "why1").hasOnClickListeners());
        });
        activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), wiredByTheWorker);
        assertEquals(Lesson.entries(activity, R.xml.text).get("why1").get(1), Lesson.click(activity, "why1"));
    }

    @Test
    public void eachRadioButtonSetsTheLanguageAndARecreatedScreenKeepsIt() throws Exception {
        start();
        Map<String, List<String>> entries = Lesson.entries(activity, R.xml.text);
        String[] languages = {"english", "francais", "espanol", "chinois"};
        for (int i = 0; i < languages.length; i++) {
            Lesson.view(activity, languages[i]).performClick();
            assertEquals(entries.get("phrase_7").get(i), Lesson.click(activity, "phrase_7"));
        }
        activity = controller.recreate().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.chinois)).isChecked());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getPackageName();
    }

    @Test
    public void theLessonButtonsOpenInstalledLessonsAndSayWhenOneIsMissing() throws Exception {
        install("com.nortevik.english_lesson_7");
        install("com.nortevik.english_lesson_9");
        install("com.nortevik.english_lesson_9_no_ads");
        start();
        Lesson.click(activity, "previous");
        assertEquals("com.nortevik.english_lesson_7", started());
        Lesson.click(activity, "next");
        assertEquals("com.nortevik.english_lesson_9_no_ads", started());
        shadowOf(app.getPackageManager()).deletePackage("com.nortevik.english_lesson_7");
        assertEquals("you clicked on lesson7\nthis lesson is not on your device\ngo to menu to install it", Lesson.click(activity, "previous"));
        assertNull(started());
    }

    @Test
    public void theMenuButtonOpensTheMenuAppOrElseTheLessonsPage() throws Exception {
        start();
        assertEquals("you clicked on menu\nbut the app English menu is not installed on your device", Lesson.click(activity, "menu"));
        assertEquals("http://www.lesson-publisher.example/english/mobile/index.html", started());
        install("com.nortevik.english_menu");
        Lesson.click(activity, "menu");
        assertEquals("com.nortevik.english_menu", started());
    }

    @Test
    public void eachNavigationButtonOpensItsScreen() throws Exception {
        start();
        Lesson.navigatesFrom(activity, "Grammar", "Exercises", "Review", "Game", "Words", "Phrases", "Spelling");
    }
}
