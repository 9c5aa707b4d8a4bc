/*
 * Counts down once per connect attempt and acts only at the end, because onTick does nothing. When
 * time runs out it leaves a finished connect alone and also backs off while either pairing dialog
 * is on screen. Otherwise it clears the global connecting flag and resets the selected row's icon.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.os.CountDownTimer;

import com.tv.cast.screen.mirroring.remote.control.adapter.SearchDeviceAdapter;

/**
 * Gives up a connect that is not ready in time, unless the TV is waiting for pairing.
 */
public class ConnectTimeoutTimer extends CountDownTimer {

    private final SearchDeviceAdapter adapter;

    public ConnectTimeoutTimer(SearchDeviceAdapter adapter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (CastManager.getInstance().connectedDevice != null) {
            return;
        }
        if ((adapter.pairingAlertDialog != null && adapter.pairingAlertDialog.isShowing())
                || (adapter.pairingCodeDialog != null && adapter.pairingCodeDialog.isShowing())) {
            return;
        }
        CastManager.connecting = false;
        // With no selected row there is no icon to reset, and only the flag changes.
        if (adapter.selectedHolder != null) {
            adapter.updateConnectedIcon(adapter.selectedHolder, false);
        }
    }
}
