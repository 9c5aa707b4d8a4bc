/*
 * Receives WebVideoAdapter's click on a web video and hands the item straight to the dialog that
 * owns the list.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.adapter.WebVideoAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.WebVideoUrlsDialog;

/**
 * A tapped web video in the sheet is cast by the dialog.
 */
public class AdapterItemCallback implements WebVideoAdapter.MediaListener {
    public final WebVideoUrlsDialog dialog;

    public AdapterItemCallback(WebVideoUrlsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMediaClick(MediaBean bean) {
        // The tapped MediaBean passes through unchanged.
        dialog.castVideo(bean);
    }
}
