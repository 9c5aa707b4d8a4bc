/*
 * Runs off the main thread: one blocking ECP media-player query fills the shared CastState
 * duration and position. The UI thread then sets the seek bar range and the total-time label from
 * the duration. When the request fails, nothing is updated and the earlier values stay.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.connectsdk.device.ConnectableDevice;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastControlActivity;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the media length and position from the Roku media player (ECP query/media-player) and
 * shows the length on the control screen.
 */
public class RokuPositionTask implements Runnable {

    private final CastControlActivity activity;
    private final ConnectableDevice device;

    public RokuPositionTask(CastControlActivity activity, ConnectableDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void run() {
        try {
            String player = RokuChannelInstaller.request("GET", "http://" + device.getIpAddress() + ":8060/query/media-player");
            CastState.duration = readMillis(player, "duration");
            // Both fields are written here on the worker thread, and the duration is read
            // afterwards on the UI thread.
            CastState.position = readMillis(player, "position");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request can outlast the screen; a finishing activity's views are left alone.
                if (activity.isFinishing()) {
                    return;
                }
                activity.mSeekBar.setMax(CastState.duration);
                activity.mTimeTotal.setText(CastController.formatTime(CastState.duration));
            }
        });
    }

    // "<duration>60000 ms</duration>" gives 60000
    private static int readMillis(String xml, String tag) {
        // Takes the first digits after the opening tag, skipping whitespace. If the tag is absent
        // or has no digits the result is 0, so a missing position reads as the start.
        Matcher matcher = Pattern.compile("<" + tag + ">\\s*(\\d+)").matcher(xml);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }
}
