/*
 * Binds each bookmark to a tile in the item_collect layout. The first four rows get bundled icons,
 * while later rows load the site's favicon through Glide and can show the name's first letter as a
 * text tile. The delete badge follows each bean's user-created flag and the static edit-mode flag
 * on BaseActivity, so the list must be rebound before a change to that flag shows.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ImageLoadListener;
import com.bumptech.glide.Glide;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends BaseQuickAdapter {

    public BookAdapter(List<BookmarkBean> list) {
        super(R.layout.item_collect, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object obj) {
        BookmarkBean bookmarkBean = (BookmarkBean) obj;
        ImageView imageView = baseViewHolder.getView(R.id.iv_icon);
        TextView textView = baseViewHolder.getView(R.id.tv_web_name_first);
        // Tiles are recycled, so the normal background and a hidden letter are restored first;
        // only position 0 switches to the add background below.
        imageView.setBackgroundResource(R.drawable.shape_item_web_bg);
        textView.setVisibility(View.GONE);
        // Cancels any favicon load still aimed at this recycled ImageView, so an earlier row's
        // icon cannot land on this tile.
        Glide.with(getContext()).clear(imageView);
        String name = bookmarkBean.getName();
        baseViewHolder.setText(R.id.tv_name, name);
        // the first four positions are the built-in add, YouTube, Google and Facebook tiles
        int position = getItemPosition(bookmarkBean);
        if (position == 0) {
            imageView.setImageResource(R.drawable.ic_add);
            imageView.setBackgroundResource(R.drawable.shape_item_web_bg_add);
        } else if (position == 1) {
            imageView.setImageResource(R.drawable.yt);
        } else if (position == 2) {
            imageView.setImageResource(R.drawable.gg);
        } else if (position == 3) {
            imageView.setImageResource(R.drawable.fb);
        } else {
            // A letter is shown only when the name has at least two characters: "News" shows "N",
            // while a one-character name leaves the letter hidden.
            if (name.length() > 1) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(name.substring(0, 1));
            }
            // Decodes to a 90 by 90 pixel bitmap, center-cropped, and caches both the source and
            // the resized result on disk; the listener is handed this adapter and the letter view.
            RequestBuilder<Bitmap> request = Glide.with(getContext()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().override(90, 90);
            ImageLoadListener listener = new ImageLoadListener(this, textView);
            request.addListener(listener);
            request.load(AppUtils.getFaviconUrl(bookmarkBean.getAddress()));
            request.into(imageView);
        }
        ImageView deleteView = baseViewHolder.getView(R.id.delete_web);
        // The delete icon shows only for user-created bookmarks, and only while
        // BaseActivity.isBookmarkEditMode is set. Built-in entries never show it.
        if (bookmarkBean.isUserCreate()) {
            if (BaseActivity.isBookmarkEditMode) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }
}
