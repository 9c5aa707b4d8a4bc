/*
 * Sorts found videos by a height parsed from their resolution text, tallest first, and places
 * those without a readable height last.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders found videos best first by resolution ("1920x1080" is 1080, "720p" is 720); videos
 * without one come last.
 */
public class VideoUrlComparator {

    /**
     * An optional "digits x" prefix is skipped and the next digit run is captured, so "1920x1080"
     * yields 1080.
     */
    private static final Pattern HEIGHT = Pattern.compile("(?:\\d+x)?(\\d+)");

    public static Comparator<MediaBean> comparator = new Comparator<MediaBean>() {
        @Override
        public int compare(MediaBean a, MediaBean b) {
            // Comparing b before a gives descending order, so -1 (no height) sorts to the end.
            return Integer.compare(height(b.getResolution()), height(a.getResolution()));
        }
    };

    private static int height(String resolution) {
        if (resolution == null) {
            return -1;
        }
        Matcher matcher = HEIGHT.matcher(resolution);
        // find takes the first match anywhere in the text, so "720p" yields 720; text without
        // digits gives -1.
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }
}
