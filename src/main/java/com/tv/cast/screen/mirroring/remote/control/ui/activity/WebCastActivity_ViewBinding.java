/*
 * Wires a WebCastActivity to its inflated layout. The constructor looks up each required view by
 * id and stores twelve of them in the activity's fields. It also attaches a debouncing click
 * listener to nine views, and each listener forwards to the activity's single onViewClicked(View).
 * Every clicked view is also kept in one of the view fields here so unbind() can later detach its
 * listener. unbind() may run only once; it clears the activity's fields and then each listener.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClearEditText;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.WebCastAdView;

public class WebCastActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind() sets it to null, which is also how a second
     * unbind() call is detected.
     */
    public WebCastActivity target;

    /**
     * Kept so unbind() can remove the listener set on this view; the other eight view fields below
     * follow the same pattern.
     */
    public View viewRefresh;

    public View viewLast;

    public View viewNext;

    public View viewCast;

    public View viewCancel;

    public View viewBack;

    public View viewCastBtn;

    public View viewMenu;

    public View viewClCancel;

    /**
     * Every lookup is required: findRequiredView throws if the id is absent from source and puts
     * the quoted description in the message. A layout missing any of these ids therefore fails
     * here rather than later with a null field.
     */
    @UiThread
    public WebCastActivity_ViewBinding(final WebCastActivity target, View source) {
        this.target = target;

        View view;
        target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
        target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", ConstraintLayout.class);
        target.etTop = Utils.findRequiredViewAsType(source, R.id.website_top, "field 'etTop'", ClearEditText.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.website_search, "field 'etSearch'", ClearEditText.class);
        target.flWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", ConstraintLayout.class);
        // Views that are both a field and a click target are fetched once as a plain View and then
        // cast for the field, so the same object receives the listener.
        view = Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = Utils.castView(view, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
        viewRefresh = view;
        // DebouncingOnClickListener drops further clicks, on this or any other debounced view,
        // until a runnable it posts after the first click has run. A quick double tap therefore
        // reaches onViewClicked once, and the activity tells the buttons apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.last, "field 'ivLast' and method 'onViewClicked'");
        target.ivLast = Utils.castView(view, R.id.last, "field 'ivLast'", ImageView.class);
        viewLast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.next, "field 'ivNext'", ImageView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cast, "field 'webCast' and method 'onViewClicked'");
        target.webCast = Utils.castView(view, R.id.cast, "field 'webCast'", ImageView.class);
        viewCast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // flBanner, webCastAdView and mClCastLoading are fields only; no listener is attached to
        // them.
        target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner_web_cast, "field 'flBanner'", FrameLayout.class);
        target.webCastAdView = Utils.findRequiredViewAsType(source, R.id.bottom_ad, "field 'webCastAdView'", WebCastAdView.class);
        target.mClCastLoading = Utils.findRequiredViewAsType(source, R.id.include_web_casting, "field 'mClCastLoading'", ConstraintLayout.class);
        // From here on the views only get listeners: the activity has no field for them, so the
        // matching view field here is the only reference kept.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cast_btn, "method 'onViewClicked'");
        viewCastBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu, "method 'onViewClicked'");
        viewMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_cancel, "method 'onViewClicked'");
        viewClCancel = view;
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
        WebCastActivity target = this.target;
        // Checked before anything else, so a second unbind() throws instead of dereferencing the
        // already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the layout's views even while the
        // activity object itself stays alive.
        target.mClTop = null;
        target.mClSearch = null;
        target.etTop = null;
        target.etSearch = null;
        target.flWeb = null;
        target.ivRefresh = null;
        target.ivLast = null;
        target.ivNext = null;
        target.webCast = null;
        target.flBanner = null;
        target.webCastAdView = null;
        target.mClCastLoading = null;

        // Removing each listener breaks the path from the view back to the activity through the
        // target captured by the anonymous listener.
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
        viewLast.setOnClickListener(null);
        viewLast = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewCast.setOnClickListener(null);
        viewCast = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCastBtn.setOnClickListener(null);
        viewCastBtn = null;
        viewMenu.setOnClickListener(null);
        viewMenu = null;
        viewClCancel.setOnClickListener(null);
        viewClCancel = null;
    }
}
