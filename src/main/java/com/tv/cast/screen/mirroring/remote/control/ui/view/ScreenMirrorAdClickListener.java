/*
 * Reads the package name from the card view at click time, so if the card's package changes later,
 * a tap opens the current one.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.ScreenMirrorNativeADView;

/**
 * A tap on the mirroring screen's promotion card opens the promoted app's store page.
 */
public class ScreenMirrorAdClickListener implements View.OnClickListener {
    public final ScreenMirrorNativeADView view;

    public ScreenMirrorAdClickListener(ScreenMirrorNativeADView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A null or empty package name does nothing, so a card without data ignores taps.
        if (!TextUtils.isEmpty(view.packageName)) {
            AppUtils.openApp(view.getContext(), view.packageName, "");
        }
    }
}
