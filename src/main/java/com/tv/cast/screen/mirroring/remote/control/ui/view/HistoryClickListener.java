/*
 * Closes the browser's menu popup, then opens BookHistoryActivity for a result, so that a picked
 * bookmark or history row is handed back to WebCastActivity.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.BookHistoryActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;

/**
 * "Bookmarks and history" in the browser's menu popup. A row picked there comes back as the
 * "link" extra of request 0x01, which WebCastActivity.onActivityResult loads.
 */
public class HistoryClickListener implements View.OnClickListener {
    public final WebCastActivity activity;

    public HistoryClickListener(WebCastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collectPopup.popupWindow.dismiss();
        // This request code must match the one WebCastActivity.onActivityResult checks, or the
        // returned link is ignored.
        activity.startActivityForResult(new Intent(activity, BookHistoryActivity.class), 0x01);
    }
}
