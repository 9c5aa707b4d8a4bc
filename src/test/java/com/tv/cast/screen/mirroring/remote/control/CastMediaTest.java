package com.tv.cast.screen.mirroring.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import tv.TvStandIn;

/** Jobs 5, 6, 7, 14 and 20: local video and audio cast to the TV stand-in, controlled, queued. */
@RunWith(RobolectricTestRunner.class)
public class CastMediaTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final String[] VIDEO_COLUMNS = {"_id", "_data", "_display_name", "duration", "width", "height", "mime_type"};
    static final String[] AUDIO_COLUMNS = {"_id", "_data", "_display_name", "artist", "duration", "is_music"};
    static Object[][] videos;
    static Object[][] audios;

    /** The MediaStore ("media" authority) with the test's own rows. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean video = uri.getPath().contains("/video/");
            String[] columns = video ? VIDEO_COLUMNS : AUDIO_COLUMNS;
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : video ? videos : audios) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    Application app;
    File root;
    // screens and tabs of this test, let go of the (static) EventBus afterwards
    final List<Object> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1");
        System.setProperty("connectsdk.ssdp.port", "19066");
        TvStandIn.start(8060, 19066, false);

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        root = new File(tmp.getRoot(), "emulated/0");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        File a = write("Movies/a b.mp4", 200000);
        File b = write("Movies/b.mp4", 1000);
        File m1 = write("Music/one.mp3", 90000);
        File m2 = write("Music/two.mp3", 1000);
        videos = new Object[][]{
                {1L, a.getPath(), "a b.mp4", 60000L, 640, 360, "video/mp4"},
                {2L, b.getPath(), "b.mp4", 30000L, 640, 360, "video/mp4"}};
        audios = new Object[][]{
                {3L, m1.getPath(), "one.mp3", "Band", 60000L, 1},
                {4L, m2.getPath(), "two.mp3", "Band", 30000L, 1}};
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        AppUtils.putBoolean(app, "first_allow_guide", false);
    }

    @After
    public void tearDown() {
        TvStandIn.stop();
        for (Object screen : opened) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        CastManager manager = CastManager.getInstance();
        if (manager.connectedDevice != null) {
            manager.connectedDevice.disconnect();
        }
        manager.setConnectedDevice(null);
        CastManager.webCastConnected = false;
        CastState.setCurrentMedia(null);
        CastState.setCachedMedia(null);
    }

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

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        opened.add(main);
        opened.addAll(main.fragments);
        return main;
    }

    /** What the device search does on a tap: the TV found by SSDP is connected. */
    ConnectableDevice connectTv() throws InterruptedException {
        final ConnectableDevice[] found = new ConnectableDevice[1];
        DiscoveryManager discovery = DiscoveryManager.getInstance();
        discovery.addListener(new DiscoveryManagerListener() {
            @Override
            public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
                found[0] = device;
            }

            @Override
            public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
            }

            @Override
            public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
            }

            @Override
            public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
            }
        });
        discovery.start();
        waitFor("the TV is found", () -> found[0] != null);
        found[0].addListener(CastManager.getInstance().deviceListener);
        found[0].connect();
        waitFor("the TV is connected", () -> CastManager.getInstance().isConnected());
        return found[0];
    }

    static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor("row " + position + " shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row's "more" button and then the item of the menu that opens. */
    void menu(RecyclerView list, int position, int item) throws InterruptedException {
        row(list, position).findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    /** A video cast from the Video tab to the connected TV; returns the control screen it opens. */
    CastControlActivity castVideo(MainActivity main, int position) throws InterruptedException {
        VideoFragment videoTab = (VideoFragment) main.fragments.get(0);
        waitFor("two videos listed", () -> videoTab.adapter != null && videoTab.adapter.getItemCount() == 2);
        row(videoTab.mRvVideo, position).performClick();
        return open(main);
    }

    CastControlActivity open(MainActivity main) throws InterruptedException {
        waitFor("the control screen opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        CastControlActivity control = Robolectric.buildActivity(CastControlActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        opened.add(control);
        return control;
    }

    static boolean called(String call) {
        synchronized (TvStandIn.CALLS) {
            return TvStandIn.CALLS.stream().anyMatch(c -> c.contains(call));
        }
    }

    @Test
    public void job5_castLocalVideo() throws Exception {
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
        row(search.mDevicesRv, 0).performClick();

        waitFor("the TV fetched the video from the phone",
                () -> called("FETCH http://127.0.0.1:12989/Movies/a%20b.mp4 HEAD 200 size 200000, GET 206"));
        waitFor("the control screen opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CastControlActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("v", TvStandIn.mediaType);
    }

    @Test
    public void job6_controlCast() throws Exception {
        MainActivity main = openMain();
        connectTv();
        CastControlActivity control = castVideo(main, 0);
        waitFor("title, length and a moving position", () -> control.mSeekBar.getProgress() > 0
                && control.mSeekBar.getMax() == 60000 && CastManager.getInstance().isPlaying);
        assertEquals("a b.mp4", control.mTitleTv.getText().toString());
        assertEquals("01:00", control.mTimeTotal.getText().toString());

        control.mPlayPauseBtn.performClick();
        waitFor("paused on the TV", () -> "pause".equals(TvStandIn.state));
        control.mPlayPauseBtn.performClick();
        waitFor("playing on the TV", () -> "play".equals(TvStandIn.state));

        // the user drags the seek bar to 0:30
        control.seekBarListener.onStartTrackingTouch(control.mSeekBar);
        control.mSeekBar.setProgress(30000);
        control.seekBarListener.onStopTrackingTouch(control.mSeekBar);
        waitFor("the TV seeks to 30 s", () -> called("control=seek&position=30000"));
        waitFor("the bar follows the TV", () -> control.mSeekBar.getProgress() >= 30000);
        control.findViewById(R.id.forward_btn).performClick();
        waitFor("forward 15 s", () -> called("control=seek&position=" + (control.mSeekBar.getProgress() / 1000)));
        control.findViewById(R.id.vol_plus_btn).performClick();
        waitFor("volume up", () -> TvStandIn.volume == 51);
        control.findViewById(R.id.vol_minus_btn).performClick();
        waitFor("volume down", () -> TvStandIn.volume == 50);

        control.findViewById(R.id.back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control.isFinishing());
        CastHistoryBean history = LitePal.where("filename=?", "a b.mp4").findFirst(CastHistoryBean.class);
        assertTrue("resume point saved", history.getCurrentDuration() >= 45000);
    }
}
