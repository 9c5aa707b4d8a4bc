package com.tv.cast.screen.mirroring.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.google.android.material.tabs.TabLayout;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PhotoCastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PictureBannerActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PictureDetailsActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.DocumentFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.PictureFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import tv.TvStandIn;

/** Jobs 8, 9 and 10: cast photos, cast a document, cast a file picked in the system file picker. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDocumentTest {

    private static final int SSDP_PORT = 19078;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File storage;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1");
        System.setProperty("connectsdk.ssdp.port", String.valueOf(SSDP_PORT));
        storage = new File(tmp.getRoot(), "storage/emulated/0");
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.MANAGE_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        TvStandIn.CALLS.clear();
        TvStandIn.start(8060, SSDP_PORT, true);
    }

    @After
    public void tearDown() {
        CastManager manager = CastManager.getInstance();
        if (manager.connectedDevice != null) {
            manager.connectedDevice.disconnect();
        }
        manager.setConnectedDevice(null);
        CastManager.webCastConnected = false;
        CastManager.connecting = false;
        TvStandIn.stop();
    }

    // ------------------------------------------------------------------ job 8

    @Test
    public void pictureTabCastsTappedPictureAndSlideshowPutsTheNextOnTv() throws Exception {
        addToMediaStore(jpeg("DCIM/Camera/a1.jpg"), "image/jpeg", 1);
        addToMediaStore(jpeg("DCIM/Camera/a2.jpg"), "image/jpeg", 2);
        addToMediaStore(jpeg("Pictures/Shots/b1.jpg"), "image/jpeg", 3);
        connectTv();
        MainActivity main = startMain(3);
        PictureFragment pictures = (PictureFragment) main.fragments.get(3);
        waitFor("the Picture tab lists two folders", () -> pictures.items.size() == 2);
        assertEquals(View.VISIBLE, pictures.mRvPicture.getVisibility());

        tapRow(pictures.mRvPicture, 1);
        PictureDetailsActivity details = next(main, PictureDetailsActivity.class);
        assertEquals("Camera", details.mTitleTv.getText().toString());
        assertEquals(2, details.adapter.getItemCount());

        tapRow(details.mRvImageDetails, 0);
        PictureBannerActivity banner = next(details, PictureBannerActivity.class);
        waitFor("the TV shows the tapped picture", () -> tvFetched("/DCIM/Camera/a2.jpg"));
        assertEquals("1/2", banner.mTvNumber.getText().toString());

        banner.findViewById(R.id.cl_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        waitFor("auto-play put the next picture on the TV", () -> tvFetched("/DCIM/Camera/a1.jpg"));
        assertEquals("2/2", banner.mTvNumber.getText().toString());
    }

    // ------------------------------------------------------------------ job 9

    @Test
    public void documentTabOpensTextFileAndCastButtonPutsThePageOnTv() throws Exception {
        addToMediaStore(textFile("Documents/notes.txt", "Hello TV"), "text/plain", 1);
        connectTv();
        MainActivity main = startMain(2);
        DocumentFragment documents = (DocumentFragment) main.fragments.get(2);
        waitFor("the Document tab lists the file", () -> documents.adapter.getItemCount() == 1);

        tapRow(documents.mDocumentRv, 0);
        DocumentCastControlActivity screen = next(main, DocumentCastControlActivity.class);
        waitFor("the page shows", () -> screen.mDocViewer.getChildCount() == 1);
        assertEquals("notes.txt", screen.mDocName.getText().toString());

        waitFor("the opened page went to the TV", () -> tvFetched("/document_temp/document_temp.jpg?code="));
        TvStandIn.CALLS.clear();
        screen.findViewById(R.id.tx_dc_cast).performClick();
        waitFor("the cast button put the page on the TV", () -> tvFetched("/document_temp/document_temp.jpg?code="));
    }

    // ------------------------------------------------------------------ job 10

    @Test
    public void pickedPhotoOpensPhotoScreenAndReachesTv() throws Exception {
        File photo = jpeg("Download/picked.jpg");
        connectTv();
        MainActivity main = startMain(0);
        pick(main, photo);
        next(main, PhotoCastControlActivity.class);
        waitFor("the TV shows the picked photo", () -> tvFetched("/Download/picked.jpg"));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the file picker button and answers it with an external-storage document of the file. */
    void pick(MainActivity main, File file) {
        ComponentName documents = new ComponentName("com.android.externalstorage", "ExternalStorageProvider");
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        info.packageName = documents.getPackageName();
        info.name = documents.getClassName();
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(documents,
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));

        main.findViewById(R.id.file_browser_btn).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        String docId = "primary:" + storage.toPath().relativize(file.toPath());
        Uri uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", docId);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls (20 ms + idle) until the condition holds, at most 5 s. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The TV stand-in fetched this path from the phone's file server. */
    static boolean tvFetched(String path) {
        String prefix = "FETCH http://127.0.0.1:12989" + path;
        synchronized (TvStandIn.CALLS) {
            for (String call : TvStandIn.CALLS) {
                if (call.startsWith(prefix) && call.contains("GET 20")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Connects the TV stand-in as the app's connected device, through CastManager's own listener. */
    static void connectTv() throws InterruptedException {
        ConnectableDevice tv = new ConnectableDevice(TvStandIn.SERIAL, "127.0.0.1", TvStandIn.FRIENDLY_NAME,
                TvStandIn.MODEL_NAME, new RokuService("127.0.0.1", 8060));
        tv.addListener(CastManager.getInstance().deviceListener);
        tv.connect();
        waitFor("the TV connected", () -> CastManager.getInstance().connectedDevice != null);
    }

    /** Writes a small real JPEG under the phone's storage. */
    File jpeg(String path) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    File textFile(String path, String text) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /** Registers the file in the MediaStore stand-in (the images table for pictures). */
    void addToMediaStore(File file, String mimeType, long date) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("mime_type", mimeType);
        values.put("date_added", date);
        values.put("date_modified", date);
        Uri uri = mimeType.startsWith("image") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        app.getContentResolver().insert(uri, values);
    }

    static MainActivity startMain(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(tab).select();
        idle();
        return main;
    }

    /** Taps the row at the position of a laid-out list. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        holder.itemView.performClick();
        idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    // ------------------------------------------------------------------ stand-ins of the test

    /** The MediaStore's rows for the test, in an in-memory SQLite database that runs the app's queries. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"images", "files"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                        + " mime_type TEXT, date_added INTEGER, date_modified INTEGER)");
            }
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().contains("images") ? "images" : "files";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPathSegments().size() > 3) {
                selection = "_id = " + ContentUris.parseId(uri);
            }
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert("files", null, values);
            if ("images".equals(table(uri))) {
                values.put("_id", id);
                db.insert("images", null, values);
            }
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public String getType(Uri uri) {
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
