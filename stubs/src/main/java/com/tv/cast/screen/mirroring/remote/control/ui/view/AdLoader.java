// Stands in for the ad SDK: no ad is ever loaded or shown, and every call that the app waits on
// reports back (closed / failed) so that each screen goes on.
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;

/**
 * The app-open ad loader handle kept by AdInitializer. It loads nothing.
 */
public class AdLoader {
    public final AdInitializer initializer;
    public final Context context;

    // listener: always null from the app
    public AdLoader(AdInitializer initializer, Object listener, Context context) {
        this.initializer = initializer;
        this.context = context;
    }
}
