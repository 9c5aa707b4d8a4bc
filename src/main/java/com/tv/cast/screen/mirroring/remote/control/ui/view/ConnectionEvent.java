/*
 * Plain carrier of one page report; both fields are public and mutable, and readers match them
 * against string values such as those above.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * A report from the TV browser page, e.g. ("connection", "connection_success") or
 * ("playStatus", "playPlaying" | "playPause" | "playEnd").
 */
public class ConnectionEvent {
    public String type;
    public String value;

    public ConnectionEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
