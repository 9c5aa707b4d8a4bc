/*
 * Loads the saved cast queue on whatever thread runs this task, then posts to the dialog's
 * main-thread handler. On that thread the dialog's list is replaced and its adapter is told to
 * redraw.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.CastQueueDialog;

import java.util.List;

/**
 * Reads the cast queue off the main thread and shows it in the queue dialog.
 */
public class QueueLoadTask implements Runnable {

    private final CastQueueDialog dialog;

    public QueueLoadTask(CastQueueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final List<MediaBean> queue = CastState.loadQueue(dialog.context);
        dialog.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing before adding replaces the contents rather than appending, so running
                // the task twice still shows the queue once; an empty queue leaves the list empty.
                dialog.mediaList.clear();
                dialog.mediaList.addAll(queue);
                dialog.adapter.notifyDataSetChanged();
            }
        });
    }
}
