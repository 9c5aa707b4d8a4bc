/*
 * Process-wide static holders shared between screens: a video count and a map of VideoUrlEvent
 * values keyed by string.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * The videos of the current parse batch, filled by WebCastActivity.
 */
public class VideoCache {
    public static int videoCount = 0;
    public static Map<String, VideoUrlEvent> videoMap = new ArrayMap<>();
}
