/*
 * Fills the four views of an audio row holder by looking each id up in the source view and casting
 * it to its widget type, and nulls them again on unbind. The string passed with each lookup names
 * the field, so a missing or wrongly typed view is reported by that field name.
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

public class MediaAdapter$AudioViewHolder_ViewBinding implements Unbinder {
    public MediaAdapter.AudioViewHolder target;

    @UiThread
    public MediaAdapter$AudioViewHolder_ViewBinding(MediaAdapter.AudioViewHolder target, View source) {
        this.target = target;

        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaAdapter.AudioViewHolder target = this.target;
        // A null target means unbind has already run; the reference is cleared before the fields
        // so any repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCover = null;
        target.mTvName = null;
        target.mTvAuthor = null;
        target.mIvMore = null;
    }
}
