package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * CastState.currentMedia switched to another item.
 */
public class MediaChangedEvent {
    public MediaChangedEvent() {
    }
}
