/*
 * Dismisses only the dialog it holds and touches no cast state.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

/**
 * Cancel in the stop-cast dialog: closes the dialog and keeps casting.
 */
public class CancelClickListener implements View.OnClickListener {
    /**
     * The stop-cast dialog that this button closes.
     */
    public final CenterDialog dialog;

    public CancelClickListener(CenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
