package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

import java.util.List;

/**
 * Sticky hand-off of a picture list and the position to show to PictureBannerActivity.
 */
public class MediaPlayEvent {
    public List<MediaBean> mediaList;
    public int position;
    public boolean autoPlay;

    public MediaPlayEvent(List<MediaBean> mediaList, int position, boolean autoPlay) {
        this.mediaList = mediaList;
        this.position = position;
        this.autoPlay = autoPlay;
    }
}
