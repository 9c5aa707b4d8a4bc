/*
 * Sets the content view, then replaces the window's width, height and gravity through its layout
 * params after the theme has been applied.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

/**
 * Dialog showing the given view in a window of the given size and gravity. Width and height take
 * pixels or the layout constants -1 (match parent) and -2 (wrap content).
 */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context, int width, int height, View content, @StyleRes int theme, int gravity) {
        // The theme is applied by the Dialog constructor, so the attributes set below override any
        // size or gravity it gives.
        super(context, theme);
        setContentView(content);
        Window window = getWindow();
        // The params are read, changed and written back; without setAttributes the window would
        // not pick up the changes.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }
}
