/*
 * Changes SearchDeviceActivity's views and its devices list, so it must run on the main thread.
 * The list is emptied in place and then passed to adapter.setDevices, so the adapter is given the
 * now-empty list.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;

/**
 * Wi-Fi is lost: shows the Wi-Fi hint and empties the device list.
 */
public class WifiDisconnectTask implements Runnable {

    private final SearchDeviceActivity activity;

    public WifiDisconnectTask(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mWifiDisConnect.setVisibility(View.VISIBLE);
        activity.mScrollView.setVisibility(View.GONE);
        activity.devices.clear();
        activity.adapter.setDevices(activity.devices);
    }
}
