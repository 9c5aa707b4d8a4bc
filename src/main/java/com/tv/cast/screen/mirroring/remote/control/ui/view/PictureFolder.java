package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One image folder of the picture tab: its directory, its pictures and the picture shown as its
 * cover.
 */
public class PictureFolder {
    public String path;
    public List<MediaBean> pictures = new ArrayList<>();
    public MediaBean cover;

    public PictureFolder(String path) {
        this.path = path;
    }
}
