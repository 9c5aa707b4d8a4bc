/*
 * Binds GuideActivity to its layout. The pager gets a page-change listener that forwards only page
 * selection to onPageSelected. The next arrow and start text forward clicks to onViewClicked, and
 * the indicator container is looked up into its field. unbind removes the listener and click
 * handlers and nulls the activity's fields.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class GuideActivity_ViewBinding implements Unbinder {
    public GuideActivity target;

    public View viewGuide;

    public ViewPager.OnPageChangeListener pageChangeListener;

    public View viewNext;

    public View viewStart;

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target,
            View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the page listener. castView then checks that the
        // view is a ViewPager and throws otherwise.
        view = Utils.findRequiredView(source, R.id.vp_guide, "field 'mVpGuide' and method 'onPageSelected'");
        target.mVpGuide = Utils.castView(view, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
        viewGuide = view;
        // Kept in a field because unbind must remove this same instance; the scroll-state and
        // offset callbacks are left empty.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int p0) {
            }

            @Override
            public void onPageScrolled(int p0, float p1, int p2) {
            }

            @Override
            public void onPageSelected(int p0) {
                target.onPageSelected(p0);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
        // Like the pager, these views fill fields and also act as click sources, so each is looked
        // up only once.
        target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onViewClicked'");
        target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlIndexContainer = Utils.findRequiredViewAsType(source, R.id.ll_index_container, "field 'mLlIndexContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws before any field is touched.
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpGuide = null;
        target.mIvNext = null;
        target.mTvStart = null;
        target.mLlIndexContainer = null;

        ((ViewPager) viewGuide).removeOnPageChangeListener(pageChangeListener);
        // Dropped only after it has been removed from the pager, since removal needs this exact
        // instance.
        pageChangeListener = null;
        viewGuide = null;
        // Clearing the click listeners stops the detached views from calling back into the
        // activity.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewStart.setOnClickListener(null);
        viewStart = null;
    }
}
