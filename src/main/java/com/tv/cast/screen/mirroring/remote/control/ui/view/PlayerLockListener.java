package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.PlayerActivity;

/**
 * Told by VideoController when its lock button locks or unlocks the screen. While locked, Back
 * does nothing in PlayerActivity.
 */
public class PlayerLockListener {
    private final PlayerActivity activity;

    public PlayerLockListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onLockChanged(boolean locked) {
        activity.backDisabled = locked;
    }
}
