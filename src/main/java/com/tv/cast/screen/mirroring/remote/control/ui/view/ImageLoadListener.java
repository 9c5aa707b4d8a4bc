/*
 * Glide listener for a bookmark favicon. When the bitmap arrives it hides the TextView that holds
 * the letter shown in its place; on failure the letter stays visible. Both methods return false,
 * which tells Glide the event was not consumed, so Glide still applies the bitmap or its error
 * handling to the target.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tv.cast.screen.mirroring.remote.control.adapter.BookAdapter;

/**
 * Favicon listener of a bookmark tile. The first letter of the name stays as the fallback until
 * the favicon arrives, then it is hidden. Both callbacks return false, so Glide still sets the
 * image on the target.
 */
public class ImageLoadListener implements RequestListener<Bitmap> {

    public final BookAdapter adapter;
    public final TextView letterView;

    public ImageLoadListener(BookAdapter adapter, TextView letterView) {
        this.adapter = adapter;
        this.letterView = letterView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap res, Object model, Target<Bitmap> target, DataSource ds, boolean isFirstResource) {
        letterView.setVisibility(View.GONE);
        return false;
    }
}
