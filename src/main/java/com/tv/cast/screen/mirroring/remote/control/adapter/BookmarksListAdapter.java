/*
 * Binds bookmarks to rows of the item_book_histroy layout with a name, an address, a site icon and
 * a choose marker. The marker's visibility follows the static BookmarkFragment.editMode flag. Its
 * selected state comes from this adapter's allSelected flag or the static selectedBookmarks list,
 * which every instance shares. A change to either shows only after the rows are rebound.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.BookmarkFragment;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BookmarksListAdapter extends BaseQuickAdapter {
    /**
     * Static, so the selection outlives any one adapter; membership is checked with the bean's
     * equals.
     */
    public static List<BookmarkBean> selectedBookmarks = new ArrayList<>();
    /**
     * When true, every row shows as selected regardless of selectedBookmarks.
     */
    public boolean allSelected = false;

    public BookmarksListAdapter(List<BookmarkBean> list) {
        super(R.layout.item_book_histroy, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        BookmarkBean bookmarkBean = (BookmarkBean) obj;
        baseViewHolder.setText(R.id.website_name, bookmarkBean.getName());
        baseViewHolder.setText(R.id.tv_address, bookmarkBean.getAddress());
        ImageView imageView = baseViewHolder.getView(R.id.iv_choose);
        ImageView photoView = baseViewHolder.getView(R.id.web_photo);
        String address = bookmarkBean.getAddress();
        // The address must be non-null. Substring matches on these three sites use bundled icons.
        // All others load a favicon with a placeholder. A recycled row's pending load is cleared.
        Glide.with(getContext()).clear(photoView);
        if (address.contains("https://m.youtube.com/")) {
            photoView.setImageResource(R.drawable.yt);
        } else if (address.contains("https://www.google.com/")) {
            photoView.setImageResource(R.drawable.gg);
        } else if (address.contains("https://m.facebook.com/")) {
            photoView.setImageResource(R.drawable.fb);
        } else {
            // Shows the default web icon while the favicon loads.
            RequestBuilder<Bitmap> request = Glide.with(getContext()).asBitmap().placeholder(R.drawable.default_web_address);

            request.load(AppUtils.getFaviconUrl(bookmarkBean.getAddress()));
            request.into(photoView);
        }
        if (BookmarkFragment.editMode) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift when edit mode toggles.
            imageView.setVisibility(View.INVISIBLE);
        }
        // Checked in order: allSelected wins, an empty list means nothing is selected, otherwise
        // list membership decides.
        if (allSelected) {
            imageView.setSelected(true);
        } else if (selectedBookmarks.size() == 0) {
            imageView.setSelected(false);
        } else if (selectedBookmarks.contains(bookmarkBean)) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
    }
}
