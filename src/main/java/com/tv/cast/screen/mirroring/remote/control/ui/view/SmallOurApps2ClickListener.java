/*
 * Reads the package name from the card when tapped and, if it is non-empty, asks AppUtils to open
 * it; a null or empty name makes the tap do nothing.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.SmallOurApps2;

/**
 * A tap on MainActivity's promotion card opens the promoted app's store page.
 */
public class SmallOurApps2ClickListener implements View.OnClickListener {
    public final SmallOurApps2 view;

    public SmallOurApps2ClickListener(SmallOurApps2 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(view.packageName)) {
            AppUtils.openApp(view.getContext(), view.packageName, "");
        }
    }
}
