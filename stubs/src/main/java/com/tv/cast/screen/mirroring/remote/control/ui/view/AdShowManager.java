// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a full-screen ad for a placement. No ad is shown: the listener is told at once that the
 * ad is over.
 */
public class AdShowManager {
    public static final AdShowManager INSTANCE = new AdShowManager();

    public void init(Context context, int timeoutMs) {
    }

    public void show(Activity activity, AdPlacement placement, final AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onClose(false);
                listener.onAdClosed(false);
            }
        });
    }
}
