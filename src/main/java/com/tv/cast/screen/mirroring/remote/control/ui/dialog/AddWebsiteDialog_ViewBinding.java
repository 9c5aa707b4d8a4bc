/*
 * Connects an AddWebsiteDialog to its content view. The constructor fills the dialog's two input
 * fields and two plain view fields by id. It also attaches debouncing click listeners to the save
 * and cancel buttons, and both forward to onViewClicked(View). unbind() undoes this once, clearing
 * the dialog's fields and removing both listeners.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClearEditText;

public class AddWebsiteDialog_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind(); a null value marks the binding as already released.
     */
    public AddWebsiteDialog target;

    public View viewSave;

    public View viewCancel;

    @UiThread
    public AddWebsiteDialog_ViewBinding(final AddWebsiteDialog target, View source) {
        this.target = target;

        View view;
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", ClearEditText.class);
        // These two are plain View lookups, so no type cast is applied.
        target.name = Utils.findRequiredView(source, R.id.view_name, "field 'name'");
        target.address = Utils.findRequiredView(source, R.id.view_address, "field 'address'");
        // Save and cancel have no dialog field; their views are kept only here so unbind() can
        // detach the listeners.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        viewSave = view;
        // Debounced: a further click before the posted reset runs is ignored, so a quick double
        // tap cannot trigger onSave twice.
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
        AddWebsiteDialog target = this.target;
        // A second call throws IllegalStateException rather than failing on the nulled view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mEtAddress = null;
        target.name = null;
        target.address = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
