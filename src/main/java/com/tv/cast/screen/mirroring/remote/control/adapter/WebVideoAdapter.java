/*
 * Shows media items as rows, each with a poster image loaded through Glide and a text label, and
 * gives each row a WebVideoItemClickListener built from the adapter and that item. The items list
 * has no setter, so callers change the public list directly and must notify the adapter
 * themselves.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebVideoItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.RequestManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WebVideoAdapter extends RecyclerView.Adapter<WebVideoAdapter.MediaViewHolder> {

    public final List<MediaBean> items = new ArrayList<>();
    public MediaListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface MediaListener {
        void onMediaClick(MediaBean bean);
    }

    @NonNull
    public MediaViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_video, parent, false);
        return new MediaViewHolder(view);
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        // Clears the text and image first, so a recycled holder does not show the previous item
        // while the new poster loads or if loading throws.
        holder.resolutionView.setText("");
        holder.poster.setImageBitmap(null);
        MediaBean mediaBean = items.get(position);
        try {
            // The author field is used as the image source when it is non-empty; otherwise the
            // file path is used.
            String mediaUrl = TextUtils.isEmpty(mediaBean.getAuthor()) ? mediaBean.getFilepath() : mediaBean.getAuthor();
            RequestManager requestManager = Glide.with(holder.itemView.getContext());
            // Glide reads frame() in microseconds, so 1000000L takes the frame one second into a
            // video.
            RequestOptions requestOptions = new RequestOptions().frame(1000000L);
            requestManager.setDefaultRequestOptions(requestOptions.centerCrop());
            // Applies CenterCrop and then RoundedCorners in that order, so the image is cropped
            // first and its corners are rounded after. The radius comes from AppUtils.dp2px(4.0F).
            requestManager.load(mediaUrl).transform(new CenterCrop(), new RoundedCorners(AppUtils.dp2px(4.0F))).into(holder.poster);
        } catch (Exception e) {
            e.getMessage();
        }
        // Falls back to the display name when the resolution is empty; TextUtils.isEmpty treats
        // null and "" the same way.
        String resolution = TextUtils.isEmpty(mediaBean.getResolution()) ? mediaBean.getDisplayName() : mediaBean.getResolution();
        holder.resolutionView.setText(resolution);
        holder.itemView.setOnClickListener(new WebVideoItemClickListener(this,mediaBean));
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView resolutionView;

        public MediaViewHolder(@NonNull View view) {
            super(view);
            poster = view.findViewById(R.id.item_iv_web_video_poster);
            resolutionView = view.findViewById(R.id.item_tv_web_video_resolution);
        }
    }

}
