package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * The privacy policy dialog of the settings screen. The policy page starts loading into the
 * dialog's content when the dialog is built; its button closes the dialog.
 */
public class OpenUrlListener implements BaseDialog.ButtonCallback {
    public final PolicyContent view;
    public final String url;

    public OpenUrlListener(PolicyContent view, String url) {
        this.view = view;
        this.url = url;
        view.loadUrl(url);
    }

    @Override
    public void onClick(BaseDialog dialog, DialogButton which) {
        dialog.dismiss();
    }
}
