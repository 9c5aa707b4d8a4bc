package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PlayerActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;

/**
 * "Play" in an audio row's menu: plays the audio on the phone. The row position picks the audio
 * icon (MediaAdapter.getAudioIcon).
 */
public class PlayItemListener implements View.OnClickListener {
    public final AudioFragment fragment;
    public final int position;
    public final MediaBean media;
    public final PopupWindow popupWindow;

    public PlayItemListener(AudioFragment fragment, int position, MediaBean media, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.position = position;
        this.media = media;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (fragment.isAdded()) {
            media.setAudioCoverPos(position);
            fragment.startActivity(new Intent(fragment.requireContext(), PlayerActivity.class)
                    .putExtra("player_media_bean", media));
        }
    }
}
