/*
 * Touches SearchDeviceActivity's views directly, so it must run on the main thread. Besides
 * swapping the Wi-Fi hint for the list, it refreshes the shown network name before startDiscovery
 * begins a new search.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;

/**
 * Wi-Fi is back: shows the device list again and searches the network.
 */
public class WifiConnectTask implements Runnable {

    private final SearchDeviceActivity activity;

    public WifiConnectTask(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mWifiDisConnect.setVisibility(View.GONE);
        activity.mScrollView.setVisibility(View.VISIBLE);
        activity.mWifiName.setText(AppUtils.getWifiName(activity));
        activity.startDiscovery();
    }
}
