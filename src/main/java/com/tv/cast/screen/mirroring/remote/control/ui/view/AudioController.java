/*
 * Builds the audio player's overlay in code. A vertical block holding the cover image and the file
 * name is centred in the controller, and the control bar from PlayerController.createControlBar is
 * pinned to its bottom. Every view is created in the constructor, and nothing here changes them
 * afterwards.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.cast.screen.mirroring.remote.control.adapter.MediaAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

/**
 * Audio controls: the track's cover and title in the middle and the control bar at the bottom.
 */
public class AudioController extends PlayerController {

    public AudioController(Context context, MediaBean media) {
        super(context);
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView cover = new ImageView(context);
        // The cover is a bundled drawable that MediaAdapter.getAudioIcon picks from the item's
        // stored cover position, shown at 200 by 200 dp; it is not art read from the file.
        cover.setImageResource(MediaAdapter.getAudioIcon(media.getAudioCoverPos()));
        info.addView(cover, new LinearLayout.LayoutParams(AppUtils.dp2px(200f), AppUtils.dp2px(200f)));

        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        // One line, cut with an ellipsis at the end, so a long file name cannot make the centred
        // block taller.
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        int padding = AppUtils.dp2px(16f);
        title.setPadding(padding, padding, padding, padding);
        title.setText(media.getFilename());
        info.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        addView(createControlBar(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
