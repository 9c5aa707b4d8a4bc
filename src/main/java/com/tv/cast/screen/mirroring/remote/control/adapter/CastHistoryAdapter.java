/*
 * Binds cast-history records to list rows and registers the delete icon as a child click target. A
 * record with no local media type is deleted and dropped from the list. Otherwise the thumbnail,
 * duration label and audio badge are set by local media type. The address line is set by cast
 * type: 0 hides it, 1 shows a URL on this device's local IP and port, and any other value shows
 * the stored path. For each kept record the row name is the file name.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tv.cast.screen.mirroring.remote.control.ui.view.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StringUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;

import java.util.List;

public class CastHistoryAdapter extends BaseQuickAdapter {

    public CastHistoryAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        // Taps on the delete icon go to the adapter's child click listener rather than to the
        // row's item click.
        addChildClickViewIds(R.id.item_img_vh_delete);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        CastHistoryBean bean = (CastHistoryBean) o;
        // Clears the recycled row's image first. A type that sets no image below, such as an
        // unrecognised local media type, then leaves it blank instead of showing a previous row's
        // picture.
        holder.setImageResource(R.id.item_img_vh_img, 0);
        // Empty covers both null and "", so such records are deleted and not drawn.
        if (TextUtils.isEmpty(bean.getLocalMediaType())) {
            // Any exception from the delete or the post is swallowed and the row stays as bound.
            try {
                bean.delete();
                // The list is laying out while it binds, so the row is removed once that is done.
                getRecyclerView().post(() -> {
                    // The bean is looked up again when the post runs, because positions may have
                    // shifted; -1 means it is already gone, so nothing is removed twice.
                    int index = getData().indexOf(bean);
                    if (index != -1) {
                        removeAt(index);
                    }
                });
            } catch (Exception ignored) {
            }
        } else {
            String localMediaType = bean.getLocalMediaType();
            switch (localMediaType) {
                case "audio":
                    // Audio rows use the cover chosen by audioCoverPos and show the audio badge,
                    // with the duration hidden.
                    Glide.with(getContext()).load(MediaAdapter.getAudioIcon(bean.getAudioCoverPos()))
                            .transform(new CenterCrop(), new RoundedCorners(AppUtils.dp2px(4.0f))).into((ImageView) holder.getView(R.id.item_img_vh_img));
                    holder.setGone(R.id.item_tx_vh_duration, true);
                    holder.setGone(R.id.item_img_vh_audio_type, false);
                    break;
                case "image":
                    Glide.with(getContext()).load(bean.getFilepath())
                            .transform(new CenterCrop(), new RoundedCorners(AppUtils.dp2px(4.0f))).into((ImageView) holder.getView(R.id.item_img_vh_img));
                    holder.setGone(R.id.item_tx_vh_duration, true);
                    holder.setGone(R.id.item_img_vh_audio_type, true);
                    break;
                case "video":
                    RequestManager requestManager = Glide.with(getContext());
                    // Glide's frame option is in microseconds, so the thumbnail is taken one
                    // second into the video. The option is set as a default on the request manager
                    // for this context, not only on this one request.
                    requestManager.setDefaultRequestOptions(new RequestOptions().frame(1000000L));
                    requestManager.load(bean.getFilepath())
                            .transform(new CenterCrop(), new RoundedCorners(AppUtils.dp2px(4.0f))).into((ImageView) holder.getView(R.id.item_img_vh_img));
                    holder.setGone(R.id.item_tx_vh_duration, false);
                    holder.setGone(R.id.item_img_vh_audio_type, true);
                    // Only video rows show a duration, formatted by CastController.formatTime.
                    holder.setText(R.id.item_tx_vh_duration, CastController.formatTime(bean.getDuration()));
                    break;
                case "doc_type":
                    // For documents the mime type holds a bare file extension. Each listed
                    // extension gets a bundled icon, and unlisted ones clear the image.
                    String mimeType = bean.getMimeType();
                    ImageView iv = holder.getView(R.id.item_img_vh_img);
                    switch (mimeType) {
                        case "txt":
                            iv.setImageResource(R.drawable.ic_txt_history);
                            break;
                        case "pdf":
                            iv.setImageResource(R.drawable.ic_pdf_history);
                            break;
                        case "doc":
                        case "docx":
                            iv.setImageResource(R.drawable.ic_word_history);
                            break;
                        case "ppt":
                        case "pptx":
                            iv.setImageResource(R.drawable.ic_ppt_history);
                            break;
                        case "xls":
                        case "xlsx":
                            iv.setImageResource(R.drawable.ic_excel_history);
                            break;
                        case "csv":
                            iv.setImageResource(R.drawable.ic_csv_history);
                            break;
                        default:
                            iv.setImageResource(0);
                            break;
                    }
                    holder.setGone(R.id.item_tx_vh_duration, true);
                    holder.setGone(R.id.item_img_vh_audio_type, true);
                    break;
            }
            if (bean.getMediaCastType() == 0) {
                holder.setGone(R.id.item_tx_vh_web_address, true);
            } else if (bean.getMediaCastType() == 1) { // local file served over HTTP
                StringBuilder builder = StringUtils.newBuilder("http://").append(AppUtils.getLocalIp(getContext()))
                        .append(":");
                String address = builder.append(Constants.PORT)
                        .append(bean.getFilepath().substring(bean.getFilepath().contains("/0/") ? bean.getFilepath().indexOf("/0/") + 2 : 0)).toString();// path relative to the internal storage root, or whole on another volume
                holder.setGone(R.id.item_tx_vh_web_address, false);
                holder.setText(R.id.item_tx_vh_web_address, address);
            } else {
                // For other cast types the image is made visible and, when the author field is
                // set, loaded from that value; the path itself is shown as the address.
                holder.setGone(R.id.item_img_vh_img, false);
                holder.setGone(R.id.item_tx_vh_web_address, false);
                holder.setText(R.id.item_tx_vh_web_address, bean.getFilepath());
                if (bean.getAuthor() != null) {
                    Glide.with(getContext()).load(bean.getAuthor())
                            .transform(new CenterCrop(), new RoundedCorners(AppUtils.dp2px(4.0f))).into((ImageView) holder.getView(R.id.item_img_vh_img));
                }
            }
            holder.setText(R.id.item_tx_vh_name, bean.getFilename());
        }
    }
}
