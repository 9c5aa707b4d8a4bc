/*
 * Opens the card's package and adds a referrer parameter built from the card's utmSource.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.SmallOurApps;

/**
 * A tap on the small promotion card opens the promoted app's store page, tagged with the card's
 * UTM source.
 */
public class SmallOurAppsClickListener implements View.OnClickListener {
    public final SmallOurApps view;

    public SmallOurAppsClickListener(SmallOurApps view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(view.packageName)) {
            // %3D is the URL-encoded equals sign: a utmSource of "home" gives
            // "&referrer=utm_source%3Dhome", and a null one is appended as the text "null".
            AppUtils.openApp(view.getContext(), view.packageName, "&referrer=utm_source%3D" + view.utmSource);
        }
    }
}
