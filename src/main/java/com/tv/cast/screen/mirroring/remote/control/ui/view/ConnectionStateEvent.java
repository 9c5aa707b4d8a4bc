/*
 * Holds only the flag; a subscriber reads connected to choose between the two states.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * A ConnectSDK device became ready (true) or was disconnected (false).
 */
public class ConnectionStateEvent {
    public boolean connected;

    public ConnectionStateEvent(boolean connected) {
        this.connected = connected;
    }
}
