/*
 * Fills the six views of a video row holder (cover, name, resolution text, duration text, more
 * button and progress bar) by looking each id up in the source view and casting it to its widget
 * type, and nulls them all on unbind. The quoted field name is used in the error that reports a
 * missing or wrongly typed view.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class MediaAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    public MediaAdapter.VideoViewHolder target;

    @UiThread
    public MediaAdapter$VideoViewHolder_ViewBinding(MediaAdapter.VideoViewHolder target, View source) {
        this.target = target;

        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPixel = Utils.findRequiredViewAsType(source, R.id.tv_pixel, "field 'mTvPixel'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        // The id progress_bar_video feeds the field mVideoProgress, so the two names differ on
        // purpose and a change to either must keep this pairing.
        target.mVideoProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar_video, "field 'mVideoProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaAdapter.VideoViewHolder target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCover = null;
        target.mTvName = null;
        target.mTvPixel = null;
        target.mTvDuration = null;
        target.mIvMore = null;
        target.mVideoProgress = null;
    }
}
