/*
 * Opens BrowserActivity from the device search screen when the browser row is tapped.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.BrowserActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;

/**
 * The "browser" row of the device search: opens the screen with the address for the TV browser.
 */
public class WebCastClickListener implements View.OnClickListener {

    private final SearchDeviceActivity activity;

    public WebCastClickListener(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the Context, so the new screen joins the current task.
        activity.startActivity(new Intent(activity, BrowserActivity.class));
    }
}
