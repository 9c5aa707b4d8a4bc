/*
 * Robolectric tests of casting to a TV's web browser. setUp puts the phone on Wi-Fi with one mp4
 * in storage and in the MediaStore. The service's server must be up, with
 * CastForegroundService.session set, before connectTv opens a java.net.http WebSocket to it. Every
 * complete message the phone sends lands in toTv, and nextCommand takes them out one at a time as
 * JSON. waitFor advances both real time and the main looper until a condition holds. tearDown
 * closes the socket, the screens and the service and resets the static cast state, because those
 * statics outlive each test.
 */
package com.tv.cast.screen.mirroring.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.cast.screen.mirroring.remote.control.service.CastForegroundService;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.BrowserActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PictureBannerActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MediaPlayEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebConnectedDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cast to a TV's web browser. A WebSocket client on 127.0.0.1 plays the TV browser that
 * opened the cast page.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserCastTest {

    /**
     * The address the cast page is served from; BrowserActivity is expected to show and copy
     * exactly this text.
     */
    static final String PAGE = "http://127.0.0.1:" + CastForegroundService.BROWSER_PORT;
    /**
     * Only the bytes matter: the tests check that the phone's server returns them unchanged.
     */
    static final byte[] VIDEO = "not really an mp4, but the bytes the page fetches".getBytes();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Application app;
    ServiceController<CastForegroundService> service;
    WebSocket tv;
    /**
     * Complete text messages the page's socket received, one entry per message, in order. The
     * HttpClient's threads fill it and nextCommand drains it.
     */
    final BlockingQueue<String> toTv = new LinkedBlockingQueue<>();
    /**
     * Set on the WebSocket listener's thread when the phone closes or breaks the socket; volatile
     * so that the test thread sees the change.
     */
    volatile boolean tvDropped;
    /**
     * Every screen built by open(), closed in tearDown so that none outlives the test.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    File root;

    @Before
    public void setUp() throws Exception {
        TestPhone.openTapGuard();
        // Sets the connectsdk.ssdp address and port to loopback values before any screen starts
        // discovery.
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1");
        System.setProperty("connectsdk.ssdp.port", "19999");
        app = RuntimeEnvironment.getApplication();
        TestPhone.onWifi();
        root = TestPhone.storage(tmp);
        File videoFile = new File(root, "Movies/a.mp4");
        videoFile.getParentFile().mkdirs();
        Files.write(videoFile.toPath(), VIDEO);
        // the phone's videos: one mp4 of one minute
        TestPhone.setupMediaStore();
        TestPhone.addToMediaStore(videoFile, "video/mp4", 1, 60000);
        // Granted up front so the screens can list videos and post notifications without a
        // permission prompt.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.POST_NOTIFICATIONS");
    }

    @After
    public void tearDown() {
        // tv is null in a test that never connected.
        if (tv != null) {
            tv.abort();
        }
        for (ActivityController<?> screen : opened) {
            screen.close();
        }
        if (service != null) {
            service.destroy();
        }
        // Static fields survive between tests; without this reset, a later test would start
        // already connected or with media set.
        CastManager.webCastConnected = false;
        CastState.currentMedia = null;
        CastState.cachedMedia = null;
    }

    /**
     * Checks the condition first, so one that already holds returns with no waiting. Otherwise it
     * polls up to 250 times: each round sleeps 20 ms of real time for background threads and
     * advances the main looper by 100 ms so posted and delayed UI work runs. That gives about 5 s
     * of real time and 25 s of looper time before the assertion fails with the given message.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 250 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            met = condition.getAsBoolean();
        }
        assertTrue(what, met);
    }

    /** The next command the page receives, as JSON. */
    JSONObject nextCommand() throws Exception {
        // A one-slot array lets the lambda hand out the polled message; poll removes it, so each
        // command is read only once.
        String[] message = new String[1];
        waitFor("the page received a command", () -> (message[0] = toTv.poll()) != null);
        return new JSONObject(message[0]);
    }

    /** The TV browser opens the page's WebSocket and reports itself connected. */
    void connectTv() throws Exception {
        // Reset before connecting, so a drop seen on an earlier socket does not count for this
        // one.
        tvDropped = false;
        tv = HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create("ws://127.0.0.1:" + CastForegroundService.BROWSER_PORT + "/"), new WebSocket.Listener() {
                    // A message may arrive in several fragments; they collect here until last is
                    // true.
                    final StringBuilder text = new StringBuilder();

                    @Override
                    public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
                        text.append(data);
                        if (last) {
                            toTv.add(text.toString());
                            text.setLength(0);
                        }
                        // The java.net.http WebSocket delivers messages only as they are
                        // requested; without asking for one more, no further messages would
                        // arrive.
                        socket.request(1);
                        // Returning null tells the client the data may be released at once.
                        return null;
                    }

                    @Override
                    public CompletionStage<?> onClose(WebSocket socket, int status, String reason) {
                        tvDropped = true;
                        return null;
                    }

                    @Override
                    public void onError(WebSocket socket, Throwable error) {
                        tvDropped = true;
                    }
                }).get(5, TimeUnit.SECONDS);
        // Sends the "connection_success" message, text that the served page contains; the phone
        // then marks the browser as connected.
        tv.sendText("{\"type\":\"connection\",\"value\":\"connection_success\"}", true).get(5, TimeUnit.SECONDS);
    }

    <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is live and
        // laid out.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** A user's tap: the click, then the frames after it. */
    static void tap(android.view.View view) {
        view.performClick();
        // idle runs the work the click posted to the main looper, but not tasks scheduled for a
        // later time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Asserts 200 before reading, so a 206 or an error fails here with the URL as the message.
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Starts the service and its browser-cast server, as BrowserActivity does. */
    void startServer() throws Exception {
        // The service is only created. The browser server is started by the
        // "create_browser_server" event posted next, and session becomes non-null once that server
        // is up.
        service = Robolectric.buildService(CastForegroundService.class).create();
        EventBus.getDefault().post("create_browser_server");
        waitFor("the browser-cast server is up", () -> CastForegroundService.session != null);
        connectTv();
        // The phone marks the connection only after the connection message arrives, so this waits
        // for that handshake.
        waitFor("the page is connected", () -> CastManager.webCastConnected);
    }

    @Test
    public void browserRowToConnectedPageThatPlaysAndIsControlled() throws Exception {
        // Follows the full path: the cast button, device search, the browser row, the address
        // screen, and back to MainActivity once the page connects.
        ActivityController<MainActivity> mainCtl = open(MainActivity.class, null);
        MainActivity main = mainCtl.get();
        tap(main.findViewById(R.id.cast_btn));
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), toSearch.getComponent().getClassName());
        // Paused and stopped as when another screen covers it; it is restarted later with the
        // intent that BrowserActivity sends.
        mainCtl.pause().stop();
        SearchDeviceActivity search = open(SearchDeviceActivity.class, toSearch).get();

        // the browser row opens the address screen, which starts the service and its server
        tap(search.findViewById(R.id.cl_search_browser));
        Intent toBrowser = shadowOf(search).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), toBrowser.getComponent().getClassName());
        BrowserActivity browser = open(BrowserActivity.class, toBrowser).get();
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(CastForegroundService.class.getName(), toService.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is built from the
        // recorded intent and given a start command.
        service = Robolectric.buildService(CastForegroundService.class, toService).create().startCommand(0, 1);
        TextView address = browser.findViewById(R.id.tv_browser_address);
        waitFor("the address is shown", () -> PAGE.equals(address.getText().toString()));
        tap(browser.findViewById(R.id.tv_browser_copy));
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the TV browser opens the address: the page, then its WebSocket
        assertTrue(new String(fetch(PAGE)).contains("connection_success"));
        connectTv();
        Intent[] toMain = new Intent[1];
        // The connection makes BrowserActivity start MainActivity; the intent is captured so it
        // can be delivered to the existing home screen.
        waitFor("MainActivity is opened", () -> (toMain[0] = shadowOf(browser).getNextStartedActivity()) != null);
        assertTrue(CastManager.getInstance().isConnected());
        // Delivers the intent to the stopped home screen and brings it back to the front, which is
        // when WebConnectedDialog appears.
        mainCtl.newIntent(toMain[0]).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebConnectedDialog && dialog.isShowing());
        tap(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());

        // tapping a video sends the page a load command with a URL it can fetch from the phone
        RecyclerView videos = main.findViewById(R.id.rv_video);
        // The list fills after a MediaStore query, so the test waits for it instead of checking at
        // once.
        waitFor("the video list is shown", () -> videos.getChildCount() > 0);
        tap(videos.getChildAt(0));
        JSONObject load = nextCommand();
        assertEquals(CastController.TYPE_VIDEO, load.getInt("type"));
        assertEquals(CastController.COMMAND_LOAD, load.getInt("command"));
        // The video lies at Movies/a.mp4 under the storage root, and the URL is that relative path
        // on the phone's file server.
        assertEquals("http://127.0.0.1:12989/Movies/a.mp4", load.getString("url"));
        assertEquals(new String(VIDEO), new String(fetch(load.getString("url"))));

        // the control screen follows the page's progress, and its buttons reach the page
        Intent toControl = shadowOf(main).getNextStartedActivity();
        assertEquals(CastControlActivity.class.getName(), toControl.getComponent().getClassName());
        CastControlActivity control = open(CastControlActivity.class, toControl).get();
        SeekBar seekBar = control.findViewById(R.id.seek_bar);
        // The page reports seconds. 7.5 s lands on 7000, so the value is cut to whole seconds
        // before the bar holds it in milliseconds.
        tv.sendText("{\"type\":\"progress\",\"value\":7.5}", true);
        waitFor("the seek bar follows the page", () -> seekBar.getProgress() == 7000);
        // The video is playing after the load, so the first tap pauses it (code 2) and the second
        // plays it (code 1).
        tap(control.findViewById(R.id.play_pause_btn));
        JSONObject pause = nextCommand();
        assertEquals(2, pause.getInt("command"));
        tap(control.findViewById(R.id.play_pause_btn));
        assertEquals(1, nextCommand().getInt("command"));
        tap(control.findViewById(R.id.vol_plus_btn));
        JSONObject volume = nextCommand();
        // Volume plus arrives as command 12 with a volume field of 5.
        assertEquals(12, volume.getInt("command"));
        assertEquals(5, volume.getInt("volume"));
    }

    /** A memory card's video and song (paths without "/0/") reach the page at addresses the phone serves. */
    @Test
    public void memoryCardVideoAndSongReachThePage() throws Exception {
        // A folder two levels above the storage root, beside it like a second volume. Its paths
        // lack the "/0/" of the main storage, so the phone's server must accept whole paths.
        File card = new File(root.getParentFile().getParentFile(), "AB12-CD34");
        File video = new File(card, "Movies/c.mp4");
        File song = new File(card, "Music/c.mp3");
        video.getParentFile().mkdirs();
        song.getParentFile().mkdirs();
        Files.write(video.toPath(), VIDEO);
        Files.write(song.toPath(), VIDEO);
        // The 2 places it ahead of a.mp4, which was added with 1, so row 0 is this video.
        TestPhone.addToMediaStore(video, "video/mp4", 2, 60000);
        TestPhone.addToMediaStore(song, "audio/mpeg", 2, 60000);
        // Audio needs its own permission before the audio tab lists anything.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        startServer();
        MainActivity main = open(MainActivity.class, null).get();
        RecyclerView videos = main.findViewById(R.id.rv_video);
        // Two rows: a.mp4 from setUp and this one.
        waitFor("the video list is shown", () -> videos.getChildCount() > 1);
        tap(videos.getChildAt(0));
        String url = nextCommand().getString("url");
        // The URL is the card file's whole absolute path after the server address, unlike a.mp4's
        // path relative to the storage root.
        assertEquals("http://127.0.0.1:12989" + video.getPath(), url);
        assertEquals(new String(VIDEO), new String(fetch(url)));

        // Tab 4 holds the audio list.
        tap(main.mTabMain.getTabAt(4).view);
        RecyclerView songs = main.findViewById(R.id.rv_audio);
        waitFor("the audio list is shown", () -> songs.getChildCount() > 0);
        tap(songs.getChildAt(0));
        assertEquals("http://127.0.0.1:12989" + song.getPath(), nextCommand().getString("url"));
    }

    /** Pictures, and audio's seek, play and stop, reach the page with the codes it handles. */
    @Test
    public void eachScreenSendsThePageTheAgreedCommands() throws Exception {
        // The server is started directly here, skipping the screens that lead to it.
        startServer();
        File photo = new File(root, "DCIM/p.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), VIDEO);
        MediaBean picture = new MediaBean("image/jpeg");
        picture.setFilepath(photo.getPath());
        // Sticky, so PictureBannerActivity still receives it when it registers after the post.
        EventBus.getDefault().postSticky(new MediaPlayEvent(new ArrayList<>(Collections.singletonList(picture)), 0, false));
        open(PictureBannerActivity.class, null);
        JSONObject image = nextCommand();
        assertEquals(CastController.TYPE_IMAGE, image.getInt("type"));
        assertEquals(CastController.COMMAND_LOAD, image.getInt("command"));
        // The photo lies under the storage root, so its URL uses the relative path.
        assertEquals("http://127.0.0.1:12989/DCIM/p.jpg", image.getString("url"));

        MediaBean song = new MediaBean("audio/mp3");
        song.setFilepath(new File(root, "Music/s.mp3").getPath());
        song.setDuration(60000);
        // Set directly, so CastControlActivity opens with no intent and controls this song.
        CastState.setCurrentMedia(song);
        CastControlActivity control = open(CastControlActivity.class, null).get();
        tap(control.findViewById(R.id.forward_btn));
        JSONObject seek = nextCommand();
        assertEquals(CastController.TYPE_AUDIO, seek.getInt("type"));
        assertEquals(CastController.COMMAND_SEEK, seek.getInt("command"));
        // Forward from the start of a 60 s song sends position 10000, in milliseconds.
        assertEquals(10000, seek.getInt("position"));
        // the page paused by itself: the button shows it, and the next tap plays
        tv.sendText("{\"type\":\"playStatus\",\"value\":\"playPause\"}", true);
        waitFor("the button shows paused", () -> !control.findViewById(R.id.play_pause_btn).isSelected());
        tap(control.findViewById(R.id.play_pause_btn));
        // Play is code 1, the same code the video test saw.
        assertEquals(1, nextCommand().getInt("command"));
        tap(control.findViewById(R.id.exit_btn_bg));
        // Exit asks for confirmation first; only the dialog's sure button sends the stop.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        JSONObject stop = nextCommand();
        assertEquals(CastController.TYPE_AUDIO, stop.getInt("type"));
        assertEquals(CastController.COMMAND_STOP, stop.getInt("command"));
    }

    /** The browser is connected while its page is open; closing it or the disconnect button ends that. */
    @Test
    public void pageClosedOrDisconnectEndsTheBrowserConnection() throws Exception {
        startServer();
        assertTrue(CastManager.getInstance().isConnected());
        // A normal close from the TV's side; the phone has to notice the socket's end and mark
        // itself disconnected.
        tv.sendClose(WebSocket.NORMAL_CLOSURE, "").get(5, TimeUnit.SECONDS);
        waitFor("closing the page disconnects", () -> !CastManager.webCastConnected);
        assertFalse(CastManager.getInstance().isConnected());

        // A new socket to the same server connects again without restarting the server.
        connectTv();
        waitFor("the page connects again", () -> CastManager.webCastConnected);
        SearchDeviceActivity search = open(SearchDeviceActivity.class, null).get();
        TextView disconnect = search.findViewById(R.id.tv_browser_cast_disconnect);
        // Shown because the browser is connected; the tap hides it and disconnects.
        assertEquals(android.view.View.VISIBLE, disconnect.getVisibility());
        tap(disconnect);
        assertEquals(android.view.View.GONE, disconnect.getVisibility());
        assertFalse(CastManager.getInstance().isConnected());
        // The phone closes its end of the socket, which the listener records in tvDropped.
        waitFor("the page is dropped", () -> tvDropped);
    }
}
