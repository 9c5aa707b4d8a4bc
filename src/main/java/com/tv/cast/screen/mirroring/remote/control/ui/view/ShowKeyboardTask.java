/*
 * A posted task that asks the input method to show the keyboard for the activity's top text field.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;

/**
 * Opens the keyboard on the address box, so an address or search can be typed at once.
 */
public class ShowKeyboardTask implements Runnable {
    public final WebCastActivity activity;

    public ShowKeyboardTask(WebCastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request that the system may decline, and it takes effect only
        // while the field has focus.
        manager.showSoftInput(activity.etTop, InputMethodManager.SHOW_IMPLICIT);
    }
}
