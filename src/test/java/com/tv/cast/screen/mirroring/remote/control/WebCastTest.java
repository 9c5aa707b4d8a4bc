package com.tv.cast.screen.mirroring.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.WebVideoUrlsDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.WebFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.TvStandIn;

/** Jobs 11 and 12: casting a video found in a web page; bookmarks and browsing history. */
@RunWith(RobolectricTestRunner.class)
public class WebCastTest {

    HttpServer site;
    String base;

    @Before
    public void setUp() throws Exception {
        site = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        site.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith(".mp4") ? new byte[4096] : "<html><title>Clips</title></html>".getBytes();
            String type = path.endsWith(".mp4") || path.equals("/stream") ? "video/mp4" : "text/html";
            exchange.getResponseHeaders().add("Content-Type", type);
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
            if (!"HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        site.start();
        base = "http://127.0.0.1:" + site.getAddress().getPort();
    }

    @After
    public void tearDown() {
        site.stop(0);
        TvStandIn.stop();
    }

    static void poll(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Connects the TV stand-in as device search would: SSDP, then the app's device listener. */
    static void connectTv() throws Exception {
        int ssdpPort;
        try (ServerSocket s = new ServerSocket(0)) {
            ssdpPort = s.getLocalPort();
        }
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1");
        System.setProperty("connectsdk.ssdp.port", String.valueOf(ssdpPort));
        TvStandIn.start(8060, ssdpPort, true);
        final ConnectableDevice[] found = new ConnectableDevice[1];
        DiscoveryManager.getInstance().addListener(new DiscoveryManagerListener() {
            public void onDeviceAdded(DiscoveryManager m, ConnectableDevice d) { found[0] = d; }
            public void onDeviceUpdated(DiscoveryManager m, ConnectableDevice d) { }
            public void onDeviceRemoved(DiscoveryManager m, ConnectableDevice d) { }
            public void onDiscoveryFailed(DiscoveryManager m, ServiceCommandError e) { }
        });
        DiscoveryManager.getInstance().start();
        poll("the TV is found", () -> found[0] != null);
        found[0].addListener(CastManager.getInstance().deviceListener);
        found[0].connect();
        poll("the TV is connected", () -> CastManager.getInstance().isConnected());
    }

    /** Opens the Web tab of MainActivity and waits for its tiles. */
    static WebFragment webTab() throws InterruptedException {
        poll("the first-run tiles are saved", () -> AppUtils.getBookmarks().size() >= 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebFragment) {
                return (WebFragment) f;
            }
        }
        throw new AssertionError("no Web tab");
    }

    /** What the browser engine does for one page: history entry, callbacks, resource loads. */
    static void engineLoads(WebView web, String url, String... resources) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        shadowOf(web).pushEntryToHistory(url);
        client.onPageStarted(web, url, null);
        client.doUpdateVisitedHistory(web, url, false);
        for (String resource : resources) {
            client.onLoadResource(web, resource);
        }
        client.onPageFinished(web, url);
    }

    @Test
    public void job11_videoInPageIsCastToTv() throws Exception {
        connectTv();
        WebFragment tab = webTab();
        tab.getView().findViewById(R.id.clSearch).performClick();
        Intent open = shadowOf(tab.requireActivity()).getNextStartedActivity();
        WebCastActivity web = Robolectric.buildActivity(WebCastActivity.class, open).setup().get();
        web.etTop.setText(base + "/page.html");
        web.etTop.onEditorAction(EditorInfo.IME_ACTION_GO);
        WebView view = web.agentWeb.getWebCreator().getWebView();
        assertEquals(base + "/page.html", shadowOf(view).getLastLoadedUrl());

        engineLoads(view, base + "/page.html", base + "/style.css", base + "/clip.mp4");
        poll("the video list opens", () -> WebVideoUrlsDialog.instance != null
                && WebVideoUrlsDialog.instance.mRlv250 != null
                && WebVideoUrlsDialog.instance.mRlv250.getChildCount() == 1);
        WebVideoUrlsDialog.instance.mRlv250.getChildAt(0).performClick();
        poll("the TV fetched the video", () -> TvStandIn.CALLS.toString().contains("/clip.mp4"));
        poll("the control screen opens", () -> {
            Intent next = shadowOf(web).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CastControlActivity.class.getName());
        });
    }

    @Test
    public void explore() throws Exception {
        WebFragment tab = webTab();
        System.out.println("X: " + "tiles " + tab.bookAdapter.getData().size() + " " + tab.rvData.getChildCount());
        tab.getView().findViewById(R.id.clSearch).performClick();
        Intent open = shadowOf(tab.requireActivity()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<WebCastActivity> ctl = Robolectric.buildActivity(WebCastActivity.class, open).setup();
        WebCastActivity web = ctl.get();
        web.etTop.setText(base + "/a.html");
        web.etTop.onEditorAction(EditorInfo.IME_ACTION_GO);
        WebView view = web.agentWeb.getWebCreator().getWebView();
        engineLoads(view, base + "/a.html");
        web.etSearch.setText(base + "/b.html");
        web.etSearch.onEditorAction(EditorInfo.IME_ACTION_GO);
        System.out.println("X: " + "loaded " + shadowOf(view).getLastLoadedUrl());
        engineLoads(view, base + "/b.html", base + "/stream", base + "/seg.ts", base + "/pic.png");
        System.out.println("X: " + "last enabled " + web.ivLast.isEnabled() + " next " + web.ivNext.isEnabled());
        poll("dialog", () -> WebVideoUrlsDialog.instance != null && WebVideoUrlsDialog.instance.mRlv250 != null && WebVideoUrlsDialog.instance.mRlv250.getChildCount() > 0);
        System.out.println("X: " + "dialog rows " + WebVideoUrlsDialog.instance.mRlv250.getChildCount() + " beans " + web.mediaBeans.size());
        WebVideoUrlsDialog.instance.mRlv250.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(web).getNextStartedActivity();
        System.out.println("X: " + "no tv -> " + next);
        web.findViewById(R.id.last).performClick();
        System.out.println("X: " + "goBack " + shadowOf(view).getGoBackInvocations() + " url " + view.getUrl());
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, view.getUrl(), false);
        System.out.println("X: " + "after back last " + web.ivLast.isEnabled() + " next " + web.ivNext.isEnabled() + " search " + web.etSearch.getText());
        web.findViewById(R.id.next).performClick();
        System.out.println("X: " + "goFwd " + shadowOf(view).getGoForwardInvocations() + " url " + view.getUrl());
        web.findViewById(R.id.ivRefresh).performClick();
        System.out.println("X: " + "reload " + shadowOf(view).getReloadInvocations());
        web.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("X: " + "popup showing " + web.collectPopup.popupWindow.isShowing());
        web.collectPopup.findViewById(R.id.cl_add_to).performClick();
        System.out.println("X: " + "bookmarked " + web.isBookmarked(web.currentUrl) + " sel " + web.ivCollect.isSelected() + " n " + AppUtils.getBookmarks().size() + " hist " + AppUtils.getHistoryList().size());
        web.findViewById(R.id.menu).performClick();
        web.collectPopup.findViewById(R.id.cl_history).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult res = shadowOf(web).getNextStartedActivityForResult();
        System.out.println("X: " + "history -> " + res.intent + " " + res.requestCode);
        com.tv.cast.screen.mirroring.remote.control.ui.activity.BookHistoryActivity bh = Robolectric.buildActivity(com.tv.cast.screen.mirroring.remote.control.ui.activity.BookHistoryActivity.class, res.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : bh.getSupportFragmentManager().getFragments()) {
            if (f.getView() == null) { System.out.println("X: nov " + f); continue; }
            androidx.recyclerview.widget.RecyclerView rv = f.getView().findViewById(R.id.rv_data);
            System.out.println("X: " + "frag " + f + " rows " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        }
        ctl.pause();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("X: " + "tiles after " + tab.bookAdapter.getData().size());
        web.findViewById(R.id.ivBack).performClick();
        System.out.println("X: " + "finishing " + web.isFinishing());
    }
}
