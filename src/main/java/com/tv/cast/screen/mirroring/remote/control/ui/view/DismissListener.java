/*
 * Ties the dialog's dismissal to leaving the picture banner through exitBanner.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.DialogInterface;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.PictureBannerActivity;

/**
 * Leaves the picture banner once its "stop casting?" dialog is closed, by either button.
 */
public class DismissListener implements DialogInterface.OnDismissListener {

    public final PictureBannerActivity activity;

    public DismissListener(PictureBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismiss listeners run on every dismissal, so a back press or an outside tap also leaves
        // the banner.
        activity.exitBanner();
    }
}
