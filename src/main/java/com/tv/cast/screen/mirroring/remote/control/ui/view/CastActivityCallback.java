package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Marks an activity that CastManager may call back.
 */
public interface CastActivityCallback {
}
