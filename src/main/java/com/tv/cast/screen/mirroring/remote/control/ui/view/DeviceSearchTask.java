/*
 * A posted check that restarts discovery only when the device list is still empty and the screen
 * is still open.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;

/**
 * Searches again when no device was found since the screen resumed.
 */
public class DeviceSearchTask implements Runnable {

    private final SearchDeviceActivity activity;

    public DeviceSearchTask(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.devices.isEmpty()) {
            // The list is hidden while the new search runs.
            activity.setDeviceListVisible(false);
            activity.startDiscovery();
        }
    }
}
