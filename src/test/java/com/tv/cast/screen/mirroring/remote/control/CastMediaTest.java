/*
 * Robolectric tests of casting the phone's own videos and songs to TvStandIn, reached on loopback,
 * and of the LocalServer that the TV fetches files from. setUp starts TvStandIn, points discovery
 * at it, writes two videos and two songs of known size and length into storage and the MediaStore,
 * and grants the media permissions. tearDown stops TvStandIn, discovery and LocalServer's static
 * server, unregisters screens from EventBus and clears the static cast state, so no test sees
 * another's. Helpers act as a user would, and checks read what TvStandIn recorded: CALLS, state,
 * volume and mediaType.
 */
package com.tv.cast.screen.mirroring.remote.control;

import static com.tv.cast.screen.mirroring.remote.control.TestPhone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.discovery.DiscoveryManager;
import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;
import com.tv.cast.screen.mirroring.remote.control.service.CastForegroundService;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.CastQueueDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.LocalServer;
import com.tv.cast.screen.mirroring.remote.control.ui.view.RokuChannelInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import tv.TvStandIn;

/** Local video and audio cast to the TV stand-in, controlled, queued. */
@RunWith(RobolectricTestRunner.class)
public class CastMediaTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Application app;
    File root;
    // screens and tabs of this test, let go of the (static) EventBus afterwards
    final List<Object> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1");
        System.setProperty("connectsdk.ssdp.port", "19066");
        // Uses 19066, the same value set as the SSDP port above, so discovery finds it.
        TvStandIn.start(8060, 19066, false);

        TestPhone.onWifi();
        root = TestPhone.storage(tmp);
        // the MediaStore lists the newest first: "a b.mp4", "b.mp4"; "one.mp3", "two.mp3"
        TestPhone.setupMediaStore();
        TestPhone.addToMediaStore(write("Movies/a b.mp4", 200000), "video/mp4", 2, 60000);
        TestPhone.addToMediaStore(write("Movies/b.mp4", 1000), "video/mp4", 1, 30000);
        TestPhone.addToMediaStore(write("Music/one.mp3", 90000), "audio/mpeg", 2, 60000);
        TestPhone.addToMediaStore(write("Music/two.mp3", 1000), "audio/mpeg", 1, 30000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        AppUtils.putBoolean(app, "first_allow_guide", false);
        TestPhone.openTapGuard();
    }

    @After
    public void tearDown() throws Exception {
        TvStandIn.stop();
        DiscoveryManager.destroy();
        // LocalServer keeps its server in a private static field; it is read by reflection so that
        // a server one test started is stopped before the next test.
        Field server = LocalServer.class.getDeclaredField("server");
        server.setAccessible(true);
        if (server.get(null) != null) {
            ((LocalServer) server.get(null)).stop();
        }
        // EventBus.getDefault() is one static bus; screens left registered would keep receiving
        // the next test's events.
        for (Object screen : opened) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        // Disconnects and clears the connected device, so the next test starts with no TV.
        CastManager manager = CastManager.getInstance();
        if (manager.connectedDevice != null) {
            manager.connectedDevice.disconnect();
        }
        manager.setConnectedDevice(null);
        // The installed hosts are cached on the singleton; clearing them makes a later test check
        // the channel afresh.
        RokuChannelInstaller.getInstance().installedHosts.clear();
        CastManager.webCastConnected = false;
        CastState.setCurrentMedia(null);
        CastState.setCachedMedia(null);
    }

    /**
     * Fills the file with bytes from a Random seeded with its size, so a given size always gives
     * the same content; the range test reads the file back to compare.
     */
    File write(String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * setup() can leave posted work pending, so the looper is idled. The fragments are kept too,
     * since tearDown unregisters each one that is registered on EventBus.
     */
    MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        opened.add(main);
        opened.addAll(main.fragments);
        return main;
    }

    /** A user's tap: the click, then the frame after it (ButterKnife takes one click a frame). */
    static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition stays null until the RecyclerView has laid out that row, so
     * the test waits for it first.
     */
    static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor("row " + position + " shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row's "more" button and then the item of the menu that opens. */
    void menu(RecyclerView list, int position, int item) throws InterruptedException {
        // The popup is read right after the click with no idle in between, so it has to open
        // during the click itself.
        row(list, position).findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    /** "Add" in a row's menu; waits until the queue holds the given number of items. */
    void add(RecyclerView list, int position, int queued) throws InterruptedException {
        menu(list, position, R.id.cl_add);
        // The queue is read back through CastState.loadQueue; the add may finish after the click
        // returns, hence the wait.
        waitFor("queued", () -> CastState.loadQueue(app).size() == queued);
    }

    static List<String> names(CastQueueDialog queue) throws InterruptedException {
        List<String> names = new ArrayList<>();
        // Reads each row's shown name in adapter order; row() waits until each row is laid out.
        for (int i = 0; i < queue.adapter.getItemCount(); i++) {
            names.add(((TextView) row(queue.mPlayQueueRv, i).findViewById(R.id.media_name)).getText().toString());
        }
        return names;
    }

    /** A video cast from the Video tab to the connected TV; returns the control screen it opens. */
    CastControlActivity castVideo(MainActivity main, int position) throws InterruptedException {
        // Fragment 0 is the Video tab.
        VideoFragment videoTab = (VideoFragment) main.fragments.get(0);
        waitFor("two videos listed", () -> videoTab.adapter != null && videoTab.adapter.getItemCount() == 2);
        // A plain performClick, not tap: open() then waits for the started activity.
        row(videoTab.mRvVideo, position).performClick();
        return open(main);
    }

    CastControlActivity open(MainActivity main) throws InterruptedException {
        // Robolectric only records the start, so the control screen is built from that intent
        // here.
        waitFor("the control screen opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        CastControlActivity control = Robolectric.buildActivity(CastControlActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        opened.add(control);
        // the screen's first second: it makes sure the media plays (DelayedStartTask)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return control;
    }

    /** The user drags the seek bar to a point. */
    static void drag(CastControlActivity control, int progress) {
        // Runs start, set and stop on the listener as a touch would, so code that acts on the stop
        // sees a user drag rather than a change made in code.
        control.seekBarListener.onStartTrackingTouch(control.mSeekBar);
        control.mSeekBar.setProgress(progress);
        control.seekBarListener.onStopTrackingTouch(control.mSeekBar);
    }

    static boolean called(String call) {
        // Holds the monitor of CALLS while streaming it, since other threads may add to it
        // meanwhile; a match on any part of a recorded call is enough.
        synchronized (TvStandIn.CALLS) {
            return TvStandIn.CALLS.stream().anyMatch(c -> c.contains(call));
        }
    }

    @Test
    public void castLocalVideo() throws Exception {
        TvStandIn.channelInstalled = true;
        MainActivity main = openMain();
        VideoFragment videoTab = (VideoFragment) main.fragments.get(0);
        waitFor("two videos listed", () -> videoTab.adapter != null && videoTab.adapter.getItemCount() == 2);
        // no TV yet: the tap opens the device search, which casts the video once a TV is connected
        row(videoTab.mRvVideo, 0).performClick();
        Intent searchIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class, searchIntent).setup().get();
        opened.add(search);
        // Row 0 is the TV found on loopback; tapping it connects, and the video tapped earlier is
        // then cast.
        row(search.mDevicesRv, 0).performClick();

        // The space in "a b.mp4" goes out percent-encoded; the TV first checks the file with HEAD
        // (200, 200000 bytes) and then fetches a range (206).
        waitFor("the TV fetched the video from the phone",
                () -> called("FETCH http://127.0.0.1:12989/Movies/a%20b.mp4 HEAD 200 size 200000, GET 206"));
        // This time the control screen is started from the application, not from MainActivity, so
        // it is looked for on the app.
        waitFor("the control screen opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CastControlActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // TvStandIn records "v" for a video; castLocalAudioAndStopIt expects "a" for audio.
        assertEquals("v", TvStandIn.mediaType);
    }

    @Test
    public void controlCast() throws Exception {
        MainActivity main = openMain();
        // Connects the discovered TV before any tap, so the video row casts directly with no
        // device search.
        TestPhone.connectFoundTv();
        CastControlActivity control = castVideo(main, 0);
        // A max of 60000 is the 60 s length given to the MediaStore, in milliseconds.
        waitFor("title, length and a moving position", () -> control.mSeekBar.getProgress() > 0
                && control.mSeekBar.getMax() == 60000 && CastManager.getInstance().isPlaying);
        assertEquals("a b.mp4", control.mTitleTv.getText().toString());
        assertEquals("01:00", control.mTimeTotal.getText().toString());

        tap(control.mPlayPauseBtn);
        waitFor("paused on the TV", () -> "pause".equals(TvStandIn.state));
        tap(control.mPlayPauseBtn);
        waitFor("playing on the TV", () -> "play".equals(TvStandIn.state));

        // In this session, 30000 ms on the bar reaches the TV as position=30000, still in
        // milliseconds, unlike the remote session below.
        drag(control, 30000);
        waitFor("the TV seeks to 30 s", () -> called("control=seek&position=30000"));
        waitFor("the bar follows the TV", () -> control.mSeekBar.getProgress() >= 30000);
        int before = control.mSeekBar.getProgress();
        tap(control.findViewById(R.id.forward_btn));
        // Forward steps 15 s in this session.
        waitFor("forward 15 s", () -> control.mSeekBar.getProgress() >= before + 15000);
        tap(control.findViewById(R.id.vol_plus_btn));
        // Each volume tap moves TvStandIn's volume by one: from 50 to 51 and back.
        waitFor("volume up", () -> TvStandIn.volume == 51);
        tap(control.findViewById(R.id.vol_minus_btn));
        waitFor("volume down", () -> TvStandIn.volume == 50);

        // Leaving the screen saves the position reached to the LitePal history, looked up here by
        // file name.
        tap(control.findViewById(R.id.back_btn));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control.isFinishing());
        CastHistoryBean history = LitePal.where("filename=?", "a b.mp4").findFirst(CastHistoryBean.class);
        // The TV was at least at 30 s plus a 15 s step, so the saved point is 45000 ms or more.
        assertTrue("resume point saved", history.getCurrentDuration() >= 45000);
    }

    @Test
    public void castLocalAudioAndStopIt() throws Exception {
        MainActivity main = openMain();
        TestPhone.connectFoundTv();
        // Tab 4 is the AudioFragment, which is also at index 4 of fragments.
        tap(main.mTabMain.getTabAt(4).view);
        AudioFragment audioTab = (AudioFragment) main.fragments.get(4);
        waitFor("two audio files listed", () -> audioTab.mAdapter != null && audioTab.mAdapter.getItemCount() == 2);
        // Row 0 is one.mp3, the newer of the two songs.
        row(audioTab.mRvAudio, 0).performClick();
        CastControlActivity control = open(main);
        waitFor("the TV fetched the audio from the phone",
                () -> called("FETCH http://127.0.0.1:12989/Music/one.mp3 HEAD 200 size 90000, GET 206"));
        assertEquals("a", TvStandIn.mediaType);
        waitFor("playing", () -> control.mSeekBar.getProgress() > 0);

        tap(control.findViewById(R.id.exit_btn_bg));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        // After the confirmed stop, TvStandIn reports "close".
        waitFor("the TV stopped", () -> "close".equals(TvStandIn.state));
        assertTrue(control.isFinishing());
    }

    @Test
    public void castQueue() throws Exception {
        MainActivity main = openMain();
        TestPhone.connectFoundTv();
        VideoFragment videoTab = (VideoFragment) main.fragments.get(0);
        waitFor("two videos listed", () -> videoTab.adapter != null && videoTab.adapter.getItemCount() == 2);
        // Both videos are queued first, so the queue dialog later lists two rows in the order they
        // were added.
        add(videoTab.mRvVideo, 0, 1);
        add(videoTab.mRvVideo, 1, 2);
        CastControlActivity control = castVideo(main, 0);

        tap(control.findViewById(R.id.queue_btn_bg));
        CastQueueDialog queue = (CastQueueDialog) ShadowDialog.getLatestDialog();
        waitFor("both queued videos listed", () -> queue.adapter.getItemCount() == 2);
        assertEquals("b.mp4", ((TextView) row(queue.mPlayQueueRv, 1).findViewById(R.id.media_name)).getText().toString());
        // Tapping a queue row casts that item, closes the dialog and retitles the control screen.
        tap(row(queue.mPlayQueueRv, 1));
        waitFor("the TV plays the tapped one", () -> called("FETCH http://127.0.0.1:12989/Movies/b.mp4"));
        assertFalse(queue.isShowing());
        assertEquals("b.mp4", control.mTitleTv.getText().toString());
    }

    @Test
    public void castingNotification() throws Exception {
        // a TV browser is connected
        CastManager.webCastConnected = true;
        MainActivity main = openMain();
        VideoFragment videoTab = (VideoFragment) main.fragments.get(0);
        waitFor("two videos listed", () -> videoTab.adapter != null && videoTab.adapter.getItemCount() == 2);
        // With only a browser connected, this tap starts CastForegroundService.
        row(videoTab.mRvVideo, 0).performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CastForegroundService.class.getName(), started.getComponent().getClassName());
        // Only created; that is enough for the foreground notification to be recorded.
        ServiceController<CastForegroundService> service = Robolectric.buildService(CastForegroundService.class, started).create();
        opened.add(service.get());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull("a foreground notification", notification);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        // Opened so the control screen that the cast started is registered and let go in tearDown.
        open(main);
        // Destroyed here because tearDown only unregisters the service from EventBus.
        service.destroy();
    }

    @Test
    public void localSessionStepsClampToTheMediaAndItsEndOffersReplay() throws Exception {
        MainActivity main = openMain();
        TestPhone.connectFoundTv();
        CastControlActivity control = castVideo(main, 0);
        waitFor("playing", () -> control.mSeekBar.getMax() == 60000 && control.mSeekBar.getProgress() > 0);
        // Rewind near the start clamps to 0 instead of a negative position.
        tap(control.findViewById(R.id.rewind_btn));
        waitFor("rewind stops at the start", () -> called("control=seek&position=0"));
        // From 50 s, a 15 s step would pass the 60 s end, so the position sent is 60000.
        drag(control, 50000);
        waitFor("at 0:50", () -> control.mSeekBar.getProgress() >= 50000);
        tap(control.findViewById(R.id.forward_btn));
        waitFor("forward stops at the end", () -> called("control=seek&position=60000"));

        // Reaching the end shows the replay prompt; replay casts the video again and hides the
        // prompt.
        waitFor("the replay prompt at the end", () -> control.mReplayPopView.getVisibility() == View.VISIBLE);
        tap(control.findViewById(R.id.tx_control_replay));
        waitFor("replay casts the video again", () -> "play".equals(TvStandIn.state));
        assertEquals(View.GONE, control.mReplayPopView.getVisibility());
    }

    @Test
    public void remoteSessionSeeksInSeconds() throws Exception {
        TvStandIn.channelInstalled = true;
        MainActivity main = openMain();
        // as the device search does before connecting a Roku TV
        assertTrue(RokuChannelInstaller.getInstance().isChannelInstalled("127.0.0.1"));
        TestPhone.connectFoundTv();
        // The installed channel makes this a remote session, which seeks in seconds.
        assertTrue(CastManager.getInstance().isRemoteSession);
        CastControlActivity control = castVideo(main, 0);
        waitFor("the channel reports the length and position",
                () -> CastState.duration == 60000 && control.mSeekBar.getProgress() > 0);
        drag(control, 5000);
        // 5000 ms on the bar goes out as position=5.
        waitFor("the bar's milliseconds are sent as seconds", () -> called("control=seek&position=5"));
        // The range allows for playback moving past 5 s before the check.
        waitFor("at 0:05", () -> CastState.position >= 5000 && CastState.position < 10000);
        tap(control.findViewById(R.id.rewind_btn));
        // Rewind 10 s from about 5 s clamps to 0.
        waitFor("rewind 10 s stops at the start", () -> called("control=seek&position=0"));
        drag(control, 55000);
        waitFor("at 0:55", () -> CastState.position >= 55000);
        tap(control.findViewById(R.id.forward_btn));
        // Forward 10 s from 55 s clamps to the 60 s length, sent as 60.
        waitFor("forward 10 s stops at the end", () -> called("control=seek&position=60"));
    }

    @Test
    public void queueKeepsOrderTakesNoDuplicateAndLosesRemovedRows() throws Exception {
        MainActivity main = openMain();
        TestPhone.connectFoundTv();
        VideoFragment videoTab = (VideoFragment) main.fragments.get(0);
        waitFor("two videos listed", () -> videoTab.adapter != null && videoTab.adapter.getItemCount() == 2);
        // Added as row 1 and then row 0, so the queue starts with b.mp4 and then a b.mp4.
        add(videoTab.mRvVideo, 1, 1);
        add(videoTab.mRvVideo, 0, 2);
        // Adds b.mp4 a second time with no wait, since the size stays 2; the queue listed below
        // shows the duplicate was not taken.
        menu(videoTab.mRvVideo, 1, R.id.cl_add);
        tap(main.mTabMain.getTabAt(4).view);
        AudioFragment audioTab = (AudioFragment) main.fragments.get(4);
        waitFor("two audio files listed", () -> audioTab.mAdapter != null && audioTab.mAdapter.getItemCount() == 2);
        // Row 1 of the audio tab is two.mp3; it joins the same queue as the videos.
        add(audioTab.mRvAudio, 1, 3);
        tap(main.mTabMain.getTabAt(0).view);
        CastControlActivity control = castVideo(main, 0);

        tap(control.findViewById(R.id.queue_btn_bg));
        CastQueueDialog queue = (CastQueueDialog) ShadowDialog.getLatestDialog();
        waitFor("the queue listed", () -> queue.adapter.getItemCount() == 3);
        assertEquals(Arrays.asList("b.mp4", "a b.mp4", "two.mp3"), names(queue));
        // The first delete removes b.mp4 from the open list at once; the second removes two.mp3.
        tap(row(queue.mPlayQueueRv, 0).findViewById(R.id.delete_btn));
        assertEquals(Arrays.asList("a b.mp4", "two.mp3"), names(queue));
        tap(row(queue.mPlayQueueRv, 1).findViewById(R.id.delete_btn));
        queue.dismiss();

        // A new dialog reads the queue again, so it shows only what was kept after the deletes.
        tap(control.findViewById(R.id.queue_btn_bg));
        CastQueueDialog again = (CastQueueDialog) ShadowDialog.getLatestDialog();
        waitFor("the removals were kept", () -> again.adapter.getItemCount() == 1);
        assertEquals(Arrays.asList("a b.mp4"), names(again));

        // the play mode goes round: loop (the default), in order, single
        assertEquals(app.getString(R.string.play_mode_loop), again.mModeTv.getText().toString());
        tap(again.findViewById(R.id.play_mode_btn));
        waitFor("in order", () -> app.getString(R.string.play_mode_order).equals(again.mModeTv.getText().toString()));
        tap(again.findViewById(R.id.play_mode_btn));
        waitFor("single", () -> app.getString(R.string.play_mode_single).equals(again.mModeTv.getText().toString()));
    }

    @Test
    public void fileServerServesStoragePathsAndRanges() throws Exception {
        // Started directly, with no screen and no TV.
        LocalServer.startServer();
        byte[] file = Files.readAllBytes(new File(root, "Movies/a b.mp4").toPath());

        // Paths are relative to the storage root and are percent-decoded, so "%20" finds "a
        // b.mp4".
        HttpURLConnection whole = get("/Movies/a%20b.mp4", null);
        assertEquals(200, whole.getResponseCode());
        assertEquals("video/mp4", whole.getContentType());
        // 200000 is the size written in setUp.
        assertEquals(200000, whole.getContentLengthLong());
        assertEquals("audio/mpeg", get("/Music/one.mp3", null).getContentType());
        // a document page: doubled slashes and a cache-busting query
        assertEquals(200, get("//Movies//b.mp4?code=123", null).getResponseCode());
        // A file never written under the root gives 404.
        assertEquals(404, get("/Movies/c.mp4", null).getResponseCode());
        // a memory card's file at its whole path; nothing outside the storage folder
        File card = new File(root.getParentFile().getParentFile(), "AB12-CD34/Music/c.mp3");
        card.getParentFile().mkdirs();
        Files.write(card.toPath(), file);
        // Served because the card lies in the folder two levels above the root, beside the main
        // storage.
        assertEquals(200, get(card.getPath(), null).getResponseCode());
        // A real file directly in the temporary folder is refused with 404.
        assertEquals(404, get(tmp.newFile("outside.mp3").getPath(), null).getResponseCode());

        // Range ends are inclusive: 100-199 is 100 bytes, those at indexes 100 to 199 of 200000.
        HttpURLConnection part = get("/Movies/a%20b.mp4", "bytes=100-199");
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 100-199/200000", part.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(file, 100, 200), read(part));
        // A suffix range of -10 is the last 10 bytes, indexes 199990 to 199999.
        HttpURLConnection tail = get("/Movies/a%20b.mp4", "bytes=-10");
        assertArrayEquals(Arrays.copyOfRange(file, 199990, 200000), read(tail));
        // An open range from 199000 runs to the end, giving 1000 bytes.
        HttpURLConnection rest = get("/Movies/a%20b.mp4", "bytes=199000-");
        assertEquals(1000, read(rest).length);
        // A start equal to the length lies past the last byte (199999), so the answer is 416.
        assertEquals(416, get("/Movies/a%20b.mp4", "bytes=200000-").getResponseCode());
    }

    /**
     * Returns the connection unopened; the caller's first response call sends the request, with
     * the Range header when one is given.
     */
    static HttpURLConnection get(String path, String range) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:12989" + path).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        return connection;
    }

    static byte[] read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
