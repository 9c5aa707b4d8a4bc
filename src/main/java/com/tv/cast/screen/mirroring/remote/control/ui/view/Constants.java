package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * The phone's media server.
 */
public class Constants {
    // port of LocalServer
    public static final String PORT = "12989";
}
