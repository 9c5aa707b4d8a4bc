package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tv.cast.screen.mirroring.remote.control.adapter.SearchDeviceAdapter;

/**
 * Closes the pairing-code dialog and drops the connect, as the pairing alert's cancel does.
 */
public class PairingCodeCancelListener implements DialogInterface.OnClickListener {

    private final SearchDeviceAdapter adapter;
    private final InputMethodManager imm;
    private final EditText input;

    public PairingCodeCancelListener(SearchDeviceAdapter adapter, InputMethodManager imm, EditText input) {
        this.adapter = adapter;
        this.imm = imm;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.setText("");
        new PairingAlertCancelListener(adapter).onClick(dialog, which);
    }
}
