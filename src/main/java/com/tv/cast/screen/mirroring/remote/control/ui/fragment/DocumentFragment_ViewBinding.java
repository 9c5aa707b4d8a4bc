/*
 * Looks up DocumentFragment's five view fields in the inflated layout and clears them again in
 * unbind. Each lookup throws if its id is missing or of the wrong type. No click listeners are set
 * here; the fragment attaches the allow button's listener itself.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class DocumentFragment_ViewBinding implements Unbinder
{
    public DocumentFragment target;

    @UiThread
    public DocumentFragment_ViewBinding(DocumentFragment target, View source)
    {
        this.target = target;
        target.mDocumentRv = Utils.findRequiredViewAsType(source, R.id.rv_document, "field 'mDocumentRv'", RecyclerView.class);

        target.mClDocumentEmpty = Utils.findRequiredViewAsType(source, R.id.cl_document_empty, "field 'mClDocumentEmpty'", ConstraintLayout.class);

        target.mLoading = Utils.findRequiredViewAsType(source, R.id.tx_document_tip, "field 'mLoading'", TextView.class);

        target.mNoPermission = Utils.findRequiredViewAsType(source, R.id.document_no_permission, "field 'mNoPermission'", ConstraintLayout.class);

        target.mAllow = Utils.findRequiredViewAsType(source, R.id.text_allow, "field 'mAllow'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind()
    {
        DocumentFragment target = this.target;
        // A second unbind throws instead of quietly running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null, so none of its view code may run after
        // unbind.
        target.mDocumentRv = null;
        target.mClDocumentEmpty = null;
        target.mLoading = null;
        target.mNoPermission = null;
        target.mAllow = null;

    }
}
