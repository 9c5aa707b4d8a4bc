/*
 * Shows a three-page introduction in a ViewPager with a row of dot indicators. initViews builds
 * the pages from three parallel resource arrays. initData marks the guide as seen in preferences,
 * attaches the adapter and draws dots for page 0. On the last page, onPageSelected swaps the next
 * arrow for a start button, which opens MainActivity and closes this screen.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.GuideBannerAdapter;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ButtonAnimator;
import com.tv.cast.screen.mirroring.remote.control.ui.view.GuideBanner;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 使用教程界面
 */
public class GuideActivity extends BaseActivity {
    /**
     * Parallel arrays: index i of each supplies one page, and each must hold at least three
     * entries for the loop in initViews.
     */
    public int[] bgImages = {R.drawable.guide_bg_one, R.drawable.guide_bg_two, R.drawable.guide_bg_three};
    public int[] contentImages = {R.drawable.guide_content_one, R.drawable.guide_content_two, R.drawable.guide_content_three};
    public int[] titles = {R.string.connect_one_device, R.string.click_to_Play, R.string.control_the_device};
    /**
     * Null until initViews fills it, and initData passes it to the adapter, so initViews must run
     * first.
     */
    public List<GuideBanner> pages;

    @BindView(R.id.vp_guide)
    public ViewPager mVpGuide;
    @BindView(R.id.iv_next)
    public ImageView mIvNext;
    @BindView(R.id.tv_start)
    public TextView mTvStart;
    @BindView(R.id.ll_index_container)
    public LinearLayout mLlIndexContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new GuideBanner(bgImages[i], contentImages[i], titles[i]));
        }
    }

    @Override
    public void initData() {
        // Both preference writes happen on entry, so the guide counts as seen even if the user
        // leaves before tapping start.
        EventTracker.logEvent("enter_new");
        ButtonAnimator.animate(mIvNext, mTvStart);
        AppUtils.putBoolean(this, "first_allow_guide", false);

        GuideBannerAdapter adapter = new GuideBannerAdapter(this, pages);
        mVpGuide.setAdapter(adapter);
        mLlIndexContainer.setVisibility(View.VISIBLE);
        // The pager opens on page 0, so its dots are drawn here; later pages redraw through
        // onPageSelected.
        updateIndicators(0);
        AppUtils.setShowGuide(this, false);
    }

    @OnPageChange(R.id.vp_guide)
    public void onPageSelected(int position) {
        // Pages 0 and 1 show the next arrow and dots. Page 2, the last, shows start instead, with
        // the dots INVISIBLE so the row keeps its space.
        if (position < 2) {
            mIvNext.setVisibility(View.VISIBLE);
            mTvStart.setVisibility(View.GONE);
            mLlIndexContainer.setVisibility(View.VISIBLE);
        } else {
            mIvNext.setVisibility(View.GONE);
            mTvStart.setVisibility(View.VISIBLE);
            mLlIndexContainer.setVisibility(View.INVISIBLE);
        }
        updateIndicators(position);
    }

    @OnClick({R.id.iv_next, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_next:
                if (mVpGuide.getCurrentItem() != 3) {
                    mVpGuide.setCurrentItem(mVpGuide.getCurrentItem() + 1);
                }
                break;
            case R.id.tv_start:
                openActivity(MainActivity.class);
                // Finishing after opening MainActivity keeps back navigation from returning to the
                // guide.
                finish();
                break;
        }
    }

    public final void updateIndicators(int position) {
        // Rebuilds all three dots from scratch on every call rather than updating existing ones.
        mLlIndexContainer.removeAllViews();
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a 5dp left margin, so the spacing falls between dots.
            if (i != 0) {
                layoutParams.leftMargin = AppUtils.dp2px(5.0F);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(R.drawable.guide_banner_indicator);
            imageView.setEnabled(false);
            // Only the dot at position stays enabled; for position 1, dots 0 and 2 are disabled.
            if (i == position) {
                imageView.setEnabled(true);
            }
            mLlIndexContainer.addView(imageView);
        }
    }

}
