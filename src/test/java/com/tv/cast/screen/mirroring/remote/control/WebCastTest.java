package com.tv.cast.screen.mirroring.remote.control;

import static com.tv.cast.screen.mirroring.remote.control.TestPhone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.bean.HistoryBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.BookHistoryActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.WebVideoUrlsDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.BookmarkFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.HistoryFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.WebFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClearEditText;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tv.TvStandIn;

/**
 * A video found in a web page is cast to the TV; bookmarks and browsing history.
 * Robolectric's WebView loads nothing, so the test makes the engine's calls on the app's
 * WebViewClient (history entry, page started/finished, one onLoadResource per resource) for pages
 * and media served on 127.0.0.1. The screen is tall enough for the Web tab's second row of tiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WebCastTest {

    /**
     * A master playlist with three variants, two of them at 1920x1080 with different bandwidths.
     * The found-videos test expects one entry per resolution, and the 1920x1080 entry must resolve
     * to high.m3u8.
     */
    static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=5000000,RESOLUTION=1920x1080\nhigh.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=8000000,RESOLUTION=1920x1080\nhigher.m3u8\n";

    HttpServer site;
    String base;
    /**
     * Every activity a test builds that may register on EventBus; tearDown unregisters those still
     * registered, since EventBus's default instance outlives a single test.
     */
    final List<Object> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default; base is
        // built from the port actually bound.
        site = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        site.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Paths ending in .mp4, and /stream, which has no extension, are served as video/mp4,
            // so one video is recognisable by its extension and the other only by its
            // Content-Type. /master.m3u8 gets the playlist text, and every other path gets an
            // empty HTML page labelled text/html.
            boolean video = path.endsWith(".mp4") || path.equals("/stream");
            byte[] body = video ? new byte[4096] : path.equals("/master.m3u8")
                    ? MASTER.getBytes(StandardCharsets.UTF_8) : "<html></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", video ? "video/mp4" : "text/html");
            // For HEAD, a length of -1 tells HttpServer there is no body, so the reply carries
            // only the headers, including Content-Type.
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        site.start();
        base = "http://127.0.0.1:" + site.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // The server and TvStandIn are stopped first. The remaining steps clear static state, so
        // the next test starts with no connected TV, no open dialog and no cached or current
        // media.
        site.stop(0);
        TvStandIn.stop();
        for (Object screen : opened) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        // Cleared because a test may end with the dialog still open, and its static reference
        // would otherwise carry over.
        WebVideoUrlsDialog.instance = null;
        CastManager manager = CastManager.getInstance();
        if (manager.connectedDevice != null) {
            manager.connectedDevice.disconnect();
        }
        manager.setConnectedDevice(null);
        CastState.setCurrentMedia(null);
        CastState.setCachedMedia(null);
    }

    /**
     * Clicks, then gives the main looper 50 ms, so handlers the click posts, such as a dialog or a
     * list refresh, have run before the next assertion.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Connects the TV stand-in as device search does: SSDP, then the app's device listener. */
    static void connectTv() throws Exception {
        // Binds port 0 to learn a free port, then closes the socket so TvStandIn can bind it. The
        // connectsdk.ssdp.port property and TvStandIn then receive the same number.
        int ssdpPort;
        try (ServerSocket s = new ServerSocket(0)) {
            ssdpPort = s.getLocalPort();
        }
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1");
        System.setProperty("connectsdk.ssdp.port", String.valueOf(ssdpPort));
        TvStandIn.start(8060, ssdpPort, true);
        TestPhone.connectFoundTv();
    }

    /** MainActivity on its Web tab, once the first-run tiles are saved. */
    ActivityController<MainActivity> openWebTab() throws InterruptedException {
        // Waits until AppUtils.getBookmarks() reports four entries, the first-run tiles, so later
        // counts and positions are stable; for example, a new tile lands at index 4.
        waitFor("the first-run tiles are saved", () -> AppUtils.getBookmarks().size() == 4);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main.get());
        ((TabLayout) main.get().findViewById(R.id.tab_main)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the first fragment of the given type, searching only the activity's top-level
     * fragment manager, and fails the test if there is none.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The Web tab's search field opens the browser; the address typed there is loaded. */
    WebCastActivity browse(MainActivity main, String address) {
        tap(fragment(main, WebFragment.class).getView().findViewById(R.id.clSearch));
        // The browser is built from the intent MainActivity just started, so it opens exactly as
        // the app opens it.
        WebCastActivity web = Robolectric.buildActivity(WebCastActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        opened.add(web);
        web.etTop.setText(address);
        // IME_ACTION_GO is the action the keyboard's Go key sends; the shadow's last loaded URL
        // then shows that the typed text was loaded unchanged.
        web.etTop.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(address, shadowOf(webView(web)).getLastLoadedUrl());
        return web;
    }

    static WebView webView(WebCastActivity web) {
        // The WebView is reached through the AgentWeb instance's creator, which holds the view the
        // activity loads into.
        return web.agentWeb.getWebCreator().getWebView();
    }

    /** What the browser engine does for a page: a history entry, the client's calls, resource loads. */
    static void engineLoads(WebCastActivity web, String url, String... resources) {
        WebView view = webView(web);
        // Robolectric's WebView keeps the client the app set, so the test calls its methods in an
        // engine's order. The order is: history entry, page started, visited history, each
        // resource, page finished.
        WebViewClient client = shadowOf(view).getWebViewClient();
        shadowOf(view).pushEntryToHistory(url);
        client.onPageStarted(view, url, null);
        client.doUpdateVisitedHistory(view, url, false);
        for (String resource : resources) {
            client.onLoadResource(view, resource);
        }
        client.onPageFinished(view, url);
        // Idling after onPageFinished runs what the client posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads only the rows the RecyclerView has laid out as children, so a long list yields just
     * its visible rows; the id picks which TextView of each row is read.
     */
    static List<String> labels(RecyclerView list, int id) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return labels;
    }

    @Test
    public void videoInTypedPageIsCastToTvByItsOwnUrl() throws Exception {
        // The TV is connected before the page loads, so a tap on a video casts at once instead of
        // opening device search as in the found-videos test.
        connectTv();
        ActivityController<MainActivity> main = openWebTab();
        WebCastActivity web = browse(main.get(), base + "/page.html");
        // style.css is loaded next to clip.mp4, and the dialog must still hold exactly one row, so
        // only the video was picked up.
        engineLoads(web, base + "/page.html", base + "/style.css", base + "/clip.mp4");

        waitFor("the video list opens with the clip", () -> WebVideoUrlsDialog.instance != null
                && WebVideoUrlsDialog.instance.mRlv250 != null
                && WebVideoUrlsDialog.instance.mRlv250.getChildCount() == 1);
        tap(WebVideoUrlsDialog.instance.mRlv250.getChildAt(0));
        // TvStandIn.CALLS records what the TV was asked to do, and the FETCH must name the clip's
        // original URL on the local server.
        waitFor("the TV fetched the clip at its own address", () -> TvStandIn.CALLS.toString()
                .contains("FETCH " + base + "/clip.mp4"));
        // peekNextStartedActivity leaves the intent in place, so the condition can be polled many
        // times.
        waitFor("the control screen opens", () -> {
            Intent next = shadowOf(web).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CastControlActivity.class.getName());
        });
    }

    @Test
    public void bookmarkedAndVisitedPagesAreListedAndOpened() throws Exception {
        ActivityController<MainActivity> main = openWebTab();
        WebCastActivity web = browse(main.get(), base + "/a.html");
        engineLoads(web, base + "/a.html");
        // The menu popup is opened twice: first to bookmark the current page, then to open the
        // lists screen, which the browser starts for a result.
        tap(web.findViewById(R.id.menu));
        tap(web.collectPopup.findViewById(R.id.cl_add_to));
        tap(web.findViewById(R.id.menu));
        tap(web.collectPopup.findViewById(R.id.cl_history));

        ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        BookHistoryActivity lists = Robolectric.buildActivity(BookHistoryActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HistoryFragment history = fragment(lists, HistoryFragment.class);
        // History holds only the page just visited. Bookmarks hold the three built-in sites, then
        // the page just added, in that order.
        assertEquals(Arrays.asList(base + "/a.html"), labels(history.rvData, R.id.tv_address));
        BookmarkFragment bookmarks = fragment(lists, BookmarkFragment.class);
        assertEquals(Arrays.asList("https://m.youtube.com/", "https://www.google.com/", "https://m.facebook.com/",
                base + "/a.html"), labels(bookmarks.rvData, R.id.tv_address));
        // Tapping the fourth bookmark finishes the lists screen with a result. The test hands that
        // result back to the browser with the request's own intent, and the browser must then load
        // the bookmarked URL.
        tap(bookmarks.rvData.getChildAt(3));
        assertTrue(lists.isFinishing());
        shadowOf(web).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(lists).getResultIntent());
        assertEquals(base + "/a.html", shadowOf(webView(web)).getLastLoadedUrl());

        // back on the Web tab the bookmark is a tile that opens its page
        tap(web.findViewById(R.id.ivBack));
        // Pausing and resuming MainActivity replays the return from the browser. The new bookmark
        // then shows as a tile at index 4, after the four first-run tiles.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WebFragment tab = fragment(main.get(), WebFragment.class);
        assertEquals(base + "/a.html", ((TextView) tab.rvData.getChildAt(4).findViewById(R.id.tv_name)).getText().toString());
        tap(tab.rvData.getChildAt(4));
        // The tile starts a screen that carries the page in its link extra.
        assertEquals(base + "/a.html", shadowOf(main.get()).getNextStartedActivity().getStringExtra("link"));
    }

    /**
     * Videos are the loaded resources with a video extension or Content-Type (not pages, images,
     * styles or .ts segments), one per variant of an HLS master playlist (one per resolution);
     * a URL loaded twice is listed once; the dialog lists the best resolution first; with no TV a
     * tap opens the device search with the video to cast.
     */
    @Test
    public void foundVideosAreListedOnceBestFirstAndWithoutTvOpenDeviceSearch() throws Exception {
        ActivityController<MainActivity> main = openWebTab();
        WebCastActivity web = browse(main.get(), base + "/page.html");
        // Of the nine loads, the style, image, .ts segment and /frame (served as text/html) are
        // not videos. clip.mp4 appears twice but counts once, master.m3u8 gives two entries by
        // resolution, and /stream gives one by its Content-Type. That makes four in total.
        engineLoads(web, base + "/page.html", base + "/style.css", base + "/pic.png", base + "/seg0.ts",
                base + "/frame", base + "/clip.mp4", base + "/master.m3u8", base + "/clip.mp4", base + "/stream");
        waitFor("four videos found", () -> web.mediaBeans.size() == 4);
        // After the count reaches four, 300 ms of real time and a looper idle let any late check
        // finish, and the count must still be four.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, web.mediaBeans.size());

        // The dialog that opened on its own at the first find is dismissed, and the cast button
        // reopens it, so the order checked is the one built when the dialog opens.
        WebVideoUrlsDialog.instance.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        tap(web.findViewById(R.id.cast));
        RecyclerView rows = WebVideoUrlsDialog.instance.mRlv250;
        List<String> shown = labels(rows, R.id.item_tv_web_video_resolution);
        // Only the first two rows' order is checked, best resolution first; the list must still
        // hold all four videos.
        assertEquals(Arrays.asList("1920x1080", "640x360"), shown.subList(0, 2));
        assertEquals(4, shown.size());

        // With no TV connected, the tap opens SearchDeviceActivity and stores the chosen variant
        // in CastState: high.m3u8 for 1920x1080. It also clears the dialog's static instance.
        tap(rows.getChildAt(0));
        assertEquals(SearchDeviceActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertEquals(base + "/high.m3u8", CastState.cachedMedia.getFilepath());
        assertNull(WebVideoUrlsDialog.instance);
    }

    /**
     * Deletes and clears: picked history rows, then all of them; all bookmarks (the built-in sites
     * stay); a Web tab tile in edit mode. What is left is what a new screen reads from the store.
     */
    @Test
    public void historyAndBookmarksAreDeletedAndCleared() throws Exception {
        ActivityController<MainActivity> main = openWebTab();
        // These rows are saved straight to the store, so the lists start from known data: one
        // extra bookmark and three visits with times 1000, 2000 and 3000.
        new BookmarkBean("Mine", base + "/mine.html", true).save();
        for (int i = 1; i <= 3; i++) {
            HistoryBean visit = new HistoryBean();
            visit.setName("p" + i);
            visit.setAddress(base + "/p" + i + ".html");
            visit.setTime(i * 1000L);
            visit.save();
        }
        BookHistoryActivity lists = Robolectric.buildActivity(BookHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HistoryFragment history = fragment(lists, HistoryFragment.class);
        // History lists the newest time first: p3 (3000), then p2, then p1.
        assertEquals(Arrays.asList("p3", "p2", "p1"), labels(history.rvData, R.id.website_name));
        tap(history.clEdit);
        // In edit mode, the tap on row 1 picks p2. delete asks for confirmation, and tv_ok in the
        // latest dialog confirms it, leaving p3 and p1.
        tap(history.rvData.getChildAt(1));
        tap(history.delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(Arrays.asList("p3", "p1"), labels(history.rvData, R.id.website_name));
        tap(history.clEdit);
        tap(history.selectAll);
        tap(history.delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Counting through the adapter checks the data itself, not just the rows that are laid
        // out.
        assertEquals(0, history.adapter.getItemCount());

        BookmarkFragment bookmarks = fragment(lists, BookmarkFragment.class);
        tap(bookmarks.clEdit);
        tap(bookmarks.selectAll);
        tap(bookmarks.delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Select-all removes Mine, while the three built-in sites remain in their fixed order.
        assertEquals(Arrays.asList("YouTube", "Google", "Facebook"), labels(bookmarks.rvData, R.id.website_name));

        // Another bookmark is saved directly, so the Web tab has a fifth tile, at index 4, to
        // delete in edit mode.
        new BookmarkBean("Other", base + "/other.html", true).save();
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WebFragment tab = fragment(main.get(), WebFragment.class);
        tap(tab.tvEdit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(tab.rvData.getChildAt(4).findViewById(R.id.delete_web));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Deleting that tile leaves four tiles, and the finish label is hidden again as INVISIBLE,
        // not GONE.
        assertEquals(4, tab.rvData.getChildCount());
        assertEquals(View.INVISIBLE, tab.tvFinish.getVisibility());

        // A new lists screen reads the store afresh: history is empty and three bookmarks remain,
        // so every deletion, including Other from the Web tab, reached the store.
        BookHistoryActivity again = Robolectric.buildActivity(BookHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragment(again, HistoryFragment.class).adapter.getItemCount());
        assertEquals(3, fragment(again, BookmarkFragment.class).adapter.getItemCount());
    }

    /** The address field's clear icon shows only while it is focused; a tap at its edge then keeps the text. */
    @Test
    public void unfocusedAddressKeepsItsTextWhenTappedWhereTheHiddenClearIconWouldBe() {
        // A bare Activity is enough as the context; the attribute set gives the field an end
        // drawable, which serves as its clear icon.
        ClearEditText field = new ClearEditText(Robolectric.buildActivity(Activity.class).get(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.drawableEnd, "@android:drawable/ic_delete").build());
        field.setText("example.com");
        field.layout(0, 0, 300, 100);
        // An ACTION_UP at x 299 of a field 300 pixels wide lands where the end icon would sit. The
        // field never gained focus, so the text must stay.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 299, 50, 0));
        assertEquals("example.com", field.getText().toString());
    }
}
