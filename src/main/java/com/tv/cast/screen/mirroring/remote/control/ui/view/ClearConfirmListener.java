/*
 * Called by ClearHistoryDialog's OK button. It wipes the CastHistoryBean table through LitePal,
 * then resets the history activity's list, section headers and empty view in place.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastHistoryActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;

import org.litepal.LitePal;

/**
 * Confirmed "clear cast history": every cast history row is deleted, the list empties and the
 * video list reloads without its resume bars.
 */
public class ClearConfirmListener {
    public final CastHistoryActivity activity;

    public ClearConfirmListener(CastHistoryActivity activity) {
        this.activity = activity;
    }

    public void onConfirm() {
        // The delete runs on the calling thread before the UI is updated, so the list never shows
        // rows the table no longer holds.
        LitePal.deleteAll(CastHistoryBean.class);
        activity.historyList.clear();
        activity.adapter.setList(activity.historyList);
        // -1 draws no section header
        activity.itemDecoration.todayPosition = -1;
        activity.itemDecoration.earlierPosition = -1;
        activity.mHistoryRv.invalidateItemDecorations();
        activity.mEmpty.setVisibility(View.VISIBLE);
        // A static flag read by VideoFragment, so the video list reloads the next time it checks.
        VideoFragment.needsReload = true;
    }
}
