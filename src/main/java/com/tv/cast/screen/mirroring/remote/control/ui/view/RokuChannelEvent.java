/*
 * Plain holder pairing a report type with its raw string value; position values arrive as text for
 * the receiver to parse.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * A report from the app's Roku channel: type "status" (playing, buffering, finished, ...),
 * "video_position" or "audio_position" (value in ms).
 */
public class RokuChannelEvent {
    public String type;
    public String value;

    public RokuChannelEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
