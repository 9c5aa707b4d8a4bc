/*
 * Shows one of four media lists in a RecyclerView, chosen by the type passed to a constructor. The
 * type picks both the row layout in onCreateViewHolder and the fill logic in onBindViewHolder:
 * type 1 reads pictureFolders, and every other type reads mediaBeans, so the constructor used must
 * supply the list that the type reads. Each bind attaches click listener objects built from this
 * adapter and the row position.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AudioMoreClickListener;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MediaItemClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PictureFolder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tv.cast.screen.mirroring.remote.control.ui.view.TimeUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoMoreClickListener;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnMediaActionListener onMediaActionListener;
    public List<MediaBean> mediaBeans;
    public ArrayList<PictureFolder> pictureFolders;
    public Context context;
    /**
     * Rows are video holders for 0, picture-folder holders for 1, bare picture holders for 2 and
     * audio holders for 3; only these four values produce a holder.
     */
    public int type;

    public MediaAdapter(int type, Context context, List<MediaBean> mediaBeans) {
        this.type = type;
        this.mediaBeans = mediaBeans;
        this.context = context;

    }
    /**
     * Cycles four drawables by position modulo 4, so positions 0, 4 and 8 give audio_1 and 5 gives
     * audio_2; a negative position such as -1 leaves a negative remainder and falls to the
     * default, audio_1.
     */
    public static int getAudioIcon(int position) {
        int iconId = 0;
        switch (position % 4) {
            case 1:
                iconId = R.drawable.audio_2;
                break;
            case 2:
                iconId = R.drawable.audio_3;
                break;
            case 3:
                iconId = R.drawable.audio_4;
                break;
            default:
                iconId = R.drawable.audio_1;
                break;
        }
       return iconId;
    }
    /**
     * This constructor leaves mediaBeans null, so it suits type 1, and setData needs an adapter
     * built with the list constructor.
     */
    public MediaAdapter(int type, Context context, ArrayList<PictureFolder> pictureFolders) {
        this.type = type;
        this.pictureFolders = pictureFolders;
        this.context = context;
    }

    /**
     * Clears and refills the list the adapter already holds, so the caller's original list changes
     * too; if the same list is passed in, clear empties it before addAll and the adapter ends up
     * with no rows.
     */
    public void setData(List<MediaBean> mediaBeans) {
        this.mediaBeans.clear();
        this.mediaBeans.addAll(mediaBeans);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Type 1 counts folders; every other type counts media beans.
        return type == 1 ? pictureFolders.size() : mediaBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener is rebuilt on each bind so it carries the current position.
        holder.itemView.setOnClickListener(new MediaItemClickListener(this,position));
        String name = "";
        // For type 1 an empty bean stands in so the switch can read it without a null check, and
        // name is only filled for type 1.
        MediaBean mediaBean = new MediaBean();
        if (type == 1) {
            name = pictureFolders.get(position).path;
        } else {
            mediaBean = mediaBeans.get(position);
        }
        switch (type) {
            case 0:
                // A bean missing its filename, path or resolution leaves the row unfilled.
                if (mediaBean.getFilename() != null &&
                        mediaBean.getFilepath() != null &&
                        mediaBean.getResolution() != null) {
                    VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                    videoViewHolder.mTvName.setText(mediaBean.getFilename());
                    videoViewHolder.mTvPixel.setText(mediaBean.getResolution());
                    RequestManager requestManager = Glide.with(context);
                    // Glide's frame option is in microseconds, so 1000 * 1000 takes the video
                    // frame at one second as the cover.
                    requestManager.setDefaultRequestOptions(new RequestOptions().frame(1000 * 1000L));
                    // The cover is center-cropped first, then its corners are rounded by 4 dp
                    // converted to pixels.
                    requestManager.load(mediaBean.getFilepath())
                            .transform(new CenterCrop(), new RoundedCorners(AppUtils.dp2px(4.0F)))
                            .into(videoViewHolder.mIvCover);
                    videoViewHolder.mIvMore.setOnClickListener(new VideoMoreClickListener(this,position));

                    // Playback progress is shown only when the bean has cast history: the bar's
                    // maximum is the duration and its progress is the position reached. Both
                    // values pass through their string form into int, so they must fit the int
                    // range.
                    if (mediaBean.getCastHistoryBean() != null) {
                        videoViewHolder.mVideoProgress.setVisibility(View.VISIBLE);
                        videoViewHolder.mVideoProgress.setMax(Integer.parseInt("" + mediaBean.getDuration()));
                        videoViewHolder.mVideoProgress.setProgress(Integer.parseInt("" + mediaBean
                                .getCastHistoryBean().getCurrentDuration()));
                        videoViewHolder.mTvDuration.setText(TimeUtils.formatDuration(mediaBean.getDuration()));
                    } else {
                        videoViewHolder.mVideoProgress.setVisibility(View.INVISIBLE);
                        videoViewHolder.mTvDuration.setText(TimeUtils.formatDuration(mediaBean.getDuration()));
                    }
                }
                break;
            case 1:
                // The folder label is the last path segment; for example "/sdcard/DCIM/Camera"
                // gives "Camera", and a path ending in "/" gives an empty label.
                if (name != null && name.contains("/")) {
                    PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
                    pictureViewHolder.mTvName.setText(name.substring(name.lastIndexOf("/") + 1));
                }
                // The count and cover are set only when the folder has a picture list and a cover
                // with a file path.
                if (pictureFolders.get(position).pictures != null
                        && pictureFolders.get(position).cover != null
                        && pictureFolders.get(position).cover.getFilepath() != null
                ) {
                    PictureViewHolder viewHolder = (PictureViewHolder) holder;
                    viewHolder.mTvCount.setText(String.valueOf(pictureFolders.get(position).pictures.size()));
                    Glide.with(context)
                            .load(pictureFolders.get(position).cover.getFilepath())
                            .into(viewHolder.mIvCover);

                }
                break;
            case 2:
                if (mediaBean.getFilepath() != null) {
                    PictureViewHolder viewHolder = (PictureViewHolder) holder;
                    // Type 2 shares the folder layout but hides the name and count, leaving only
                    // the image.
                    viewHolder.mTvName.setVisibility(View.GONE);
                    viewHolder.mTvCount.setVisibility(View.GONE);
                    Glide.with(context).load(mediaBean.getFilepath())
                            .into(viewHolder.mIvCover);
                }
                break;
            case 3:

                if (mediaBean.getFilename() != null &&
                        mediaBean.getAuthor() != null) {
                    AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                    audioViewHolder.mTvName.setText(mediaBean.getFilename());
                    audioViewHolder.mTvAuthor.setText(mediaBean.getAuthor());
                    // Audio rows get their own more-button listener, built with this adapter and
                    // the position.
                    audioViewHolder.mIvMore.setOnClickListener(new AudioMoreClickListener(this,position));
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // This switches on the adapter's type, so every row of an adapter has the same layout
        // whatever viewType it receives.
        switch (type) {
            case 0:
                viewHolder = new VideoViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_video, parent, false));
                break;
            case 1:
            case 2:
                viewHolder = new PictureViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_picture, parent, false));
                break;
            case 3:
                viewHolder = new AudioViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_audio, parent, false));
                break;
        }
        return viewHolder;
    }


    /**
     * Callback for row actions: onMoreClick gets the clicked view and the position, and
     * onItemClick gets the position.
     */
    public interface OnMediaActionListener {

        void onMoreClick(View view, int position);

        void onItemClick(int position);
    }

    /**
     * Each holder's constructor binds its annotated fields through ButterKnife, which uses the
     * matching generated _ViewBinding class.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        public ImageView mIvCover;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_pixel)
        public TextView mTvPixel;
        @BindView(R.id.tv_duration)
        public TextView mTvDuration;
        @BindView(R.id.iv_more)
        public ImageView mIvMore;
        @BindView(R.id.progress_bar_video)
        public ProgressBar mVideoProgress;

        public VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        public ImageView mIvCover;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_count)
        public TextView mTvCount;

        public PictureViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        public ImageView mIvCover;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_author)
        public TextView mTvAuthor;
        @BindView(R.id.iv_more)
        public ImageView mIvMore;

        public AudioViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
