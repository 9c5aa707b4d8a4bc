/*
 * Drives the app from its launcher screen to MainActivity while TvStandIn runs, and writes one PNG
 * for each screen it reaches. start() prepares the phone first: the SSDP address property, a
 * shared storage folder and the package for the app's uid. It then starts TvStandIn and walks
 * through the splash, the guide and every MainActivity tab, calling save after each step. save
 * idles the main looper before capturing, so posted work is drawn. TvStandIn.stop sits in a
 * finally block, so the server ends even when a step throws.
 */
package com.tv.cast.screen.mirroring.remote.control;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.GuideActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import tv.TvStandIn;

/**
 * The README's start: the host's part only. With the TV stand-in up, Robolectric starts the
 * Application and the launcher activity, follows the app to MainActivity and saves a PNG of each
 * screen it reaches under target/screens. Not part of the test run (see the pom).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /**
     * Lays the decor view out at a fixed 1080 by 1920 pixels and draws it into an ARGB bitmap of
     * the same size, so every PNG has the same size whatever the configured screen. measure must
     * run before layout, and layout before draw, so the views have these bounds when drawn.
     */
    static void save(Activity activity, String name) throws Exception {
        // Runs the main looper's tasks that fall due within the next 500 ms of looper time, so
        // delayed handlers and animations have run before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs creates both target and screens if they are absent, and its result is ignored; if
        // the folder still cannot be made, the FileOutputStream below throws.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png (" + activity.getClass().getSimpleName() + ")");
    }

    @Test
    public void start() throws Exception {
        // Set before TvStandIn and the activities start, so code that reads
        // connectsdk.ssdp.address sees loopback from its first read.
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1");
        // a phone's shared storage, and which package its uid runs (asked for all-files access)
        java.nio.file.Path storage = java.nio.file.Files.createTempDirectory("storage").resolve("emulated/0");
        // The external storage directory and the list of external dirs both point at the same
        // temporary folder ending in emulated/0, so storage paths resolve inside it.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.addExternalDir(storage.toString());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        // TvStandIn must be running before the splash is built, and the finally block below stops
        // it on every path.
        TvStandIn.start(8060, 1900, true);
        try {
            Activity splash = Robolectric.buildActivity(
                    com.tv.cast.screen.mirroring.remote.control.ui.activity.SplashActivity.class).setup().get();
            save(splash, "1-splash");
            Intent next = null;
            // Polls up to 100 times until the splash starts its next activity. Each round sleeps
            // 20 ms of real time, so background threads can progress, then runs 500 ms of looper
            // time, so what those threads post back is handled.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(splash).getNextStartedActivity();
            }
            // The guide is built from the intent the splash started, so it receives whatever
            // extras the splash put in it.
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            save(guide, "2-guide");
            // A click on the start button makes the guide start MainActivity; that intent is read
            // back and used to build the real MainActivity.
            guide.findViewById(R.id.tv_start).performClick();
            Intent toMain = shadowOf(guide).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
            TabLayout tabs = main.findViewById(R.id.tab_main);
            // Used only in file names. The loop indexes this array by tab position, so tab i is
            // saved as 3-main-(i+1)-names[i]; for example, tab 0 becomes 3-main-1-video.
            String[] names = {"video", "web", "document", "picture", "audio"};
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Selecting a tab switches the page that is shown, and save then idles the looper
                // so the switch is drawn before the capture.
                tabs.getTabAt(i).select();
                save(main, "3-main-" + (i + 1) + "-" + names[i]);
            }
        } finally {
            TvStandIn.stop();
        }
    }
}
