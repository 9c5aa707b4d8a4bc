package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Sticky event: CastControlActivity got a new intent, so an open cast queue reloads.
 */
public class NewIntentEvent {
}
