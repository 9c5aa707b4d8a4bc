/*
 * Touch handling for the web-cast ad view. Once a native ad is bound, touches pass through to it;
 * until then, the listener consumes them itself and a tap opens the promoted app's store page.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.WebCastAdView;

/**
 * While the web-cast screen's ad view shows the promoted app, a tap opens that app's store page. Once a native ad is
 * bound, touches go to the ad view.
 */
public class WebCastAdTouchListener implements View.OnTouchListener {
    public final WebCastAdView view;

    public WebCastAdTouchListener(WebCastAdView view) {
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (view.nativeAd != null) {
            // Returning false leaves the touch to the ad view's own handling.
            return false;
        }
        // Acting only on ACTION_UP opens the page once per tap. With no package name, nothing
        // opens.
        if (event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(view.packageName)) {
            AppUtils.openApp(view.getContext(), view.packageName, "");
        }
        // Consuming ACTION_DOWN as well is what makes the later ACTION_UP arrive here.
        return true;
    }
}
