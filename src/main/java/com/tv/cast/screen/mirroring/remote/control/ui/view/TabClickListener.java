/*
 * Sends a tap on a tab's custom view to the tab itself, so that the TabLayout's selection listener
 * handles paging and styling.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;

/**
 * Tap on a main tab's custom view, whose background takes the tab's own clicks: selects the tab,
 * and the tab listener turns the page and restyles the tabs.
 */
public class TabClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final TabLayout.Tab tab;

    public TabClickListener(MainActivity activity, TabLayout.Tab tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // Selecting the tab that is already selected goes to TabLayout's reselect callback, not
        // its select callback.
        tab.select();
    }
}
