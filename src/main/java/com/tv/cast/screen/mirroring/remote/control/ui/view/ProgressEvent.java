/*
 * Carries one playback position, in seconds, as a plain mutable event object.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Playback position reported by the TV browser page, in seconds.
 */
public class ProgressEvent {
    public double progress;

    public ProgressEvent(double progress) {
        this.progress = progress;
    }
}
