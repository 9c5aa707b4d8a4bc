/*
 * Reposts itself on the address view every 300 ms until the service reports a session, then writes
 * the device address and the browser port.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.service.CastForegroundService;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.BrowserActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the address the TV browser must open once the browser-cast server runs. Until then it asks
 * the service for the server again and retries shortly after, for up to 3 s.
 */
public class ServerStartRunnable implements Runnable {

    private final BrowserActivity activity;
    private int retries = 10;

    public ServerStartRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // retries-- checks before decrementing, so from 10 there are ten reposts, about 3 s. On
        // the next run the count is 0, the check fails and the address is shown even without a
        // session. The count lives in this instance, which is what gets reposted.
        if (CastForegroundService.session == null && retries-- > 0) {
            // the service may have been created after the first request was posted
            EventBus.getDefault().post("create_browser_server");
            activity.mAddress.postDelayed(this, 300);
            return;
        }
        activity.mAddress.setText("http://" + AppUtils.getLocalIp(activity) + ":" + CastForegroundService.BROWSER_PORT);
    }
}
