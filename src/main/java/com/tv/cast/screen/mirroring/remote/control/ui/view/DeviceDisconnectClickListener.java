/*
 * Disconnects through the adapter, then resets the selected row's icon, clears the selection and
 * the global connecting flag, posts a sticky not-casting event and clears the current media.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.connectsdk.device.ConnectableDevice;
import com.tv.cast.screen.mirroring.remote.control.adapter.SearchDeviceAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Disconnects the connected device. The adapter removes its listener first, so the row and the
 * cast state are reset here.
 */
public class DeviceDisconnectClickListener implements View.OnClickListener {

    private final SearchDeviceAdapter adapter;
    private final ConnectableDevice device;

    public DeviceDisconnectClickListener(SearchDeviceAdapter adapter, ConnectableDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        adapter.disconnectDevice();
        // With no selected row, only the shared state is reset.
        if (adapter.selectedHolder != null) {
            adapter.updateConnectedIcon(adapter.selectedHolder, false);
        }
        adapter.selectedHolder = null;
        CastManager.connecting = false;
        // Sticky, so screens that subscribe later still receive the not-casting state.
        EventBus.getDefault().postSticky(new CastStateEvent(false));
        CastState.setCurrentMedia(null);
    }
}
