/*
 * Checks where the launcher splash sends the user, based on the first_allow_guide preference. With
 * the preference unset, the splash starts GuideActivity, and the guide's start button then starts
 * MainActivity. With the preference false, the splash goes straight to MainActivity, which must
 * show five tabs titled from the tab string resources. leaveSplash is the shared step: it drives
 * the splash until the splash launches something, then checks that the splash finished itself.
 */
package com.tv.cast.screen.mirroring.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.GuideActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SplashActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher splash leads to the guide on a first run and to MainActivity after. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the splash until it starts the next screen; returns that intent. */
    static Intent leaveSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Each round sleeps 20 ms of real time so background work can proceed, then advances the
        // main looper by 500 ms so posted or delayed steps run. With 100 rounds, the real waiting
        // is at most about 2 s (100 × 20 ms).
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash started the next screen", next);
        // isFinishing is true once the splash has called finish(), so the splash does not stay
        // beneath the next screen.
        assertTrue("the splash finished", splash.isFinishing());
        return next;
    }

    @Test
    public void firstRunShowsGuideThenMain() throws Exception {
        Intent next = leaveSplash();
        // Only the component's class name is compared, so the intent's extras and flags may vary.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.tv_start).performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void laterRunGoesStraightToMainWithFiveTabs() throws Exception {
        // Writing false before the splash starts marks a run after the first one, and the
        // assertion below then expects MainActivity instead of the guide.
        AppUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_allow_guide", false);
        Intent next = leaveSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling after setup runs whatever MainActivity posted while building its tabs, so the
        // count and titles read below are final.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        int[] titles = {R.string.tab_video_new, R.string.tab_web_new, R.string.tab_document_new,
                R.string.tab_picture_new, R.string.tab_audio_new};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            // A tab may carry a custom view with its own title TextView, or only TabLayout's text.
            // Both sources are read, so the check holds however the tabs are built.
            View custom = tabs.getTabAt(i).getCustomView();
            CharSequence text = custom != null
                    ? ((TextView) custom.findViewById(R.id.tv_tab_title)).getText()
                    : tabs.getTabAt(i).getText();
            // Titles are compared in order as strings resolved from the app's resources: tab 0
            // must read tab_video_new and tab 4 must read tab_audio_new.
            assertEquals(main.getString(titles[i]), text.toString());
        }
    }
}
