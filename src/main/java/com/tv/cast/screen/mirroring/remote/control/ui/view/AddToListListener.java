/*
 * Closes the menu, then on a background thread loads the stored cast queue, checks it for the same
 * file path and saves it back with the audio appended.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.AudioFragment;

import java.util.List;

/**
 * "Add" in an audio row's menu: appends the audio to the cast queue, unless a queued item already
 * has its file path.
 */
public class AddToListListener implements View.OnClickListener {
    public final AudioFragment fragment;
    public final MediaBean media;
    public final PopupWindow popupWindow;

    public AddToListListener(AudioFragment fragment, MediaBean media, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.media = media;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // A fragment that is no longer attached has no context, so nothing is queued.
        if (!fragment.isAdded()) {
            return;
        }
        media.setLocalMediaType("audio");
        // The application context is captured so the background task holds no reference to the
        // fragment or its activity.
        final Context context = fragment.requireContext().getApplicationContext();
        AppExecutors.backgroundExecutor.execute(() -> {
            List<MediaBean> queue = CastState.loadQueue(context);
            for (MediaBean item : queue) {
                if (item.getFilepath().equals(media.getFilepath())) {
                    // A duplicate ends the task before saving, leaving the stored queue untouched.
                    return;
                }
            }
            queue.add(media);
            CastState.saveQueue(context, queue);
        });
    }
}
