/*
 * Reloads CastHistoryActivity's history after HistoryLoadTask has set the screen up. It reads rows
 * and header positions off the main thread with HistoryLoadTask's helpers. On the main thread it
 * refills historyList, hands the list back to the existing adapter and updates the existing
 * decoration. It relies on adapter and itemDecoration already existing, so it must only run after
 * HistoryLoadTask's posted block.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastHistoryActivity;

import java.util.List;

/**
 * Reads the cast history again off the main thread and refreshes the existing list and headers.
 */
public class HistoryRefreshTask implements Runnable {
    public final CastHistoryActivity activity;

    public HistoryRefreshTask(CastHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<CastHistoryBean> list = HistoryLoadTask.loadHistory();
        int[] sections = HistoryLoadTask.sectionPositions(list);
        MainHandler.getHandler().post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            activity.historyList.clear();
            activity.historyList.addAll(list);
            // The same historyList object is given back to the adapter, so the delete handler set
            // up by HistoryLoadTask still indexes the list the adapter shows.
            activity.adapter.setList(activity.historyList);
            activity.itemDecoration.todayPosition = sections[0];
            activity.itemDecoration.earlierPosition = sections[1];
            activity.mHistoryRv.invalidateItemDecorations();
            activity.mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
