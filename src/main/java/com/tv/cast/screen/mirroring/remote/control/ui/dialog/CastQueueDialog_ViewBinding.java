/*
 * Connects a CastQueueDialog to its content. The constructor fills the dialog's mode icon, mode
 * label and queue RecyclerView by id. It also attaches a debouncing listener to the play-mode
 * button, which calls the no-argument onViewClicked(). unbind() may run once; it nulls those
 * fields and removes the listener.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class CastQueueDialog_ViewBinding implements Unbinder {
    public CastQueueDialog target;

    /**
     * Kept only so unbind() can remove the listener from the play-mode button.
     */
    public View viewPlayMode;

    @UiThread
    public CastQueueDialog_ViewBinding(final CastQueueDialog target, View source) {
        this.target = target;

        View view;
        target.mModeIcon = Utils.findRequiredViewAsType(source, R.id.mode_icon, "field 'mModeIcon'", ImageView.class);
        target.mModeTv = Utils.findRequiredViewAsType(source, R.id.mode_tv, "field 'mModeTv'", TextView.class);
        target.mPlayQueueRv = Utils.findRequiredViewAsType(source, R.id.play_queue_rv, "field 'mPlayQueueRv'", RecyclerView.class);
        // Required lookup: a layout without play_mode_btn throws here, and the message names the
        // method.
        view = Utils.findRequiredView(source, R.id.play_mode_btn, "method 'onViewClicked'");
        viewPlayMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on because the dialog's handler takes no
                // parameters.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CastQueueDialog target = this.target;
        // Guards against a second unbind(), which would otherwise fail on the nulled viewPlayMode.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mModeIcon = null;
        target.mModeTv = null;
        target.mPlayQueueRv = null;

        viewPlayMode.setOnClickListener(null);
        viewPlayMode = null;
    }
}
