/*
 * Static helpers that give the Robolectric phone what the app needs. They provide a Wi-Fi
 * connection with a loopback address, a shared storage folder, a MediaStore backed by an in-memory
 * SQLite database, an open ButterKnife click guard, and a TV found and connected through
 * DiscoveryManager. waitFor is the common polling step; connectFoundTv and the tests use it so
 * that real threads and the main looper advance together. setupMediaStore must run before
 * addToMediaStore, because the inserts go to the provider it registers.
 */
package com.tv.cast.screen.mirroring.remote.control;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;

import butterknife.internal.DebouncingOnClickListener;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone the tests run on: its Wi-Fi address, its shared storage, its MediaStore, ButterKnife's tap guard, and
 * a TV found by SSDP connected as the device search connects it.
 */
final class TestPhone {

    /** Polls (20 ms, then the main looper 100 ms on) until the condition holds, at most 250 times. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the first sleep, so a condition that already holds costs
        // nothing. Each round is 20 ms of real sleep for background threads plus 100 ms of looper
        // time for what they post. 250 rounds cap the real waiting near 5 s (250 × 20 ms).
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checking again after the loop turns a timeout into an assertion failure named by what,
        // instead of a silent return.
        assertTrue(what, condition.getAsBoolean());
    }

    /** What the device search does on a tap: the TV stand-in found by SSDP is connected through CastManager's listener. */
    static void connectFoundTv() throws InterruptedException {
        // A one-element array lets the anonymous listener hand the device back, because the inner
        // class can only capture effectively final locals. Every onDeviceAdded overwrites the
        // entry, so it holds the most recently added device.
        final ConnectableDevice[] found = new ConnectableDevice[1];
        DiscoveryManager.getInstance().addListener(new DiscoveryManagerListener() {
            public void onDeviceAdded(DiscoveryManager m, ConnectableDevice d) { found[0] = d; }
            public void onDeviceUpdated(DiscoveryManager m, ConnectableDevice d) { }
            public void onDeviceRemoved(DiscoveryManager m, ConnectableDevice d) { }
            public void onDiscoveryFailed(DiscoveryManager m, ServiceCommandError e) { }
        });
        // The listener is added before start(), so no onDeviceAdded call can be missed.
        DiscoveryManager.getInstance().start();
        waitFor("the TV is found", () -> found[0] != null);
        // CastManager's deviceListener is attached before connect(), so the app's own callbacks
        // see the connection and CastManager.isConnected can become true.
        found[0].addListener(CastManager.getInstance().deviceListener);
        found[0].connect();
        waitFor("the TV is connected", () -> CastManager.getInstance().isConnected());
    }

    /** The phone's Wi-Fi address is 127.0.0.1, the one AppUtils.getLocalIp reads; returns the connection's info. */
    static WifiInfo onWifi() throws Exception {
        // Creates a WifiInfo through Robolectric and sets the loopback address on it via its
        // shadow. The WifiManager is then told to return this object as its connection info.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        return info;
    }

    /** The phone's shared storage, a folder ending in /0 like a phone's. */
    static File storage(TemporaryFolder tmp) throws Exception {
        // newFolder with three names creates the nested path storage/emulated/0 inside the rule's
        // temporary folder.
        File root = tmp.newFolder("storage", "emulated", "0");
        // Only the external storage directory is set here; StartExample also registers its folder
        // as an external dir.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        return root;
    }

    /**
     * ButterKnife takes one tap a frame: its guard is re-opened by a queued task, which Robolectric drops when
     * a test ends right after a tap.
     */
    static void openTapGuard() {
        // Sets DebouncingOnClickListener's static enabled flag directly, so the next tap is
        // accepted even if the queued task that would reset the flag never ran.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** An empty MediaStore stand-in for the "media" authority; addToMediaStore fills it. */
    static void setupMediaStore() {
        // Registers MediaProvider under MediaStore.AUTHORITY, so content resolver calls on media
        // URIs reach it; Robolectric creates the provider and calls its onCreate.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Registers the file in the MediaStore stand-in: in files, and in the table of its type (images, video, audio). */
    static void addToMediaStore(File file, String mimeType, long date, long duration) {
        // Every column the tables declare is filled, with fixed width, height, artist and is_music
        // values, so a query for any media type finds the columns it projects.
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("mime_type", mimeType);
        values.put("date_added", date);
        values.put("date_modified", date);
        values.put("duration", duration);
        values.put("width", 1280);
        values.put("height", 720);
        values.put("artist", "Band");
        values.put("is_music", 1);
        // The MIME prefix picks the target URI: image/png goes to images, video/mp4 to video,
        // audio/mpeg to audio, and anything else, such as application/pdf, goes to files.
        Uri uri = mimeType.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : mimeType.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : mimeType.startsWith("audio/") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        // The resolver passes this to MediaProvider.insert, which always writes a row to files as
        // well.
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    /** The MediaStore's rows for the test, in an in-memory SQLite database that runs the app's queries. */
    public static class MediaProvider extends ContentProvider {
        /**
         * files holds every row, and each other table holds the rows of its own type under the
         * same _id.
         */
        private static final String[] TABLES = {"files", "images", "video", "audio"};
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens a database held only in memory, so its rows last as long as this
            // provider.
            db = SQLiteDatabase.create(null);
            for (String table : TABLES) {
                // All four tables share one schema, so the same ContentValues can be inserted into
                // files and into a typed table.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                        + " mime_type TEXT, date_added INTEGER, date_modified INTEGER, duration INTEGER,"
                        + " width INTEGER, height INTEGER, artist TEXT, is_music INTEGER)");
            }
            return true;
        }

        /** content://media/external/<table>/media[/id]; files for the rest. */
        private static String table(Uri uri) {
            for (String table : TABLES) {
                if (uri.getPathSegments().contains(table)) {
                    return table;
                }
            }
            return "files";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // More than three path segments means the URI ends in an id. For example, external,
            // video, media, 5 makes four segments, so the selection becomes _id = 5 and replaces
            // any selection the caller passed.
            if (uri.getPathSegments().size() > 3) {
                selection = "_id = " + ContentUris.parseId(uri);
            }
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The row goes into files first, and its generated _id is reused for the typed table.
            // One id then names the file in both tables, and the returned URI carries it; for
            // example, .../video/media becomes .../video/media/7.
            long id = db.insert("files", null, values);
            if (!"files".equals(table(uri))) {
                values.put("_id", id);
                db.insert(table(uri), null, values);
            }
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public String getType(Uri uri) {
            // getType, delete and update change nothing: they return null and zero rows.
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
}
