// Stands in for the analytics service's user properties: each one is written to Logcat only and sent nowhere.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.util.Log;

/**
 * Sets analytics user properties (the web page's domain, the web-cast mode).
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void setProperty(String name, String value) {
        Log.d(TAG, name + " = " + value);
    }
}
