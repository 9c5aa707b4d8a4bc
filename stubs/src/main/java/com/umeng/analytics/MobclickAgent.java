// Stands in for Umeng's MobclickAgent (com.umeng.analytics). Nothing is sent anywhere; it only
// notes the call in Logcat.
package com.umeng.analytics;

import android.util.Log;

/**
 * The analytics agent: how page views are collected.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /**
     * Umeng's PageMode also has MANUAL and legacy modes.
     */
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d(TAG, "page collection mode " + mode);
    }
}
