// Stands in for the analytics service (Umeng events): each event is written to Logcat only and sent nowhere.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.util.Log;

/**
 * Records an analytics event, with or without a value.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static Context context;

    public static void logEvent(String event) {
        Log.d(TAG, event);
    }

    public static void logEventWithParam(String event, String value) {
        Log.d(TAG, event + " = " + value);
    }
}
