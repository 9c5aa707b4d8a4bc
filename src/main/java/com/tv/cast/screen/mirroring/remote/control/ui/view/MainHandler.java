package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared Handler of the main thread. MainActivity clears it on destroy; the getter makes a new
 * one when that has happened.
 */
public class MainHandler {
    public static Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
