/*
 * Wires StopCastDialog's cancel and confirm buttons to onViewClicked and removes that wiring on
 * unbind. Both buttons share one handler, which tells them apart by id, and the view references
 * are kept only so unbind can detach the listeners.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class StopCastDialog_ViewBinding implements Unbinder {

    public StopCastDialog target;

    public View viewCancel;

    public View viewSure;

    /**
     * A missing cancel_btn makes findRequiredView throw before the confirm button gets its
     * listener.
     */
    @UiThread
    public StopCastDialog_ViewBinding(StopCastDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws if called twice, because target is nulled on the first call; the dialog has no bound
     * fields, so only the two listeners are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        StopCastDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
