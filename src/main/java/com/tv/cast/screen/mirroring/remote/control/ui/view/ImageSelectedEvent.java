/*
 * Carries the picture list of one folder as a sticky event. The screen opened afterwards can
 * therefore still receive it. The list reference is stored as given.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

import java.util.List;

/**
 * Sticky event: the pictures of the folder tapped in the picture tab, for PictureDetailsActivity.
 */
public class ImageSelectedEvent {
    public List<MediaBean> mediaList;

    public ImageSelectedEvent(List<MediaBean> mediaList) {
        this.mediaList = mediaList;
    }
}
