/*
 * Sends one remote key press as an HTTP POST to the device's keypress endpoint; it is meant to run
 * off the main thread. The key name is looked up in KEYS by a 1-based code, and failures are only
 * logged.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.io.IOException;

/**
 * Presses one Roku remote key: POST baseUrl/keypress/Name. Key codes are 1-based indexes into
 * KEYS (5 Select, 10 Back, 13 Backspace, 17 VolumeDown, 19 VolumeUp).
 */
public class KeyCodeRequest implements Runnable {

    public static final String[] KEYS = {"Home", "Rev", "Fwd", "Play", "Select", "Left", "Right", "Down", "Up", "Back",
            "InstantReplay", "Info", "Backspace", "Search", "Enter", "FindRemote", "VolumeDown", "VolumeMute", "VolumeUp"};

    private final String baseUrl;
    private final int keyCode;

    public KeyCodeRequest(String baseUrl, int keyCode) {
        this.baseUrl = baseUrl;
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        try {
            // keyCode must be between 1 and 19: 1 maps to Home and 19 to VolumeUp. Any other value
            // throws ArrayIndexOutOfBoundsException.
            RokuChannelInstaller.request("POST", baseUrl + "/keypress/" + KEYS[keyCode - 1]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
