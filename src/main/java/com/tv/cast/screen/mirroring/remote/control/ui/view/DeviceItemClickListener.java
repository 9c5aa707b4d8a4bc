/*
 * Starts a connect from a device row. A tap on the device that is already connected is ignored;
 * any other tap records the device as the pairing target. Roku devices first have their channel
 * checked on a background executor, and the result is handled back on the UI thread. An installed
 * channel or a non-Roku device connects at once. A missing channel parks the device and its row on
 * the adapter and posts an event that shows the install dialog.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.connectsdk.device.ConnectableDevice;
import com.tv.cast.screen.mirroring.remote.control.adapter.SearchDeviceAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Connects to the tapped device. A Roku TV without the app's channel gets the install dialog
 * first; the connect resumes after the install.
 */
public class DeviceItemClickListener implements View.OnClickListener {

    // the device being connected, which the pairing dialogs act on
    public static ConnectableDevice pairingDevice;

    private final SearchDeviceAdapter adapter;
    private final ConnectableDevice device;
    private final SearchDeviceAdapter.DeviceViewHolder holder;

    public DeviceItemClickListener(SearchDeviceAdapter adapter, ConnectableDevice device, SearchDeviceAdapter.DeviceViewHolder holder) {
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // connectedDeviceId is read only while a device is connected, so it must be set whenever
        // connectedDevice is.
        if (CastManager.getInstance().connectedDevice != null && CastManager.getInstance().connectedDeviceId.equals(device.getId())) {
            return;
        }
        // Set before the Roku check, so pairing dialogs that appear during the connect act on this
        // device.
        pairingDevice = device;
        if ("Roku".equals(device.getServiceId())) {
            AppExecutors.backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The check is given the TV's IP address and runs off the main thread.
                    final boolean installed = RokuChannelInstaller.getInstance().isChannelInstalled(device.getIpAddress());
                    adapter.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Back on the UI thread, because connectTo and the dialog path work
                            // with the row's views.
                            if (installed) {
                                CastManager.connecting = true;
                                adapter.connectTo(holder, device);
                            } else {
                                // Kept so the connect can resume with the same device and row
                                // after the install.
                                adapter.pendingDevice = device;
                                adapter.lastHolder = holder;
                                EventBus.getDefault().post(InstallChannelEvent.showDialog(device.getIpAddress()));
                            }
                        }
                    });
                }
            });
        } else {
            CastManager.connecting = true;
            adapter.connectTo(holder, device);
        }
    }
}
