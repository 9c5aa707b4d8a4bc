/*
 * Runs off the main thread and sends the text one character at a time, in order, as literal key
 * presses. The first IOException stops the remaining characters.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Types text on a Roku TV, one POST baseUrl/keypress/Lit_c per character.
 */
public class KeyTextRequest implements Runnable {

    private final String baseUrl;
    private final String text;

    public KeyTextRequest(String baseUrl, String text) {
        this.baseUrl = baseUrl;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < text.length(); i++) {
                // Each character is URL-encoded so that spaces and symbols fit in the path; for
                // example, a space is sent as Lit_+.
                String c = String.valueOf(text.charAt(i));
                RokuChannelInstaller.request("POST", baseUrl + "/keypress/Lit_" + URLEncoder.encode(c, "UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
