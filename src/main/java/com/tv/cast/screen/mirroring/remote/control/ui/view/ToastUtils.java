/*
 * Shows a short toast through the application instance, so callers need no Context.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.widget.Toast;

import com.tv.cast.screen.mirroring.remote.control.common.MyApplication;

/**
 * A short toast without a Context argument.
 */
public class ToastUtils {

    public static void show(String text) {
        // Toast.makeText must run on a thread with a Looper, normally the main thread.
        Toast.makeText(MyApplication.instance, text, Toast.LENGTH_SHORT).show();
    }
}
