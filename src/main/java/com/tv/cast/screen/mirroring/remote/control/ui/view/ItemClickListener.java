/*
 * Click handler for a row in CastQueueAdapter's sheet. It moves the highlight from the previously
 * playing row to this one and makes the row's media current in CastState. It then casts the media:
 * as a URL on the phone's file server when a web cast is connected, otherwise through
 * AppUtils.castMedia. It records the cast in history with 1 or 0 for those two paths and closes
 * the dialog.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.graphics.Color;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.adapter.CastQueueAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

/**
 * Tap on a cast queue row: the row turns into the playing one and its item is cast, through the
 * phone's file server to a TV browser or through the connected device. Becoming the current media
 * announces the change (MediaChangedEvent), so the control screen follows; the sheet closes.
 */
public class ItemClickListener implements View.OnClickListener {
    public final CastQueueAdapter adapter;
    public final CastQueueAdapter.CastQueueViewHolder holder;
    public final int position;

    public ItemClickListener(CastQueueAdapter adapter, CastQueueAdapter.CastQueueViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is fixed when the listener is created, so it must still match mediaList at
        // click time.
        MediaBean media = adapter.mediaList.get(position);
        if (adapter.playingNameView != null) {
            adapter.playingNameView.setTextColor(Color.parseColor("#0B0B0B"));
        }
        holder.mediaName.setTextColor(Color.parseColor("#107AFD"));
        // The adapter remembers the highlighted name view so the next tap can reset that row's
        // colour.
        adapter.playingNameView = holder.mediaName;
        CastState.setCurrentMedia(media);
        if (CastManager.webCastConnected) {
            String path = media.getFilepath();
            String url = "http://" + AppUtils.getLocalIp(adapter.context) + ":" + Constants.PORT
                    + path.substring(path.contains("/0/") ? path.indexOf("/0/") + 2 : 0);
            // Audio MIME types use the audio cast call; everything else is cast as video.
            if (media.getMimeType().startsWith("audio")) {
                CastController.castAudioUrl(url);
            } else {
                CastController.castVideoUrl(url);
            }
            adapter.saveToHistory(media, 1, media.getLocalMediaType());
        } else {
            AppUtils.castMedia(adapter.context, media, null);
            adapter.saveToHistory(media, 0, media.getLocalMediaType());
        }
        adapter.dialog.dismiss();
    }
}
