/*
 * Binds HistoryFragment's view fields to the inflated layout and sends taps on the edit, delete
 * and select-all views to its onViewClicked. Those three views are stored so unbind can take their
 * listeners off. unbind then nulls the fragment's fields and throws if it is called a second time.
 * After unbind, no fragment code that touches these views may run.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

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
import com.tv.cast.screen.mirroring.remote.control.ui.view.GradientColorTextView;

public class HistoryFragment_ViewBinding implements Unbinder
{

    public HistoryFragment target;

    public View viewEdit;

    public View viewDelete;

    public View viewSelectAll;

    /**
     * Each lookup throws if its id is missing or, through castView, has the wrong type, so layout
     * mismatches surface at bind time.
     */
    @UiThread
    public HistoryFragment_ViewBinding(final HistoryFragment target, View source)
    {
        this.target = target;
        View view;

        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.edit, "field 'clEdit' and method 'onViewClicked'");

        target.clEdit = Utils.castView(view, R.id.edit, "field 'clEdit'", ConstraintLayout.class);

        viewEdit = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeat tap that comes before it
        // re-enables, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });

        target.clSelectDelete = Utils.findRequiredViewAsType(source, R.id.cl_select_delete, "field 'clSelectDelete'", ConstraintLayout.class);

        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);

        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onViewClicked'");
        target.selectAll = Utils.castView(view, R.id.select_all, "field 'selectAll'", GradientColorTextView.class);

        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind()
    {
        HistoryFragment target = this.target;

        // Guards against a second unbind, which would otherwise hit views already set to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        // The fragment's view fields are cleared, so they read null from now on.
        target.rvData = null;
        target.clEdit = null;
        target.clSelectDelete = null;
        target.delete = null;
        target.selectAll = null;


        // Removing each listener lets the views stop holding the fragment through their click
        // handlers.
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
    }
}
