/*
 * Ties the dialog's dismissal to leaving the photo cast screen through handleExit.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.DialogInterface;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.PhotoCastControlActivity;

/**
 * Leaves the photo cast screen once its "stop casting?" dialog is closed, by either button.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final PhotoCastControlActivity activity;

    public DialogDismissListener(PhotoCastControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismiss listeners run on every dismissal, so a back press or an outside tap also leaves
        // the screen.
        activity.handleExit();
    }
}
