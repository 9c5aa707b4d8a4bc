/*
 * Waits until the decor view is attached, then passes the window and that view to
 * StatusBarUtils.applyCutoutMode and unregisters, so a later re-attach does nothing.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;
import android.view.Window;

/**
 * Applies the cutout mode once the decor view is attached, then stops listening.
 */
public class DecorViewAttachListener implements View.OnAttachStateChangeListener {
    public final Window window;

    public DecorViewAttachListener(Window window) {
        this.window = window;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        StatusBarUtils.applyCutoutMode(window, v);
        v.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
