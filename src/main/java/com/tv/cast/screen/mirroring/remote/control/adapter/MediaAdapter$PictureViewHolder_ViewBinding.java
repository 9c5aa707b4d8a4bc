/*
 * Fills the cover, name and count views of a picture row holder by looking each id up in the
 * source view and casting it to its type, and nulls them again on unbind. The quoted field name is
 * used in the error that reports a missing view.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class MediaAdapter$PictureViewHolder_ViewBinding implements Unbinder {
    public MediaAdapter.PictureViewHolder target;

    @UiThread
    public MediaAdapter$PictureViewHolder_ViewBinding(MediaAdapter.PictureViewHolder target, View source) {
        this.target = target;

        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaAdapter.PictureViewHolder target = this.target;
        // A repeat unbind throws, because the first call has already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCover = null;
        target.mTvName = null;
        target.mTvCount = null;
    }
}
