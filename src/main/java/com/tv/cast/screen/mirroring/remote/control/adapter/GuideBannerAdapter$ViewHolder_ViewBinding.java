/*
 * Fills the three views of a guide banner page holder by looking each id up in the source view and
 * casting it to its widget type, and clears them again on unbind. The target reference is the only
 * state, and unbind sets it to null.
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

public class GuideBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
    public GuideBannerAdapter.ViewHolder target;

    @UiThread
    public GuideBannerAdapter$ViewHolder_ViewBinding(GuideBannerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideBannerAdapter.ViewHolder target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCover = null;
        target.mTvTitle = null;
        target.mIvBg = null;
    }
}
