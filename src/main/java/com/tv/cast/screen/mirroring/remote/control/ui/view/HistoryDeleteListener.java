/*
 * Handles the delete confirmation for HistoryFragment. On confirm it deletes every selected row
 * from storage, empties the shared static selection and leaves edit mode. It then reloads the list
 * through AppUtils.getHistoryList and puts the toolbar back in its non-editing state. Cancel
 * changes nothing.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.HistoryListAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.HistoryBean;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.DeleteDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.HistoryFragment;

/**
 * Confirmed delete on the browsing history list: the selected rows are deleted, the list is read
 * again and edit mode ends.
 */
public class HistoryDeleteListener implements DeleteDialog.DeleteCallback {
    public final HistoryFragment fragment;

    public HistoryDeleteListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        for (HistoryBean bean : HistoryListAdapter.selectedBeans) {
            bean.delete();
        }
        // selectedBeans is static and shared, so it is emptied after the deletes; otherwise the
        // next edit session would start with rows that no longer exist.
        HistoryListAdapter.selectedBeans.clear();
        fragment.adapter.allSelected = false;
        HistoryFragment.editMode = false;
        fragment.adapter.setList(AppUtils.getHistoryList());
        fragment.clEdit.setVisibility(View.VISIBLE);
        fragment.clSelectDelete.setVisibility(View.GONE);
        fragment.delete.setEnabled(false);
        fragment.delete.setSelected(false);
        // allSelected is now false, so the toggle goes back to its select-all label.
        fragment.selectAll.setText(R.string.select_all);
    }

    @Override
    public void onCancel() {
    }
}
