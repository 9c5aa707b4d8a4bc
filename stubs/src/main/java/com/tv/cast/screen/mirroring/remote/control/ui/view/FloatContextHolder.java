// Stands in for the floating-view library's context holder (EnFloatingView's EnContext).
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;

/**
 * The application context the floating view is built with; App.onCreate sets it.
 */
public class FloatContextHolder {
    public static Context appContext;
}
