/*
 * Listener object for WebCastActivity's ad view, holding a reference to the activity and adding no
 * callbacks of its own.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.WebCastAdView;

/**
 * WebCastActivity's listener on its bottom ad view. The view only keeps it.
 */
public class WebCastAdListener implements WebCastAdView.WebNativeADListener {
    public final WebCastActivity activity;

    public WebCastAdListener(WebCastActivity activity) {
        this.activity = activity;
    }
}
