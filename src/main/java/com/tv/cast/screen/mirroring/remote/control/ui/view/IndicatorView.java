/*
 * Row of page-indicator dots centered in a horizontal LinearLayout. setIndicator creates the dots,
 * with the first one selected and wide. setCurrentIndicator later selects and widens one dot and
 * shrinks the rest. setOnIndicatorClick attaches click wrappers only to dots that already exist,
 * so it must run after setIndicator.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tv.cast.screen.mirroring.remote.control.R;

public class IndicatorView extends LinearLayout {

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
    }

    public void setCurrentIndicator(int index) {
        int childCount = getChildCount();
        // An index outside 0..childCount-1 leaves every dot unselected at 4 by 4 dp.
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // The cast holds because setIndicator gives each dot LinearLayout params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (i == index) {
                    child.setSelected(true);
                    params.width = AppUtils.dp2px(24f);
                    params.height = AppUtils.dp2px(4f);
                } else {
                    child.setSelected(false);
                    params.width = AppUtils.dp2px(4f);
                    params.height = AppUtils.dp2px(4f);
                }
                child.setLayoutParams(params);
            }
        }
    }

    public void setIndicator(int indicatorNum) {
        // Appends to any existing children, so calling it twice doubles the dots; zero or a
        // negative count adds none.
        for (int i = 0; i < indicatorNum; i++) {
            LinearLayout.LayoutParams params;
            View view = new View(getContext());

            if (i == 0) {
                params = new LinearLayout.LayoutParams(AppUtils.dp2px(24f), AppUtils.dp2px(4f));
                view.setSelected(true);
            } else {
                params = new LinearLayout.LayoutParams(AppUtils.dp2px(4f), AppUtils.dp2px(4f));
            }

            int spacing = AppUtils.dp2px(3f);
            // 3 dp on each side, so neighbouring dots sit 6 dp apart.
            params.setMargins(spacing, 0, spacing, 0);

            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.selector_diy_indicator);
            addView(view);
        }
    }

    public void setOnIndicatorClick(OnIndicatorClickListener listener) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each dot gets a wrapper holding the listener and its own position i; dots added
            // later get none.
            getChildAt(i).setOnClickListener(new IndicatorClickWrapper(listener, i));
        }
    }

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int index);
    }
}
