package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * Event: the last video URL of a page parse has been posted.
 */
public class VideoListReadyEvent {
}
