// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;

/**
 * Would show the app-open ad when the app comes back to the foreground. It is only registered.
 */
public class ConfigListener {
    public final AdInitializer initializer;
    public final Context context;

    public ConfigListener(AdInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }
}
