/*
 * A colored bar inside AgentWeb's indicator view whose width is kept equal to the load progress as
 * a share of the view's width. Progress updates, resets and size changes all recompute that width,
 * and reaching 100 hides the indicator.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.agentweb.BaseIndicatorView;

/**
 * The thin page-load progress bar at the top of the in-app browser.
 */
public class WebProgressIndicator extends BaseIndicatorView {
    private final View bar;
    /**
     * Last progress value, in percent, used whenever the width is recomputed.
     */
    private int progress;

    public WebProgressIndicator(Context context) {
        super(context);
        bar = new View(context);
        bar.setBackgroundColor(Color.rgb(0x10, 0x7A, 0xFD));
        // The bar starts at zero width and fills the indicator's height.
        addView(bar, new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        // Showing does not reset progress; reset does that separately.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void reset() {
        progress = 0;
        updateBar();
    }

    @Override
    public void setProgress(int newProgress) {
        progress = newProgress;
        updateBar();
        // At 100 or more the indicator hides itself after drawing the full bar.
        if (newProgress >= 100) {
            hide();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on resize, because progress set before layout used a width of 0.
        updateBar();
    }

    private void updateBar() {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // Multiplying before dividing keeps precision; for example, a width of 1080 and progress
        // 45 give 486 px.
        params.width = getWidth() * progress / 100;
        bar.setLayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams offerLayoutParams() {
        // The indicator spans the full width and is 3 dp tall.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(3));
    }
}
