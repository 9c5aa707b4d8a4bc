/*
 * Builds each command as a map, serializes it with Gson and posts the string on the default
 * EventBus. Nothing here talks to the page directly or learns whether delivery worked. Load, seek
 * and stop each share one private builder keyed by media type. The class also formats millisecond
 * times for display.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Locale;

/**
 * Sends commands to the TV browser page. Each command is a JSON string posted on the EventBus,
 * which CastForegroundService forwards to the page.
 * type: 1 video, 2 audio, 3 image. command: 1 play, 2 pause, 3 load (url), 4 seek (position in
 * ms), 5 stop, 12 volume up, 13 volume down (volume step).
 */
public class CastController {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int COMMAND_LOAD = 3;
    public static final int COMMAND_SEEK = 4;
    public static final int COMMAND_STOP = 5;

    public static void castVideoUrl(String url) {
        load(TYPE_VIDEO, url);
    }

    public static void castAudioUrl(String url) {
        load(TYPE_AUDIO, url);
    }

    /**
     * Unlike video and audio loads, an image load also carries width and height.
     */
    public static void castImage(String url, int width, int height) {
        HashMap map = new HashMap();
        map.put("type", TYPE_IMAGE);
        map.put("command", COMMAND_LOAD);
        map.put("url", url);
        map.put("width", width);
        map.put("height", height);
        send(map);
    }

    public static void seekVideo(int position) {
        seek(TYPE_VIDEO, position);
    }

    public static void seekAudio(int position) {
        seek(TYPE_AUDIO, position);
    }

    public static void stopVideo() {
        stop(TYPE_VIDEO);
    }

    public static void stopAudio() {
        stop(TYPE_AUDIO);
    }

    /**
     * Stops the image shown on the TV.
     */
    public static void stop() {
        stop(TYPE_IMAGE);
    }

    /**
     * "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatTime(long ms) {
        // Example: 3725000 ms is 3725 s, which gives 1 hour, 125 % 3600... more exactly 3725 %
        // 3600 = 125 so 2 minutes, and 5 seconds, so "01:02:05"; 65000 ms gives "01:05".
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        // Below one hour the hours field is dropped; minutes never exceed 59 because they come
        // from the remainder after whole hours.
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static void load(int type, String url) {
        HashMap map = new HashMap();
        map.put("type", type);
        map.put("command", COMMAND_LOAD);
        map.put("url", url);
        send(map);
    }

    private static void seek(int type, int position) {
        HashMap map = new HashMap();
        map.put("type", type);
        map.put("command", COMMAND_SEEK);
        map.put("position", position);
        send(map);
    }

    private static void stop(int type) {
        HashMap map = new HashMap();
        map.put("type", type);
        map.put("command", COMMAND_STOP);
        send(map);
    }

    private static void send(HashMap map) {
        // A new Gson per call writes the raw map's Integer and String values as JSON numbers and
        // strings. HashMap key order is not fixed, so the page must read fields by key.
        String message = new Gson().toJson(map);
        // Posted as a plain String, so any EventBus subscriber to String events receives it.
        EventBus.getDefault().post(message);
    }
}
