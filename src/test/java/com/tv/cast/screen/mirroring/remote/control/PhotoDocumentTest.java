package com.tv.cast.screen.mirroring.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.google.android.material.tabs.TabLayout;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PhotoCastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PictureBannerActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PictureDetailsActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.DocumentFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.PictureFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClickFilter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import tv.TvStandIn;

/** Cast photos, cast a document, cast a file picked in the system file picker. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDocumentTest {

    /**
     * The same port goes to the SSDP system property and to TvStandIn.start, so both sides use one
     * value.
     */
    private static final int SSDP_PORT = 19078;

    /**
     * Each test gets a new root folder, so files written by jpeg and textFile never reach the next
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The phone's storage root from TestPhone.storage. jpeg and textFile write under it, and pick
     * builds document ids relative to it, so URL paths such as /Download/picked.jpg mirror the
     * path under this folder.
     */
    private File storage;
    private Application app;
    /** The screens this test started; stopped after it so that none stays on the EventBus. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Points the SSDP settings at loopback and at SSDP_PORT, the same port given to
        // TvStandIn.start below.
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1");
        System.setProperty("connectsdk.ssdp.port", String.valueOf(SSDP_PORT));
        storage = TestPhone.storage(tmp);
        // the volume list that Environment.isExternalStorageManager() reads
        ShadowEnvironment.addExternalDir("emulated/0");
        TestPhone.onWifi();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.MANAGE_EXTERNAL_STORAGE");
        TestPhone.setupMediaStore();
        // Sticky events left by an earlier test would otherwise be delivered to subscribers that
        // register in this one.
        EventBus.getDefault().removeAllStickyEvents();
        // statics that a test before this one may have left set: the double-tap guards
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L);
        TestPhone.openTapGuard();
        // tvFetched and fetchedNames scan the whole log, so a leftover entry could make a wait
        // pass too early.
        TvStandIn.CALLS.clear();
        TvStandIn.start(8060, SSDP_PORT, true);
    }

    @After
    public void tearDown() {
        idle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop();
        }
        screens.clear();
        CastManager manager = CastManager.getInstance();
        if (manager.connectedDevice != null) {
            manager.connectedDevice.disconnect();
        }
        manager.setConnectedDevice(null);
        CastManager.webCastConnected = false;
        CastManager.connecting = false;
        TvStandIn.stop();
    }

    /**
     * Camera holds a1 and a2, and Shots holds b1, so two folders are listed and Camera shows count
     * 2. Within a folder the file with the larger third argument comes first, so row 0 is a2 and
     * the banner reads 1/2.
     */
    @Test
    public void pictureTabCastsTappedPictureAndSlideshowPutsTheNextOnTv() throws Exception {
        TestPhone.addToMediaStore(jpeg("DCIM/Camera/a1.jpg"), "image/jpeg", 1, 0);
        TestPhone.addToMediaStore(jpeg("DCIM/Camera/a2.jpg"), "image/jpeg", 2, 0);
        TestPhone.addToMediaStore(jpeg("Pictures/Shots/b1.jpg"), "image/jpeg", 3, 0);
        connectTv();
        MainActivity main = startMain(3);
        PictureFragment pictures = (PictureFragment) main.fragments.get(3);
        waitFor("the Picture tab lists two folders", () -> pictures.items.size() == 2);
        assertEquals(View.VISIBLE, pictures.mRvPicture.getVisibility());

        View folder = tapRow(pictures.mRvPicture, 1);
        assertEquals("Camera", ((TextView) folder.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) folder.findViewById(R.id.tv_count)).getText().toString());
        PictureDetailsActivity details = next(main, PictureDetailsActivity.class);
        assertEquals("Camera", details.mTitleTv.getText().toString());
        assertEquals(2, details.adapter.getItemCount());

        tapRow(details.mRvImageDetails, 0);
        PictureBannerActivity banner = next(details, PictureBannerActivity.class);
        waitFor("the TV shows the tapped picture", () -> tvFetched("/DCIM/Camera/a2.jpg"));
        assertEquals("1/2", banner.mTvNumber.getText().toString());

        banner.findViewById(R.id.cl_start).performClick();
        // Moves the main looper's clock 3.1 s, so delayed auto-play work becomes due. The next
        // picture, a1, then brings the counter to 2/2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        waitFor("auto-play put the next picture on the TV", () -> tvFetched("/DCIM/Camera/a1.jpg"));
        assertEquals("2/2", banner.mTvNumber.getText().toString());

        // Back opens two dialogs in turn. sure_btn confirms leaving, which sends the stop request
        // to the TV. tv_cancel closes the rating prompt that follows, after which the banner is
        // finishing.
        banner.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        idle();
        waitFor("the TV stopped showing", () -> TvStandIn.CALLS.contains("POST /input/15985?control=stop"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertTrue("back left the slideshow through the rating prompt", banner.isFinishing());
    }

    /**
     * Opening the file already casts the page. CALLS is cleared before the tap, so the second wait
     * can only pass on a fetch caused by the cast button.
     */
    @Test
    public void documentTabOpensTextFileAndCastButtonPutsThePageOnTv() throws Exception {
        TestPhone.addToMediaStore(textFile("Documents/notes.txt", "Hello TV"), "text/plain", 1, 0);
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

    /**
     * The picked file sits at Download/picked.jpg under storage, so the TV fetches the same path
     * from the file server.
     */
    @Test
    public void pickedPhotoOpensPhotoScreenAndReachesTv() throws Exception {
        File photo = jpeg("Download/picked.jpg");
        connectTv();
        MainActivity main = startMain(0);
        pick(main, photo);
        next(main, PhotoCastControlActivity.class);
        waitFor("the TV shows the picked photo", () -> tvFetched("/Download/picked.jpg"));
    }

    // ------------------------------------------------------------------ rules

    /** The picked file's type is told by its extension: image, audio, video, else document; no TV: device search. */
    @Test
    public void pickedFileOpensTheScreenOfItsType() throws Exception {
        // No TV is connected yet, so even an image opens the device search.
        MainActivity main = startMain(0);
        pick(main, jpeg("Download/first.jpg"));
        assertEquals(SearchDeviceActivity.class.getName(), startedScreen(main));

        connectTv();
        // The .mp4 and .mp3 files hold plain text, so the screen and the cast are chosen by
        // extension alone.
        pick(main, textFile("Download/clip.mp4", "not really a film"));
        waitFor("the TV plays the picked video", () -> tvFetched("/Download/clip.mp4"));
        assertEquals(CastControlActivity.class.getName(), startedScreen(main));

        pick(main, textFile("Download/song.mp3", "not really a song"));
        waitFor("the TV plays the picked song", () -> tvFetched("/Download/song.mp3"));
        assertEquals(CastControlActivity.class.getName(), startedScreen(main));

        pick(main, textFile("Download/paper.pdf", "%PDF-1.4"));
        // The PDF's intent is read directly rather than through next, so its extras can be checked
        // without starting the screen.
        Intent document = shadowOf(main).getNextStartedActivity();
        assertEquals(DocumentCastControlActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("pdf", document.getStringExtra("doc_type"));
        assertTrue(document.getBooleanExtra("doc_auto_cast", false));
    }

    /** The slideshow goes newest first, previous goes back, and auto-play wraps from the last picture to the first. */
    @Test
    public void slideshowKeepsTheFolderOrderAndWraps() throws Exception {
        // The third arguments 1 to 3 order the folder newest first: p3, p2, p1. Row 1 is therefore
        // p2.
        for (int i = 1; i <= 3; i++) {
            TestPhone.addToMediaStore(jpeg("DCIM/Trip/p" + i + ".jpg"), "image/jpeg", i, 0);
        }
        connectTv();
        MainActivity main = startMain(3);
        PictureFragment pictures = (PictureFragment) main.fragments.get(3);
        waitFor("the folder is listed", () -> pictures.items.size() == 1);
        tapRow(pictures.mRvPicture, 0);
        PictureDetailsActivity details = next(main, PictureDetailsActivity.class);
        tapRow(details.mRvImageDetails, 1);
        PictureBannerActivity banner = next(details, PictureBannerActivity.class);
        waitFor("the tapped picture, the second newest", () -> tvFetched("/DCIM/Trip/p2.jpg"));

        // Moving the pager to item 0 goes back to p3, the first of three pictures.
        banner.mVpBanner.setCurrentItem(0);
        idle();
        waitFor("previous shows the newest", () -> tvFetched("/DCIM/Trip/p3.jpg"));
        assertEquals("1/3", banner.mTvNumber.getText().toString());

        // From here the log must hold exactly the auto-play fetches. Starting at p3 (index 0),
        // auto-play shows p2, then p1, then wraps to p3, which fetchedNames checks in order.
        TvStandIn.CALLS.clear();
        banner.findViewById(R.id.cl_start).performClick();
        // Each round advances the clock one auto-play step and gives the network fetch 300 ms. The
        // loop ends as soon as p3 was fetched, so no extra picture enters the log.
        for (int i = 0; i < 4 && !tvFetched("/DCIM/Trip/p3.jpg"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            Thread.sleep(300);
            idle();
        }
        waitFor("auto-play wrapped to the first picture", () -> tvFetched("/DCIM/Trip/p3.jpg"));
        assertEquals(Arrays.asList("p2.jpg", "p1.jpg", "p3.jpg"), fetchedNames());
    }

    /** The Document tab takes txt, Word, PowerPoint, Excel, csv and pdf files, whatever the case, and no media. */
    @Test
    public void documentListTakesOnlyDocumentFiles() throws Exception {
        // Every file is stored as application/octet-stream, so the filter must work from the name.
        // c.PDF is listed as pdf despite its upper case, and g.jpg, h.mp3 and i.html are left out.
        String[] names = {"a.txt", "b.docx", "c.PDF", "d.pptx", "e.xls", "f.csv", "g.jpg", "h.mp3", "i.html"};
        for (int i = 0; i < names.length; i++) {
            TestPhone.addToMediaStore(textFile("Documents/" + names[i], "x"), "application/octet-stream", i, 0);
        }
        MainActivity main = startMain(2);
        DocumentFragment documents = (DocumentFragment) main.fragments.get(2);
        waitFor("the Document tab is filled", () -> documents.adapter.getItemCount() > 0);
        List<String> listed = new ArrayList<>();
        for (MediaBean bean : documents.mediaList) {
            listed.add(bean.getFilename() + "/" + bean.getMimeType());
        }
        // Each entry reads name without extension, then type. The order is the reverse of the
        // third argument, so f (5) comes first and a (0) last.
        assertEquals(Arrays.asList("f/csv", "e/xls", "d/pptx", "c/pdf", "b/docx", "a/txt"), listed);

        // Row 3 is c/pdf. With no TV the tap opens the device search, and that same bean is kept
        // in CastState.cachedMedia.
        tapRow(documents.mDocumentRv, 3);
        assertEquals("without a TV a tap opens the device search", SearchDeviceActivity.class.getName(), startedScreen(main));
        assertEquals(documents.mediaList.get(3), CastState.cachedMedia);
    }

    /** A shown PDF page is written to <storage>/document_temp/document_temp.jpg and cast as /document_temp/document_temp.jpg?code=. */
    @Test
    public void pdfPageIsCastAsTheServedTemporaryImage() throws Exception {
        TestPhone.addToMediaStore(textFile("Documents/c.pdf", "%PDF-1.4"), "application/pdf", 1, 0);
        connectTv();
        MainActivity main = startMain(2);
        DocumentFragment documents = (DocumentFragment) main.fragments.get(2);
        waitFor("the Document tab lists the PDF", () -> documents.adapter.getItemCount() == 1);
        tapRow(documents.mDocumentRv, 0);
        DocumentCastControlActivity screen = next(main, DocumentCastControlActivity.class);
        // The viewer is a bundled asset page given the file server URL as its query. The double
        // slash arises because the server root is followed by a path that starts with a slash.
        assertEquals("file:///android_asset/pdf/index.html?http://127.0.0.1:12989//Documents/c.pdf",
                shadowOf(screen.mPdfViewer).getLastLoadedUrl());
        HttpURLConnection served = (HttpURLConnection) new URL("http://127.0.0.1:12989//Documents/c.pdf").openConnection();
        assertEquals("the phone's server serves the PDF at that address", 200, served.getResponseCode());
        served.disconnect();
        // the viewer page, a file, may read no other file and no other origin's answers
        assertFalse(screen.mPdfViewer.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(screen.mPdfViewer.getSettings().getAllowUniversalAccessFromFileURLs());

        // Robolectric's WebView keeps a 0x0 frame; give it the size of its frame on screen.
        View frame = (View) screen.mPdfViewer.getParent();
        // Gives the WebView the width and height of its parent frame, so the page capture after
        // load has a non-zero size.
        ReflectionHelpers.setField(screen.mPdfViewer, "mRight", frame.getWidth());
        ReflectionHelpers.setField(screen.mPdfViewer, "mBottom", frame.getHeight());
        // Called directly in place of the viewer page reporting that it finished loading. The 600
        // ms idle lets any delayed capture and cast run.
        screen.onPdfLoadFinished();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("the page went to the TV", () -> tvFetched("/document_temp/document_temp.jpg?code="));
        assertTrue(new File(storage, "document_temp/document_temp.jpg").length() > 0);
        assertEquals(View.GONE, screen.mDocLoading.getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    static String startedScreen(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor("a screen was started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    /** The names of the pictures the TV fetched, in order. */
    static List<String> fetchedNames() {
        List<String> names = new ArrayList<>();
        synchronized (TvStandIn.CALLS) {
            for (String call : TvStandIn.CALLS) {
                if (call.startsWith("FETCH ")) {
                    String url = call.split(" ")[1];
                    names.add(url.substring(url.lastIndexOf('/') + 1));
                }
            }
        }
        return names;
    }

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
        // The id is "primary:" plus the path under storage. For example, Download/picked.jpg gives
        // primary:Download/picked.jpg.
        String docId = "primary:" + storage.toPath().relativize(file.toPath());
        Uri uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", docId);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /**
     * Runs only main-looper tasks that are already due. Delayed tasks need idleFor to advance the
     * clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls (20 ms + idle) until the condition holds, at most 5 s. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        boolean holds = condition.getAsBoolean();
        for (int i = 0; i < 250 && !holds; i++) {
            Thread.sleep(20);
            idle();
            holds = condition.getAsBoolean();
        }
        assertTrue(what, holds);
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

    /**
     * Writes any UTF-8 text. Tests use it for .mp4, .mp3 and .pdf names where only the extension
     * matters.
     */
    File textFile(String path, String text) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /**
     * setup creates, starts and resumes the activity, and the controller is recorded for tearDown.
     * Tests read main.fragments at the same index as the tab, for example 2 for documents and 3
     * for pictures.
     */
    static MainActivity startMain(int tab) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(controller);
        MainActivity main = controller.get();
        idle();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(tab).select();
        idle();
        return main;
    }

    /** Taps the row at the position of a laid-out list; returns the row. */
    static View tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        holder.itemView.performClick();
        idle();
        return holder.itemView;
    }

    /**
     * Takes the next started intent, checks its target class, and builds the activity with that
     * intent so its extras arrive. The controller joins screens so tearDown stops it.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        screens.add(controller);
        T activity = controller.get();
        idle();
        return activity;
    }
}
