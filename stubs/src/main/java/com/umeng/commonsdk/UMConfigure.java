// Stands in for Umeng's UMConfigure (com.umeng.commonsdk). Nothing is sent anywhere; it only
// notes the call in Logcat.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Start-up of the analytics service.
 */
public class UMConfigure {
    private static final String TAG = "UMConfigure";

    /**
     * App key, channel and push secret are ignored here.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init, device type " + deviceType);
    }
}
