/*
 * Connects CastHistoryActivity to its layout. The constructor looks up three views into the
 * activity's fields and attaches click listeners to four more, each forwarding to onViewClick.
 * unbind reverses both. The clickable views are kept in fields only so unbind can detach their
 * listeners.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class CastHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; a second unbind sees null and throws.
     */
    public CastHistoryActivity target;

    public View viewExit;

    public View viewClear;

    public View viewConnect;

    public View viewCancel;

    @UiThread
    public CastHistoryActivity_ViewBinding(final CastHistoryActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted description, when the id is missing or
        // the view has another type, so a renamed id breaks binding in this constructor.
        target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.rv_vh_list, "field 'mHistoryRv'", RecyclerView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.include_history_casting, "field 'mLoading'", ConstraintLayout.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.tx_vh_empty, "field 'mEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_vh_exit, "method 'onViewClick'");
        viewExit = view;
        // All four buttons pass the clicked view through unchanged, which lets onViewClick tell
        // them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_vh_clear, "method 'onViewClick'");
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_vh_connect, "method 'onViewClick'");
        viewConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_cancel, "method 'onViewClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CastHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated call throws at the check above before touching fields that
        // are already null.
        this.target = null;

        target.mHistoryRv = null;
        target.mLoading = null;
        target.mEmpty = null;

        // Each listener is detached before its reference is dropped, so the views no longer call
        // into the activity after unbind.
        viewExit.setOnClickListener(null);
        viewExit = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewConnect.setOnClickListener(null);
        viewConnect = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
