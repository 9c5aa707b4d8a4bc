/*
 * Static helpers shared across screens, with no instance state apart from currentPage. Every
 * preference read and write goes through one private SharedPreferences file. castMedia is the main
 * path. It chooses between local playback and casting, and turns a file path into a LocalServer
 * URL built from getLocalIp. It then launches the item through the device's MediaPlayer
 * capability. On success it stores the session in CastManager and either reports through the
 * listener or opens CastControlActivity. The bookmark and history helpers read LitePal tables, and
 * the bar helpers change the window's flags and colours.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;
import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.bean.HistoryBean;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PlayerActivity;

import org.litepal.LitePal;

import java.util.List;

/**
 * The app's helpers: preferences, sizes, system bars, network, bookmarks and history, and the
 * routine that casts a media item to the connected device.
 */
public class AppUtils {
    private static final String PREFS_NAME = "cast_app_prefs";

    /** The selected tab of the main screen. */
    public static int currentPage;

    // ---------------------------------------------------------------- preferences

    private static SharedPreferences prefs(Context context) {
        // Every helper reads and writes this single app-private file, so a key written by
        // putBoolean is seen by getBoolean anywhere in the app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a read right after already sees the new value; the same holds for putInt.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Records that the main screen's overlay guide has been stepped through. */
    public static void setMainGuideDone(Context context, boolean done) {
        putBoolean(context, "main_guide_done", done);
    }

    /** Records whether the first-run guide is still to be shown. */
    public static void setShowGuide(Context context, boolean show) {
        putBoolean(context, "show_guide", show);
    }

    // ---------------------------------------------------------------- sizes

    public static int dp2px(float dp) {
        // Uses the system display density rather than a context's, and rounds to the nearest
        // pixel: with density 1.5, 15 dp gives 22.5 + 0.5 = 23.0, so 23 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Goes through the activity's WindowManager and its default display, unlike getScreenWidth and
     * getScreenHeight, which read the context's display metrics.
     */
    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    // ---------------------------------------------------------------- system bars

    /** Lays the content under a transparent status bar. */
    public static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS would draw its own scrim and override the colour set below, so
        // it is cleared first; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing FLAG_FULLSCREEN keeps the status bar shown; only the layout flags below move
        // the content underneath it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE keeps
        // the reported insets the same whether bars are shown or hidden.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark status-bar icons on a light bar when light is true, the way the ROM supports it. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        Window window = activity.getWindow();
        // StatusBarUtils.mode picks the path: 1 goes to setMiuiStatusBar, 2 to setFlymeStatusBar,
        // and anything else to the platform call. That call is only made from API 23 (M) on, so on
        // older systems outside those two modes the icons stay as they are.
        if (StatusBarUtils.mode == 1) {
            StatusBarUtils.setMiuiStatusBar(window, light);
        } else if (StatusBarUtils.mode == 2) {
            StatusBarUtils.setFlymeStatusBar(window, light);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setAndroidStatusBar(window, light);
        }
    }

    /** Hides the status bar (true) or shows it again (false). */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The player's bars: content under transparent status and navigation bars. */
    public static void setupSystemBars(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_HIDE_NAVIGATION only lays the content out under the navigation bar; the bar
        // itself stays visible, now transparent, because no hiding flag is set.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    // ---------------------------------------------------------------- network

    /** The phone's Wi-Fi IPv4 address, the host of every media URL served on port 12989. */
    public static String getLocalIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getIpAddress holds the IPv4 address with its first octet in the lowest byte, so the
        // bytes are read from low to high: 0x0100A8C0 gives 192.168.0.1.
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // A missing connection info gives null, which is returned as is.
        String ssid = info == null ? null : info.getSSID();
        // A plain SSID comes wrapped in double quotes, and these are stripped, so "Home" becomes
        // Home. The length check keeps a lone quote character, which both starts and ends with a
        // quote, away from substring(1, 0).
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when the active network is up and is Wi-Fi; a phone on mobile data alone gives
        // false here but true from isOnline.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** A network is up; the exit interstitials are only tried then. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---------------------------------------------------------------- bitmaps

    /**
     * A blurred, quarter-size copy of src for the picture backgrounds, or null without a source.
     */
    public static Bitmap blurBitmap(Context context, Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        // Working at a quarter of each side cuts the pixel count sixteenfold and blurs further for
        // the same radius; Math.max keeps each side at least 1, so a 3x3 source becomes 1x1.
        int width = Math.max(1, src.getWidth() / 4);
        int height = Math.max(1, src.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(src, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius shrinks with the image, with a floor of 1: a radius of 40 on a 1080x1920
        // source blurs a 270x480 copy with r = 10.
        int r = Math.max(1, radius / 4);
        int[] tmp = new int[pixels.length];
        // A horizontal pass from pixels into tmp, then a vertical pass from tmp back into pixels,
        // gives a two-dimensional box average without summing a full square for every pixel.
        boxBlur(pixels, tmp, width, height, r, true);
        boxBlur(tmp, pixels, width, height, r, false);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * One pass of a box blur over a row-major ARGB array: each output pixel is the per-channel
     * mean of up to 2r+1 neighbours along its row (horizontal) or column. in and out must be
     * different arrays, because the window reads neighbours that would otherwise already be
     * overwritten.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        // In the horizontal pass line walks rows and i walks columns; the roles swap in the
        // vertical pass, while the index stays row * width + column in both.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels actually summed,
                // so border pixels average fewer neighbours instead of mixing in black. n is never
                // 0 because k = i is always included: with r = 2 and i = 0, k runs 0..2 and n = 3.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = horizontal ? in[line * width + k] : in[k * width + line];
                    // The unsigned shift plus mask reads alpha as 0-255 whatever the sign of the
                    // packed int.
                    a += (c >>> 24) & 0xFF;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                    n++;
                }
                // Each mean stays within 0-255, so the four channels repack without overlapping.
                int c = ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
                if (horizontal) {
                    out[line * width + i] = c;
                } else {
                    out[i * width + line] = c;
                }
            }
        }
    }

    // ---------------------------------------------------------------- casting

    /**
     * Casts one item to the connected device: images are displayed, video and audio played. A
     * local file is served by LocalServer at http://ip:12989/path-after-/0/ (its whole path on
     * another volume). On the
     * "PLAY_ON_PHONE" entry the item plays in PlayerActivity instead. Without a listener a
     * successful video or audio cast opens the control screen.
     */
    public static void castMedia(Context context, MediaBean media, CastManager.CastListener listener) {
        // The connected device held by CastManager decides the route: the PLAY_ON_PHONE entry
        // plays locally, and having no device or no MediaPlayer capability fails at once.
        ConnectableDevice device = CastManager.getInstance().connectedDevice;
        if (device != null && "PLAY_ON_PHONE".equals(device.getFriendlyName())) {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("player_media_bean", media);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        MediaPlayer mediaPlayer = device == null ? null : device.getCapability(MediaPlayer.class);
        // This failure is reported synchronously on the caller's thread, not posted like the
        // launch results below.
        if (mediaPlayer == null) {
            if (listener != null) {
                listener.onCastResult(false);
            }
            return;
        }
        String path = media.getFilepath();
        String url;
        // Any path beginning with http, https included, is sent to the device unchanged.
        if (path.startsWith("http")) {
            url = path;
        } else {
            // The local server is started before the URL is handed to the device, which fetches
            // the file from it.
            LocalServer.startServer();
            url = "http://" + getLocalIp(context) + ":" + Constants.PORT + Uri.encode(path.substring(path.contains("/0/") ? path.indexOf("/0/") + 2 : 0), "/");
        }
        String mimeType = media.getMimeType();
        MediaInfo mediaInfo = new MediaInfo.Builder(url, mimeType).setTitle(media.getFilename()).build();
        // The application context outlives the calling screen, so the control screen can still be
        // opened after the caller has gone; starting from it requires FLAG_ACTIVITY_NEW_TASK.
        Context appContext = context.getApplicationContext();
        // set by the casting bar's cancel (MainActivity cl_cancel) while this launch is under way
        CastManager.getInstance().stopped = false;
        // Both callbacks post their work to MainHandler's handler, so CastManager's fields and the
        // listener are handled there rather than on the thread the SDK calls back on.
        MediaPlayer.LaunchListener launchListener = new MediaPlayer.LaunchListener() {
            @Override
            public void onSuccess(MediaPlayer.MediaLaunchObject launchObject) {
                MainHandler.getHandler().post(() -> {
                    CastManager manager = CastManager.getInstance();
                    // stopped was cleared just before the launch, so it is true here only if the
                    // cast was cancelled while this launch was under way. The new session is then
                    // closed, and neither the listener nor the control screen hears of it.
                    if (manager.stopped) {
                        launchObject.launchSession.close(null);
                        return;
                    }
                    // The launch object and its media control replace any earlier session's in
                    // CastManager before subscribePlayState is called.
                    manager.mediaLaunchObject = launchObject;
                    manager.mediaControl = launchObject.mediaControl;
                    manager.subscribePlayState();
                    // An image is only displayed: CastState's current media is left unchanged and
                    // the control screen is never opened, whether or not a listener was passed.
                    if (mimeType != null && mimeType.startsWith("image")) {
                        if (listener != null) {
                            listener.onCastResult(true);
                        }
                        return;
                    }
                    // Only video and audio become the current media.
                    CastState.setCurrentMedia(media);
                    if (listener != null) {
                        listener.onCastResult(true);
                    } else {
                        Intent intent = new Intent(appContext, CastControlActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(ServiceCommandError error) {
                // Launch errors reach a listener only; without one a failed launch shows nothing.
                MainHandler.getHandler().post(() -> {
                    if (listener != null) {
                        listener.onCastResult(false);
                    }
                });
            }
        };
        // A null MIME type counts as video or audio and goes to playMedia, where false is the loop
        // flag.
        if (mimeType != null && mimeType.startsWith("image")) {
            mediaPlayer.displayImage(mediaInfo, launchListener);
        } else {
            mediaPlayer.playMedia(mediaInfo, false, launchListener);
        }
    }

    /** Casts the item at index of the list. */
    public static void castMedia(Context context, List<MediaBean> list, int index) {
        // No listener is passed, so a successful video or audio cast opens the control screen; an
        // index outside the list throws from list.get.
        castMedia(context, list.get(index), null);
    }

    // ---------------------------------------------------------------- bookmarks and history

    /** Every bookmark in the order it was saved; the fixed tiles (add, YouTube, Google, Facebook) first. */
    public static List<BookmarkBean> getBookmarks() {
        return LitePal.findAll(BookmarkBean.class);
    }

    /** The bookmarks of the bookmark list screen: all but the "add" tile. */
    public static List<BookmarkBean> getBookmarkList() {
        List<BookmarkBean> list = getBookmarks();
        // The first bookmark is taken as the add tile and removed from the returned list only,
        // leaving the stored rows untouched; an empty table gives an empty list rather than an
        // exception.
        if (!list.isEmpty()) {
            list.remove(0);
        }
        return list;
    }

    /** The pages visited in the in-app browser, newest first. */
    public static List<HistoryBean> getHistoryList() {
        // The sort happens in the query itself, on the time column, descending.
        return LitePal.where().order("time desc").find(HistoryBean.class);
    }

    /** The site's own favicon, at the root of the address's host. */
    public static String getFaviconUrl(String address) {
        Uri uri = Uri.parse(address);
        return uri.getScheme() + "://" + uri.getHost() + "/favicon.ico";
    }

    /** The text reads as a web address rather than search words. */
    public static boolean isUrl(String text) {
        // The text is trimmed first, so surrounding spaces do not stop a match. WEB_URL also
        // accepts addresses without a scheme, such as example.com, for which hasScheme returns
        // false.
        return Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    public static boolean hasScheme(String text) {
        return text.startsWith("http://") || text.startsWith("https://");
    }

    // ---------------------------------------------------------------- other apps

    /**
     * Opens the app, or its Play Store page when it is not installed; extra is appended to the
     * store query.
     */
    public static void openApp(Context context, String packageName, String extra) {
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launcher activity; either way the store page is opened.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
            return;
        }
        try {
            // extra is appended unchanged, so it must begin with & to add a query parameter, or be
            // empty.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + extra)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + extra)));
        }
    }
}
