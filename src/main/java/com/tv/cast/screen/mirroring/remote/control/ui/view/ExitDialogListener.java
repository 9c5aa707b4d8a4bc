/*
 * Callback given to the exit sheet. Its only action is to finish MainActivity, which the sheet
 * triggers from the exit button and also when it has no ad to show.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.ExitNativeAdView;

/**
 * The user confirmed leaving from the exit sheet (or there was no sheet to show): closes
 * MainActivity.
 */
public class ExitDialogListener implements ExitNativeAdView.ExitCallback {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onExit() {
        activity.finish();
    }
}
