/*
 * Deletes a bookmark from its tile's delete mark. It then checks the stored bookmarks for any
 * user-created one left. When none remains, it turns off the shared edit-mode flag and resets the
 * Edit and Finish labels. The grid is refreshed last.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.WebFragment;

/**
 * The delete mark (delete_web) of a user bookmark tile in edit mode: deletes the bookmark. Edit
 * mode ends when no user bookmark is left.
 */
public class WebItemDeleteListener implements OnItemChildClickListener {
    public final WebFragment fragment;

    public WebItemDeleteListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        BookmarkBean bean = (BookmarkBean) adapter.getData().get(position);
        // Deleting first means the scan below no longer sees this bookmark.
        bean.delete();
        boolean userBookmarkLeft = false;
        // The scan stops at the first user-created bookmark, since one is enough to keep edit mode
        // on.
        for (BookmarkBean bookmark : AppUtils.getBookmarks()) {
            if (bookmark.isUserCreate()) {
                userBookmarkLeft = true;
                break;
            }
        }
        if (!userBookmarkLeft) {
            // The edit-mode flag is static on BaseActivity, so other screens read the same value.
            BaseActivity.isBookmarkEditMode = false;
            // Edit stays visible only while more than one bookmark is stored; INVISIBLE keeps its
            // space in the layout.
            fragment.tvEdit.setVisibility(AppUtils.getBookmarks().size() > 1 ? View.VISIBLE : View.INVISIBLE);
            fragment.tvFinish.setVisibility(View.INVISIBLE);
        }
        // The refresh runs after the mode change, so the tiles redraw for the new mode.
        fragment.refreshBookList();
    }
}
