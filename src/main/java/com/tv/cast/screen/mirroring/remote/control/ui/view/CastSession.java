package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * The base type of the browser-cast session held by CastForegroundService (a CastConnection).
 */
public abstract class CastSession {
}
