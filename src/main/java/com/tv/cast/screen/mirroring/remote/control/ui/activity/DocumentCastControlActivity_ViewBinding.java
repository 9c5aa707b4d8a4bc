/*
 * Binds DocumentCastControlActivity to its layout. Four views are looked up into the activity's
 * fields, including a WebView stored as mPdfViewer. Three clickable views forward their clicks to
 * viewOnclick. unbind clears those fields and detaches the listeners, and the clickable views are
 * held only for that.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public final class DocumentCastControlActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then throws on any later call.
     */
    public DocumentCastControlActivity target;

    public View viewExit;

    public View viewOff;

    public View viewCast;

    @UiThread
    public DocumentCastControlActivity_ViewBinding(final DocumentCastControlActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes the required lookup throw, with the quoted
        // description in the message.
        target.mDocViewer = Utils.findRequiredViewAsType(source, R.id.layout_dc_viewer, "field 'mDocViewer'", FrameLayout.class);
        target.mPdfViewer = Utils.findRequiredViewAsType(source, R.id.web_dc_viewer, "field 'mPdfViewer'", WebView.class);
        target.mDocName = Utils.findRequiredViewAsType(source, R.id.tx_dc_name, "field 'mDocName'", TextView.class);
        target.mDocLoading = Utils.findRequiredViewAsType(source, R.id.cl_document_loading, "field 'mDocLoading'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.img_dc_exit, "method 'viewOnclick'");
        viewExit = view;
        // The clicked view is passed on unchanged, so viewOnclick has to switch on its id to tell
        // exit, off and cast apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_dc_off, "method 'viewOnclick'");
        viewOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_dc_cast, "method 'viewOnclick'");
        viewCast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DocumentCastControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this first means a second unbind fails fast instead of repeating the teardown on
        // fields that are already null.
        this.target = null;

        target.mDocViewer = null;
        target.mPdfViewer = null;
        target.mDocName = null;
        target.mDocLoading = null;

        // Each listener is removed before its reference is dropped, so the activity receives no
        // clicks after unbind.
        viewExit.setOnClickListener(null);
        viewExit = null;
        viewOff.setOnClickListener(null);
        viewOff = null;
        viewCast.setOnClickListener(null);
        viewCast = null;
    }
}
