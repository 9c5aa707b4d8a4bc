package com.tv.cast.screen.mirroring.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.google.android.material.tabs.TabLayout;
import com.tv.cast.playerlibrary.player.PerfectVideoPlayer;
import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastHistoryActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.HowActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PictureBannerActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PlayerActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.ScreenMirrorActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SettingActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BaseDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.FloatViewManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MediaPlayEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import tv.TvStandIn;

/**
 * The main screen, cast history, screen mirroring, settings, play on
 * the phone and the rating prompts, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit creates and deletes the folder for each test, so the phone storage and every written
     * file last a single test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File storage;
    private boolean tvStarted;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a phone's shared storage, ".../0"; the phone's Wi-Fi address 127.0.0.1
        storage = TestPhone.storage(tmp);
        TestPhone.onWifi();
    }

    @After
    public void tearDown() throws Exception {
        TestPhone.openTapGuard();
        // The device and media controls live in the CastManager singleton and would carry into the
        // next test. The disc and sticky events are cleared for the same reason, e.g. the
        // MediaPlayEvent posted by ratingPromptOnFirstCastStartAndEnd.
        CastManager.getInstance().connectedDevice = null;
        CastManager.getInstance().mediaLaunchObject = null;
        CastManager.getInstance().mediaControl = null;
        CastManager.webCastConnected = false;
        CastState.currentMedia = null;
        FloatViewManager.getInstance().remove();
        EventBus.getDefault().removeAllStickyEvents();
        if (tvStarted) {
            TvStandIn.stop();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A user's tap; ButterKnife's click filter lets one tap a frame through, and the test's taps come a frame apart. */
    static void tap(View view) throws Exception {
        // Without the opened guard, the second of two quick taps, such as the two v_root taps in
        // mainScreenTabsButtonsGuideAndBack, could be swallowed by the filter.
        TestPhone.openTapGuard();
        view.performClick();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 150 rounds of a 20 ms sleep plus a main-looper idle, about 3 seconds, half of
        // ConnectTvTest's limit.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The TV stand-in, connected as the device search leaves it. */
    private ConnectableDevice connectTv() throws Exception {
        TvStandIn.start(8060, 19600, true);
        tvStarted = true;
        ConnectableDevice tv = new ConnectableDevice(TvStandIn.SERIAL, "127.0.0.1", TvStandIn.FRIENDLY_NAME,
                TvStandIn.MODEL_NAME, new RokuService("127.0.0.1", 8060));
        // The connect completes on another thread, so isConnected is polled before the device is
        // handed to CastState.
        tv.connect();
        waitFor("the TV connected", tv::isConnected);
        CastState.setDevice(tv);
        return tv;
    }

    private File writeFile(String relative) throws Exception {
        File file = new File(storage, relative);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds 4096 zero bytes; the tests that play it register its length with
            // ShadowMediaPlayer instead.
            out.write(new byte[4096]);
        }
        return file;
    }

    private MainActivity startMain() {
        // Built without an intent; the idle runs the work queued by the start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        // Gives the class for an explicit intent and the action otherwise, so picker and settings
        // intents compare too, e.g. ACTION_OPEN_DOCUMENT for the file button.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    /** The list's row at position, the list laid out on a phone's screen. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView hands out holders only for laid-out rows, so the list is measured and
        // laid out at a phone's 1080 by 1920 before the lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the file in the system file picker from the main screen; with a TV connected it is cast. */
    private static void pick(MainActivity main, File file) throws Exception {
        // The file button starts a picker intent. receiveResult answers it with RESULT_OK and the
        // file's Uri, as the picker would.
        tap(main.findViewById(R.id.file_browser_btn));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    /** The control screen the cast opens. */
    private static Intent controlScreen(MainActivity main) throws InterruptedException {
        // A one-element array, so the lambda can set it.
        Intent[] control = {null};
        // (the system's permission prompts the tabs ask for are passed over)
        waitFor("the control screen opened", () -> {
            // Started intents are drained in order. Those without a component, such as permission
            // prompts, are skipped, and the loop stops at the first one with a component, leaving
            // later intents queued.
            for (Intent next; control[0] == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                control[0] = next.getComponent() != null ? next : null;
            }
            return control[0] != null;
        });
        assertEquals(CastControlActivity.class.getName(), control[0].getComponent().getClassName());
        return control[0];
    }

    private static MediaBean video(File file) {
        MediaBean bean = new MediaBean();
        bean.setFilepath(file.getAbsolutePath());
        bean.setFilename(file.getName());
        bean.setDisplayName(file.getName());
        bean.setMimeType("video/mp4");
        bean.setLocalMediaType("video");
        bean.setDuration(60000);
        return bean;
    }

    private static List<String> names(List<CastHistoryBean> list) {
        List<String> names = new ArrayList<>();
        for (CastHistoryBean bean : list) {
            names.add(bean.getFilename());
        }
        return names;
    }

    private CastHistoryActivity openHistory(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.history_btn));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CastHistoryActivity.class.getName(), intent.getComponent().getClassName());
        // The adapter is set only once the history has loaded, hence the wait.
        CastHistoryActivity history = Robolectric.buildActivity(CastHistoryActivity.class, intent).setup().get();
        waitFor("the history loaded", () -> history.adapter != null);
        return history;
    }

    /** Tabs turn the page and restyle, each button opens its screen, the guide ends in the search, back exits. */
    @Test
    public void mainScreenTabsButtonsGuideAndBack() throws Exception {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        // The click goes to the custom tab view's background, as a user's tap does, not to the
        // TabLayout.
        tabs.getTabAt(3).getCustomView().findViewById(R.id.cl_tab_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.mVpMain.getCurrentItem());
        assertEquals(View.VISIBLE, tabs.getTabAt(3).getCustomView().findViewById(R.id.iv_tab_line).getVisibility());
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_tab_line).getVisibility());
        // The selected title must be 16 sp, i.e. 16 times scaledDensity in pixels, e.g. 32 px at a
        // scaledDensity of 2.
        assertEquals(16f * main.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) tabs.getTabAt(3).getCustomView().findViewById(R.id.tv_tab_title)).getTextSize(), 0.01f);

        // Visible before any button is tapped, gone after the loop below, which taps history_btn
        // among others.
        assertEquals("the history button's new label", View.VISIBLE, main.mHistoryNewLabel.getVisibility());
        int[] buttons = {R.id.set_btn, R.id.history_btn, R.id.cast_btn, R.id.btn_mirror, R.id.file_browser_btn};
        String[] screens = {SettingActivity.class.getName(), CastHistoryActivity.class.getName(),
                SearchDeviceActivity.class.getName(), ScreenMirrorActivity.class.getName(), Intent.ACTION_OPEN_DOCUMENT};
        // Buttons and targets pair by index. started consumes each intent, so every check sees the
        // one its own tap started.
        for (int i = 0; i < buttons.length; i++) {
            tap(main.findViewById(buttons[i]));
            assertEquals(screens[i], started(main));
        }

        assertEquals(View.GONE, main.mHistoryNewLabel.getVisibility());

        // On a first start the guide covers the screen. The first tap moves it on to tv_choose,
        // and the second hides it and opens the device search.
        assertEquals("the overlay guide on a first start", View.VISIBLE, main.findViewById(R.id.v_root).getVisibility());
        tap(main.findViewById(R.id.v_root));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_choose).getVisibility());
        tap(main.findViewById(R.id.v_root));
        assertEquals(View.GONE, main.findViewById(R.id.v_root).getVisibility());
        assertEquals(SearchDeviceActivity.class.getName(), started(main));

        main.onBackPressed();
        assertTrue("back closes the app", main.isFinishing());
    }

    /** While a picked video is cast the casting bar shows, then the disc; cl_cancel stops it and the disc goes. */
    @Test
    public void castingBarStopsCastAndDiscShowsWhileCasting() throws Exception {
        connectTv();
        File first = writeFile("Movies/first.mp4");
        File second = writeFile("Movies/second.mp4");
        // The controller is kept so the main screen can be paused and restarted around the control
        // screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        pick(main, first);
        // The bar shows as soon as the pick is handled and is gone once the control screen has
        // started.
        assertEquals(View.VISIBLE, main.mClCasting.getVisibility());
        Intent control = controlScreen(main);
        assertEquals(View.GONE, main.mClCasting.getVisibility());
        assertTrue(TvStandIn.CALLS.toString(), TvStandIn.CALLS.toString().contains("first.mp4"));

        // back from the control screen while it casts: the disc shows over the main screen; a tap on it goes back
        controller.pause().stop();
        // Built from the very intent the cast started, and left with back while the cast goes on.
        Robolectric.buildActivity(CastControlActivity.class, control).setup().get().onBackPressed();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The disc sits in the main screen's content view. A down and then an up at 5,5, 10 ms
        // apart, act as a tap and start the control screen again.
        View disc = FloatViewManager.getInstance().floatView;
        assertNotNull("the disc shows", disc);
        assertSame(main.findViewById(android.R.id.content), disc.getParent());
        disc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        disc.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(CastControlActivity.class.getName(), started(main));

        // the next pick: the bar's cancel stops the cast, the disc goes, and the launch under way stays stopped
        pick(main, second);
        assertEquals(View.VISIBLE, main.mClCasting.getVisibility());
        // Cancelling mid-launch hides the bar and removes the disc at once; the stop request
        // reaches the TV from another thread.
        tap(main.findViewById(R.id.cl_cancel));
        assertEquals(View.GONE, main.mClCasting.getVisibility());
        assertNull("the disc went", FloatViewManager.getInstance().floatView);
        waitFor("the TV stopped", () -> TvStandIn.CALLS.toString().contains("control=stop"));
        // The extra 200 ms lets a late launch callback run. After it there must still be no
        // current media, no control screen among the started intents and no media URL on the TV.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(CastState.currentMedia);
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull("no control screen after the cancel", next.getComponent());
        }
        assertNull("the TV plays nothing", TvStandIn.mediaUrl);
    }

    /** Past casts are listed, a tap casts one again, the bin deletes one and clear empties the list. */
    @Test
    public void castHistoryListsRecastsDeletesAndClears() throws Exception {
        connectTv();
        // Saved directly. The 5 ms sleep gives new.mp4 a later save than old.mp4, so new.mp4 lists
        // first and old.mp4 is row 1.
        BaseActivity.saveCastHistory(video(writeFile("Movies/old.mp4")), 0, "video",
                new File(storage, "Movies/old.mp4").getAbsolutePath());
        Thread.sleep(5);
        BaseActivity.saveCastHistory(video(writeFile("Movies/new.mp4")), 0, "video",
                new File(storage, "Movies/new.mp4").getAbsolutePath());
        CastHistoryActivity history = openHistory(startMain());
        assertEquals(2, history.mHistoryRv.getAdapter().getItemCount());

        // Row 1 is old.mp4; with a TV connected, the tap casts it.
        row(history.mHistoryRv, 1).performClick();
        waitFor("the TV was told to play it", () -> TvStandIn.CALLS.toString().contains("old.mp4"));

        // Deleting row 0, new.mp4, leaves one row.
        row(history.mHistoryRv, 0).findViewById(R.id.item_img_vh_delete).performClick();
        assertEquals(1, history.mHistoryRv.getAdapter().getItemCount());
        // a stored entry without a media type is deleted and its row goes
        CastHistoryBean blank = new CastHistoryBean();
        blank.save();
        // Even after the idle, the row count stays 1 although addData was given a second entry.
        history.adapter.addData(blank);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, history.mHistoryRv.getAdapter().getItemCount());

        // Clear asks for confirmation first. tv_ok empties the list, shows the empty view and
        // deletes every stored entry.
        tap(history.findViewById(R.id.img_vh_clear));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ok).performClick();
        assertEquals(0, history.mHistoryRv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.mEmpty.getVisibility());
        assertTrue(LitePal.findAll(CastHistoryBean.class).isEmpty());
    }

    /** Start opens the system cast settings, or a toast where there are none; back closes. */
    @Test
    public void screenMirrorStartOpensCastSettingsOrToastAndBackCloses() throws Exception {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.btn_mirror));
        ScreenMirrorActivity mirror = Robolectric.buildActivity(ScreenMirrorActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        tap(mirror.findViewById(R.id.btn_start));
        // The first Start resolves to the cast settings action. checkActivities(true) then makes
        // Robolectric refuse activities nothing can handle, so the second Start shows the toast
        // instead.
        assertEquals("android.settings.CAST_SETTINGS", started(mirror));

        shadowOf(app).checkActivities(true);
        tap(mirror.findViewById(R.id.btn_start));
        assertEquals(mirror.getString(R.string.screen_mirror_show_text), ShadowToast.getTextOfLatestToast());

        tap(mirror.findViewById(R.id.iv_back));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mirror.isFinishing());
    }

    /** Each settings row does its action. */
    @Test
    public void settingsRowsDoTheirActions() throws Exception {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.set_btn));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Each row is checked through the next intent it starts; the privacy row opens a dialog
        // and is checked through ShadowDialog.
        tap(settings.findViewById(R.id.cl_how));
        Intent how = shadowOf(settings).getNextStartedActivity();
        assertEquals(HowActivity.class.getName(), how.getComponent().getClassName());
        HowActivity howActivity = Robolectric.buildActivity(HowActivity.class, how).setup().get();
        tap(howActivity.findViewById(R.id.iv_back));
        assertTrue(howActivity.isFinishing());

        tap(settings.findViewById(R.id.cl_share));
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + settings.getPackageName()));

        tap(settings.findViewById(R.id.cl_feedback));
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        tap(settings.findViewById(R.id.llc_more_our_apps));
        // More apps opens a market: link, and the remote row's link names the other app's package.
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());
        tap(settings.findViewById(R.id.llc_02_remote));
        assertTrue(shadowOf(settings).getNextStartedActivity().getData().toString()
                .contains("com.universal.tv.remote.control.all.tv.controller"));

        tap(settings.findViewById(R.id.cl_privacy));
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        ((BaseDialog) policy).positiveButton.performClick();
        assertFalse(policy.isShowing());

        tap(settings.findViewById(R.id.iv_back));
        assertTrue(settings.isFinishing());
    }

    /** The video menu's Play opens the phone's player, which plays the file with its controller. */
    @Test
    public void videoMenuPlayOpensPlayerThatPlays() throws Exception {
        File clip = writeFile("Movies/clip.mp4");
        // The clip goes into a test media store with its MIME type and a length of 60000, and both
        // read permissions are granted, so the video tab can list it.
        TestPhone.setupMediaStore();
        TestPhone.addToMediaStore(clip, "video/mp4", 1, 60000);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE");
        MainActivity main = startMain();
        RecyclerView videos = main.findViewById(R.id.rv_video);
        waitFor("the video is listed", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 1);

        // The row's more button opens a popup, and its Play item starts PlayerActivity.
        row(videos, 0).findViewById(R.id.iv_more).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.cl_play).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());

        // ShadowMediaPlayer prepares only sources it has info for: 60000 ms long, with a 10 ms
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 10));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // No surface appears on its own under Robolectric, so the texture callback is called by
        // hand. The 50 ms cover the 10 ms preparation, and playback starts.
        player.player.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(PerfectVideoPlayer.STATE_PLAYING, player.player.currentState);
        // The controller must point back at this same player.
        assertSame(player.player, player.player.controller.player);
    }

    /** The first cast's control screen asks for a rating, cancel lets it go on; the first exit asks again, rate closes. */
    @Test
    public void ratingPromptOnFirstCastStartAndEnd() throws Exception {
        connectTv();
        MainActivity main = startMain();
        pick(main, writeFile("Movies/a.mp4"));
        // The first cast's control screen shows the start prompt right away; cancelling it leaves
        // the screen running.
        CastControlActivity control = Robolectric.buildActivity(CastControlActivity.class, controlScreen(main)).setup().get();
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue("the start prompt shows", start.isShowing());
        start.findViewById(R.id.tv_cancel).performClick();
        assertFalse(start.isShowing());
        assertFalse("the control screen goes on", control.isFinishing());

        // A picture entry made with video and switched to image/jpeg. The sticky MediaPlayEvent
        // carries it to PictureBannerActivity, which is built without an intent.
        ArrayList<MediaBean> pictures = new ArrayList<>(Collections.singletonList(video(writeFile("Pictures/p.jpg"))));
        pictures.get(0).setMimeType("image/jpeg");
        EventBus.getDefault().postSticky(new MediaPlayEvent(pictures, 0, false));
        PictureBannerActivity banner = Robolectric.buildActivity(PictureBannerActivity.class).setup().get();
        // Back first shows a dialog. Its cancel_btn lets the exit go on, and the end rating prompt
        // follows.
        banner.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue("the end prompt shows", end.isShowing());
        end.findViewById(R.id.tv_rating_btn).performClick();
        assertFalse(end.isShowing());
        // Rating opens the store with a market: Uri, and the banner screen finishes.
        assertEquals("market", shadowOf(banner).getNextStartedActivity().getData().getScheme());
        assertTrue("the screen goes on and closes", banner.isFinishing());
    }

    // ------------------------------------------------------------------ rules

    /** History: newest first; a delete survives leaving the screen; a tap without a TV asks for one. */
    @Test
    public void historyNewestFirstAndDeletesSurviveRestart() throws Exception {
        for (String name : new String[]{"one.mp4", "two.mp4", "three.mp4"}) {
            // The sleeps give each entry a later save time, so the newest-first list reads three,
            // two, one.
            BaseActivity.saveCastHistory(video(writeFile("Movies/" + name)), 0, "video", "/x/0/Movies/" + name);
            Thread.sleep(5);
        }
        MainActivity main = startMain();
        CastHistoryActivity history = openHistory(main);
        assertEquals(Arrays.asList("three.mp4", "two.mp4", "one.mp4"), names(history.historyList));
        // Row 1 is two.mp4. The second opening of the history must still lack it.
        row(history.mHistoryRv, 1).findViewById(R.id.item_img_vh_delete).performClick();

        CastHistoryActivity again = openHistory(main);
        assertEquals(Arrays.asList("three.mp4", "one.mp4"), names(again.historyList));
        // a tap without a TV keeps the item and asks for one
        row(again.mHistoryRv, 0).performClick();
        // With no TV connected, the tap opens the search and the entry stays in
        // CastState.cachedMedia.
        assertEquals(SearchDeviceActivity.class.getName(), started(again));
        assertEquals("three.mp4", CastState.cachedMedia.getFilename());
    }

    /** Rating prompt: none once the user has rated; otherwise the start prompt once, then the end prompt once. */
    @Test
    public void ratingPromptFlagsShowEachOnce() {
        MainActivity main = startMain();
        int[] shown = {0};
        // Running count of shown prompts after each call: the start scene shows once (1, 1) and
        // the end scene once more (2, 2). Each shown prompt is cancelled before the next call.
        String[] scenes = {"first_cast_start_rating", "first_cast_start_rating", "first_cast_end_rating", "first_cast_end_rating"};
        int[] expected = {1, 1, 2, 2};
        // With user_rated true no prompt shows, so getLatestDialog stays null, as no dialog has
        // been made yet in this test.
        AppUtils.putBoolean(main, "user_rated", true);
        main.showRatingDialog(main, scenes[0]);
        assertNull("none after a rating", ShadowDialog.getLatestDialog());
        AppUtils.putBoolean(main, "user_rated", false);
        for (int i = 0; i < scenes.length; i++) {
            main.showRatingDialog(main, scenes[i]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                shown[0]++;
                dialog.findViewById(R.id.tv_cancel).performClick();
            }
            assertEquals(scenes[i] + " #" + i, expected[i], shown[0]);
        }
        assertFalse(main.isFinishing());
    }

    /** Player: pause and restart, the activity pausing it and resuming it, completion, replay and an error. */
    @Test
    public void playerStateChanges() throws Exception {
        File clip = writeFile("Movies/clip.mp4");
        // A 1000 ms clip with no preparation delay, so it has completed after 1500 ms of looper
        // time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The player gets its media from the player_media_bean extra.
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("player_media_bean", video(clip));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PerfectVideoPlayer player = controller.get().player;
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PerfectVideoPlayer.STATE_PLAYING, player.currentState);

        // The play button toggles between playing and paused.
        player.controller.playButton.performClick();
        assertEquals(PerfectVideoPlayer.STATE_PAUSED, player.currentState);
        player.controller.playButton.performClick();
        assertEquals(PerfectVideoPlayer.STATE_PLAYING, player.currentState);

        // The activity's pause pauses the player, and its resume plays it again.
        controller.pause();
        assertEquals(PerfectVideoPlayer.STATE_PAUSED, player.currentState);
        controller.resume();
        assertEquals(PerfectVideoPlayer.STATE_PLAYING, player.currentState);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(PerfectVideoPlayer.STATE_COMPLETED, player.currentState);
        // A click on the completed player plays it again once the looper has idled.
        player.controller.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a finished video plays again", PerfectVideoPlayer.STATE_PLAYING, player.currentState);

        // An error callback from the MediaPlayer puts the player in STATE_ERROR.
        shadowOf(player.mediaPlayer).invokeErrorListener(1, 0);
        assertEquals(PerfectVideoPlayer.STATE_ERROR, player.currentState);

        // Back finishes the screen, and the player lets go of its MediaPlayer.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertNull(player.mediaPlayer);
    }
}
