/*
 * Formats a millisecond duration as a clock-style label and adds the hour field only when it is
 * needed.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.util.Locale;

/**
 * Duration labels of the media lists.
 */
public class TimeUtils {

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long millis) {
        // Integer division drops partial seconds. For example, 3,725,999 ms gives 3725 s, which is
        // 1 h, 2 min and 5 s, printed as "1:02:05".
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
