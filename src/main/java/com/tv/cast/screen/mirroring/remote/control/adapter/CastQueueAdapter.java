/*
 * Shows the cast queue inside CastQueueDialog as rows with an icon, a name and a delete button.
 * Each bind compares the row's file path with CastState.currentMedia to highlight the playing item
 * and remember its name view. Row and delete taps go to an ItemClickListener and a
 * DeleteClickListener, built with this adapter and the row's position at bind time. saveToHistory
 * writes a record that CastHistoryAdapter later displays.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.CastQueueDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DeleteClickListener;
import com.bumptech.glide.Glide;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ItemClickListener;

import java.util.Date;
import java.util.List;

public class CastQueueAdapter extends RecyclerView.Adapter {
    /**
     * Holds the name view of the last bound row whose path matched the playing media; it keeps its
     * old value when no bound row matches.
     */
    public TextView playingNameView;

    public CastQueueDialog dialog;
    public Context context;
    /**
     * The adapter reads this list directly and keeps no copy, so the adapter must be notified of
     * changes to the list before the rows update.
     */
    public List<MediaBean> mediaList;

    public CastQueueAdapter(Context context, List<MediaBean> mediaList, CastQueueDialog dialog) {
        this.context = context;
        this.mediaList = mediaList;
        this.dialog = dialog;
    }

    /**
     * Stores a history record stamped with the current time in epoch milliseconds, with the
     * caller's cast type and local media type.
     */
    public void saveToHistory(MediaBean mediaBean, int castType, String localMediaType) {
        // castType and localMediaType decide how CastHistoryAdapter draws the saved row. Cast type
        // 0 hides the address, 1 builds a local HTTP URL, and other values show the path. An empty
        // local media type makes that adapter delete the record.
        CastHistoryBean castHistoryBean = new CastHistoryBean(
                mediaBean.getResolution(),
                mediaBean.getDuration(),
                mediaBean.getAuthor(),
                mediaBean.getCount(),
                mediaBean.getFilename(),
                mediaBean.getDisplayName(),
                mediaBean.getFilepath(),
                mediaBean.getUri(),
                mediaBean.getMimeType(),
                mediaBean.getAudioCoverPos(),
                mediaBean.getOperationType(),
                castType,
                0L,
                new Date().getTime(), localMediaType);
        castHistoryBean.save();
    }

    @NonNull
    public CastQueueViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so that the row's layout parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_cast_queue, parent, false);
        return new CastQueueViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CastQueueViewHolder viewHolder = (CastQueueViewHolder) holder;
        MediaBean media = mediaList.get(position);
        // A null entry leaves the recycled holder showing whatever it last bound.
        if (media != null) {
            MediaBean playingMedia = CastState.currentMedia;
            // Matching is by file path, so entries that share a path are all highlighted.
            if (playingMedia != null && playingMedia.getFilepath().equals(media.getFilepath())) {
                (viewHolder).mediaName.setTextColor(Color.parseColor("#107AFD"));
                playingNameView = viewHolder.mediaName;
            } else {
                (viewHolder).mediaName.setTextColor(Color.parseColor("#0B0B0B"));
            }
            // Mime types that are neither video nor audio skip the icon load, so a recycled row
            // keeps its previous icon.
            if (media.getMimeType().startsWith("video")) {
                Glide.with(context).load(media.getFilepath()).into(viewHolder.mediaIcon);
            } else if (media.getMimeType().startsWith("audio")) {
                Glide.with(context).load(MediaAdapter.getAudioIcon(media.getAudioCoverPos())).into(viewHolder.mediaIcon);
            }
            viewHolder.mediaName.setText(media.getFilename());
            (viewHolder).deleteBtn.setOnClickListener(new DeleteClickListener(this, position));
            (viewHolder).itemView.setOnClickListener(new ItemClickListener(this, viewHolder, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createViewHolder(parent);
    }


    public static class CastQueueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.media_icon)
        public ImageView mediaIcon;
        @BindView(R.id.media_name)
        public TextView mediaName;
        @BindView(R.id.delete_btn)
        public ImageView deleteBtn;
        /**
         * This field hides RecyclerView.ViewHolder.itemView, so code using the holder's own type
         * sees the bound item_view layout while the base class keeps the inflated root.
         */
        @BindView(R.id.item_view)
        public ConstraintLayout itemView;

        public CastQueueViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through CastQueueAdapter$CastQueueViewHolder_ViewBinding;
            // each view must exist in item_rv_cast_queue or binding throws.
            ButterKnife.bind(this, itemView);
        }
    }
}
