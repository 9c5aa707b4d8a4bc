/*
 * Static helpers for each activity's status bar: its colour, its height, a top margin for views,
 * and dark icons by one of three routes. MIUI and Flyme use reflection and stock Android uses a
 * system UI flag. The ROM-specific setters return false when their class or field is missing, so
 * callers can try the next route. Static fields describe the device once per process, and
 * needsStatusBarShade reads mode.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Status-bar colour, dark icons on MIUI, Flyme and Android 6+, translucency and the display
 * cutout.
 */
public class StatusBarUtils {
    /** How dark icons were set: 0 not yet, 1 MIUI, 2 Flyme, 3 Android M and later. */
    public static int mode = 0;
    public static String manufacturer = Build.MANUFACTURER;
    /** Brand names; empty, as the brand checks compare hidden strings. */
    public static String[] brandNames = {};
    /**
     * Lower-cased with Locale.ROOT so the device locale cannot change the letters; a null brand
     * becomes an empty string.
     */
    public static String deviceBrand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
    /** The EMUI version of Huawei ROMs, empty elsewhere. */
    public static String romVersion = systemProperty("ro.build.version.emui");

    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) by reflection. A missing key
     * gives the empty default, and any reflection failure also returns empty.
     */
    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status bar ignores the colour, and the window must draw system bar
        // backgrounds for setStatusBarColor to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Identifier 0 means the framework dimen was not found, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Moves a top bar below a transparent status bar. */
    public static void adjustTopView(Activity activity, View view) {
        // Views whose params have no margins are left unchanged. The top margin is replaced, not
        // added to: with a 63 px bar it becomes 63 whatever it was before.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = getStatusBarHeight(activity);
            view.setLayoutParams(params);
        }
    }

    /**
     * True on systems older than Android 4.4, whose status bar cannot be tinted; the dark-icon
     * setup is skipped there.
     */
    public static boolean isTintUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /** MIUI's own dark-icon flag; false when the ROM is not MIUI. */
    public static boolean setMiuiStatusBar(Window window, boolean dark) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) changes only the bits in mask: passing darkFlag as the
            // value sets dark icons, 0 clears them, and other extra flags stay.
            setExtraFlags.invoke(window, dark ? darkFlag : 0, darkFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Flyme's own dark-icon flag; false when the ROM is not Flyme. */
    public static boolean setFlymeStatusBar(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears only the dark-icon bit and keeps the rest of meizuFlags;
            // setAttributes then applies the changed params to the window.
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setAndroidStatusBar(Window window, boolean dark) {
        View decor = window.getDecorView();
        // Starts from the current flags so other system UI settings survive; the light-status-bar
        // flag is what makes the icons dark.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Lets the content use the cutout area when the screen has one. */
    public static void applyCutoutMode(Window window, View decor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Insets are null until the decor is attached to a window, so a call before that changes
        // nothing.
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets != null && insets.getDisplayCutout() != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Short-edge mode lets the layout extend into a cutout on the screen's short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /** EMUI 3 draws a transparent status bar wrongly; it keeps the older translucent flag. */
    public static boolean useTranslucentStatus() {
        return romVersion != null && romVersion.contains("EmotionUI_3");
    }

    /**
     * A fully transparent bar needs a shade where the icons cannot be made dark: before Android 6
     * on ROMs other than MIUI and Flyme.
     */
    public static boolean needsStatusBarShade() {
        // API 22 with mode 0 needs a shade, API 22 with mode 1 does not, and API 23 or later never
        // does.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M && mode != 1 && mode != 2;
    }
}
