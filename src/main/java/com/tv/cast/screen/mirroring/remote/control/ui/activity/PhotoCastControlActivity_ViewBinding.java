/*
 * Connects PhotoCastControlActivity's fields to four views looked up by id under a root view, and
 * sends clicks on three of them to its onViewClick method through debouncing listeners. A single
 * lookup of the background image serves both as a field and as a click target. unbind nulls the
 * four fields and removes the three listeners. It may be called only once, because it throws when
 * target is already null.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StatusBarHeightView;

public final class PhotoCastControlActivity_ViewBinding implements Unbinder {
    public PhotoCastControlActivity target;
    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    public View viewImageBg;
    public View viewExit;
    public View viewConnect;

    @UiThread
    public PhotoCastControlActivity_ViewBinding(final PhotoCastControlActivity photoCastControlActivity, View view) {
        this.target = photoCastControlActivity;
        photoCastControlActivity.mTopLayout = Utils.findRequiredViewAsType(view, R.id.layout_cast_photo_top, "field 'mTopLayout'", ConstraintLayout.class);
        photoCastControlActivity.mTopSpace = Utils.findRequiredViewAsType(view, R.id.top_space, "field 'mTopSpace'", StatusBarHeightView.class);
        photoCastControlActivity.mImageView = Utils.findRequiredViewAsType(view, R.id.img_photo_cast, "field 'mImageView'", ImageView.class);
        // Found once, checked as an ImageView by castView for mImageBg, and reused as a click
        // target. The background, exit and connect views all reach onViewClick, which tells them
        // apart by the view passed in.
        View imageBgView = Utils.findRequiredView(view, R.id.img_photo_cast_bg, "field 'mImageBg' and method 'onViewClick'");
        photoCastControlActivity.mImageBg = Utils.castView(imageBgView, R.id.img_photo_cast_bg, "field 'mImageBg'", ImageView.class);
        this.viewImageBg = imageBgView;
        imageBgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                photoCastControlActivity.onViewClick(p0);
            }
        });
        View exitView = Utils.findRequiredView(view, R.id.img_photo_control_exit, "method 'onViewClick'");
        this.viewExit = exitView;
        exitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                photoCastControlActivity.onViewClick(p0);
            }
        });
        View connectView = Utils.findRequiredView(view, R.id.img_photo_control_connect, "method 'onViewClick'");
        this.viewConnect = connectView;
        connectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                photoCastControlActivity.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, and throwing there stops the same bindings from
        // being cleared twice.
        PhotoCastControlActivity photoCastControlActivity = this.target;
        if (photoCastControlActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        photoCastControlActivity.mTopLayout = null;
        photoCastControlActivity.mTopSpace = null;
        photoCastControlActivity.mImageView = null;
        photoCastControlActivity.mImageBg = null;
        // Listeners are removed before the view references, leaving no path from the views back to
        // the activity.
        this.viewImageBg.setOnClickListener(null);
        this.viewImageBg = null;
        this.viewExit.setOnClickListener(null);
        this.viewExit = null;
        this.viewConnect.setOnClickListener(null);
        this.viewConnect = null;
    }
}
