/*
 * Holds one boolean: true means media is casting, and false is posted sticky when a device
 * disconnects.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Whether media is casting. Posted sticky; BaseActivity reads the sticky copy to show or hide the
 * floating "now casting" widget.
 */
public class CastStateEvent {
    public boolean active;

    public CastStateEvent(boolean active) {
        this.active = active;
    }
}
