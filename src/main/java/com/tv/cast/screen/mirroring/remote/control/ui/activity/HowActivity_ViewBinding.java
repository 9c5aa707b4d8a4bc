/*
 * Attaches a debouncing click listener to the back icon that calls HowActivity.onViewClicked, and
 * unbind detaches it.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class HowActivity_ViewBinding implements Unbinder {
    public HowActivity target;

    public View viewBack;

    @UiThread
    public HowActivity_ViewBinding(final HowActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is discarded because the target method takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // No target fields are bound here, so unbind only guards against a second call and removes
        // the one listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
