package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Timing of the splash.
 */
public class DelayConstants {
    // ms between two checks of the splash wait
    public static int checkInterval = 1000;
}
