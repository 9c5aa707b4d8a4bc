/*
 * Button listener that closes the sheet and then hands the exit to the sheet's callback.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.ExitNativeAdView;

/**
 * The exit sheet's "exit" button: closes the sheet and leaves the app.
 */
public class ExitClickListener implements View.OnClickListener {
    public final ExitNativeAdView dialog;

    public ExitClickListener(ExitNativeAdView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The callback is cast to ExitDialogListener, so the sheet must hold one; any other
        // callback type throws ClassCastException.
        dialog.dismiss();
        ((ExitDialogListener) dialog.callback).onExit();
    }
}
