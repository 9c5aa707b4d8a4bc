/*
 * Removes the row's item, saves a copy of the remaining queue on a background executor and rebinds
 * the whole list.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.adapter.CastQueueAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete button of a cast queue row: the item leaves the queue and the list. Every row is bound
 * again, because the listeners hold the positions of their bind.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final CastQueueAdapter adapter;
    public final int position;

    public DeleteClickListener(CastQueueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // An out-of-range position throws here, so this depends on rows being rebound after each
        // change.
        adapter.mediaList.remove(position);
        // A snapshot, so later edits to mediaList cannot reach the background save.
        final List<MediaBean> queue = new ArrayList<>(adapter.mediaList);
        // The application context keeps the background task from holding on to the screen.
        final Context context = adapter.context.getApplicationContext();
        AppExecutors.backgroundExecutor.execute(() -> CastState.saveQueue(context, queue));
        adapter.notifyDataSetChanged();
    }
}
