/*
 * Connects a WebFragment to its inflated layout. The constructor looks up the grid, the Edit and
 * Finish labels and the search area, and stores the first three on the fragment. It also routes
 * clicks on Edit, Finish and the search area to onViewClicked. Those three clickable views are
 * kept here so unbind can detach their listeners, and unbind also clears the fragment's fields,
 * after which this object cannot be used again.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class WebFragment_ViewBinding implements Unbinder {

    public WebFragment target;
    public View viewTvEdit;
    public View viewTvFinish;
    public View viewClSearch;

    @UiThread
    public WebFragment_ViewBinding(final WebFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks the id, so a
        // missing view is reported at bind time rather than as a later null.
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_web_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_web_edit, "field 'tvEdit'", TextView.class);
        viewTvEdit = view;
        // ButterKnife's debouncing listener drops any click that arrives before the re-enable it
        // posts to the main thread has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", TextView.class);
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search area gets no field on the fragment, only the click handler.
        view = Utils.findRequiredView(source, R.id.clSearch, "method 'onViewClicked'");
        viewClSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebFragment target = this.target;
        // target is cleared first, so a second unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvData = null;
        target.tvEdit = null;
        target.tvFinish = null;

        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
        viewClSearch.setOnClickListener(null);
        viewClSearch = null;
    }
}
