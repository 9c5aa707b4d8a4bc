package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PlayerActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;

/**
 * "Play" in a video row's menu: plays the video on the phone.
 */
public class PlayClickListener implements View.OnClickListener {
    public final VideoFragment fragment;
    public final MediaBean media;
    public final PopupWindow popupWindow;

    public PlayClickListener(VideoFragment fragment, MediaBean media, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.media = media;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (fragment.isAdded()) {
            fragment.startActivity(new Intent(fragment.requireContext(), PlayerActivity.class)
                    .putExtra("player_media_bean", media));
        }
    }
}
