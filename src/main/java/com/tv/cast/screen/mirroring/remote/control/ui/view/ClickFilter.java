/*
 * One static timestamp is shared by every caller, so a tap on one guarded button also blocks taps
 * on any other within the window.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.os.SystemClock;

/**
 * Guards a button against double taps.
 */
public class ClickFilter {
    private static long lastClickTime;

    /** True, and the time recorded, only when windowMs has passed since the last allowed click. */
    public static boolean isClickAllowed(long windowMs) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first call always passes. For example, with a 500 ms
        // window and the last allowed click at 1000, a tap at 1300 is refused and the recorded
        // time does not move.
        if (lastClickTime != 0 && now - lastClickTime < windowMs) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
