/*
 * Connects a DeleteDialog to its content view. The dialog has no bound fields, so the constructor
 * only finds the OK and Cancel views and attaches debouncing listeners that forward to
 * onViewClicked(View). unbind() removes both listeners, once.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class DeleteDialog_ViewBinding implements Unbinder {
    public DeleteDialog target;

    /**
     * Kept so unbind() can detach the listener; the dialog itself holds no reference to this view.
     */
    public View viewOk;

    public View viewCancel;

    @UiThread
    public DeleteDialog_ViewBinding(final DeleteDialog target, View source) {
        this.target = target;

        View view;
        // If the layout lacks tv_ok or tv_cancel, the required lookup throws here.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field directly; because the field is nulled first, a repeat call throws rather
        // than touching the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewOk.setOnClickListener(null);
        viewOk = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
