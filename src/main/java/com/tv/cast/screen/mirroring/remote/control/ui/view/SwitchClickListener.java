/*
 * Flips the route mode on each tap, updating both the switch's selected state and the stored
 * preference.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.dialog.WebVideoUrlsDialog;

/**
 * The route / direct mode switch of the web video sheet. The choice is kept in the
 * "web_video_cast_route_mode" preference.
 */
public class SwitchClickListener implements View.OnClickListener {
    public final WebVideoUrlsDialog dialog;

    public SwitchClickListener(WebVideoUrlsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The new mode is the inverse of the switch's current selected state. The view and the
        // preference are written together so that they always match.
        boolean routeMode = !dialog.mIvSwitch.isSelected();
        dialog.mIvSwitch.setSelected(routeMode);
        AppUtils.putBoolean(dialog.requireContext(), "web_video_cast_route_mode", routeMode);
    }
}
