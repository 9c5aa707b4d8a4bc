package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.DialogInterface;

import com.connectsdk.device.ConnectableDevice;
import com.tv.cast.screen.mirroring.remote.control.adapter.SearchDeviceAdapter;

/**
 * Cancels pairing: drops the connect to the device being paired.
 */
public class PairingAlertCancelListener implements DialogInterface.OnClickListener {

    private final SearchDeviceAdapter adapter;

    public PairingAlertCancelListener(SearchDeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConnectableDevice device = DeviceItemClickListener.pairingDevice;
        if (device != null) {
            device.removeListener(adapter.deviceListener);
            device.disconnect();
        }
        adapter.cancelConnectTimeout();
        adapter.dismissDialogs();
        CastManager.connecting = false;
    }
}
