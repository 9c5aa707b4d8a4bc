/*
 * Handles the bookmark item of the browser menu. It reads the page state the activity keeps and
 * writes or deletes BookmarkBean rows, then refreshes the bookmark icon and closes the popup.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;

/**
 * "Add to bookmarks" in the browser's menu popup. It toggles the bookmark of the page shown: a
 * bookmarked page loses the bookmarks the user made for it, any other page is saved under its
 * title (or its host when it has none). The built-in tiles are never removed.
 */
public class AddBookmarkClickListener implements View.OnClickListener {
    public final WebCastActivity activity;

    public AddBookmarkClickListener(WebCastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = activity.currentUrl;
        // With no page loaded nothing changes, but the popup still closes.
        if (!TextUtils.isEmpty(url)) {
            if (activity.isBookmarked(url)) {
                for (BookmarkBean bookmark : AppUtils.getBookmarks()) {
                    // Every user-made row for this address is deleted, so duplicates are cleared
                    // too. A page bookmarked only by a fixed tile keeps that tile, and the icon
                    // stays selected.
                    if (bookmark.isUserCreate() && url.equals(bookmark.getAddress())) {
                        bookmark.delete();
                    }
                }
            } else {
                // The name falls back from the title to the host, then to the whole url; a page
                // with host h and no title is saved as h.
                String name = TextUtils.isEmpty(activity.pageTitle) ? Uri.parse(url).getHost() : activity.pageTitle;
                new BookmarkBean(name == null ? url : name, url, true).save();
            }
            // The icon is read back from the stored bookmarks instead of being flipped, so it
            // matches what was saved.
            activity.ivCollect.setSelected(activity.isBookmarked(url));
        }
        activity.collectPopup.popupWindow.dismiss();
    }
}
