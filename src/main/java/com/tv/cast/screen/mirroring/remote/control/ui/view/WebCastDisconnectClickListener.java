/*
 * Closes the browser-cast connection and then resets the device search screen's browser row.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.service.CastForegroundService;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;

/**
 * Disconnects the TV browser: the browser-cast server closes, and the row shows disconnected.
 */
public class WebCastDisconnectClickListener implements View.OnClickListener {

    private final SearchDeviceActivity activity;

    public WebCastDisconnectClickListener(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The session is a static field and is null when no connection was started; otherwise it
        // is cast to CastConnection to stop it.
        if (CastForegroundService.session != null) {
            ((CastConnection) CastForegroundService.session).stop();
        }
        // The row is reset even when there was no session to stop.
        activity.resetWebCastStatus();
    }
}
