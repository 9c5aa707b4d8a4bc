/*
 * Declares a dialog type built on BaseDialog whose only constructor passes null to the base class.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import com.tv.cast.screen.mirroring.remote.control.ui.view.BaseDialog;

public class ConnectFailedDialog extends BaseDialog {
    protected ConnectFailedDialog() {
        super(null);
    }
}
