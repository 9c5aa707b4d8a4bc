package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Sends the typed pairing code to the device being paired.
 */
public class PairingCodeConfirmListener implements DialogInterface.OnClickListener {

    private final EditText input;
    private final InputMethodManager imm;

    public PairingCodeConfirmListener(EditText input, InputMethodManager imm) {
        this.input = input;
        this.imm = imm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DeviceItemClickListener.pairingDevice != null) {
            DeviceItemClickListener.pairingDevice.sendPairingKey(input.getText().toString().trim());
        }
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
