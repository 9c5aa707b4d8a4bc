/*
 * Runs when the user confirms deleting bookmarks. It deletes the chosen user-made bookmarks from
 * the adapter's shared static selection, empties that selection and leaves edit mode. It then
 * refreshes the fragment's list and edit toolbar. It writes the fragment's adapter and views
 * directly, so it must run on the main thread while those views exist.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.BookmarksListAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.DeleteDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.BookmarkFragment;

/**
 * Confirmed delete on the bookmark list: the selected bookmarks the user made are deleted (the
 * built-in site tiles stay), the list is read again and edit mode ends.
 */
public class BookmarkDeleteListener implements DeleteDialog.DeleteCallback {
    /**
     * The fragment whose adapter and edit controls are reset once the delete is done.
     */
    public final BookmarkFragment fragment;

    public BookmarkDeleteListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        for (BookmarkBean bean : BookmarksListAdapter.selectedBookmarks) {
            // Rows the user did not create are skipped; they leave the selection only through the
            // clear below.
            if (bean.isUserCreate()) {
                bean.delete();
            }
        }
        // Clearing after the loop keeps the set unchanged while it is iterated, and also drops the
        // skipped built-in entries.
        BookmarksListAdapter.selectedBookmarks.clear();
        fragment.adapter.allSelected = false;
        BookmarkFragment.editMode = false;
        // The list is read again rather than rows being removed one by one, so the adapter shows
        // exactly what survived.
        fragment.adapter.setList(AppUtils.getBookmarkList());
        fragment.clEdit.setVisibility(View.VISIBLE);
        fragment.clSelectDelete.setVisibility(View.GONE);
        fragment.delete.setEnabled(false);
        fragment.delete.setSelected(false);
        fragment.selectAll.setText(R.string.select_all);
    }

    @Override
    public void onCancel() {
    }
}
