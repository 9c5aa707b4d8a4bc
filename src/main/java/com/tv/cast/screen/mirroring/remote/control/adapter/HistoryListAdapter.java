/*
 * Renders browsing history rows in a BaseQuickAdapter list: each row shows the entry's name and
 * address, an icon chosen from the address, and a selection marker. The marker's visibility
 * follows HistoryFragment.editMode, and its selected state comes from allSelected and the shared
 * static selectedBeans list, which this adapter only reads.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.HistoryBean;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.HistoryFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends BaseQuickAdapter {
    /**
     * Static, so every adapter instance sees the same selection; membership is tested with
     * contains, which relies on HistoryBean equality.
     */
    public static List<HistoryBean> selectedBeans=new ArrayList<>();
    /**
     * When true, every row's marker is drawn selected, whatever selectedBeans holds.
     */
    public boolean allSelected;
    public HistoryListAdapter(List<HistoryBean> historyBeanList){
        super(R.layout.item_book_histroy,historyBeanList);
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        HistoryBean item= (HistoryBean) obj;
        BaseViewHolder viewHolder = helper.setText(R.id.website_name, item.getName())
                .setText(R.id.tv_address, item.getAddress());
        ImageView choose= viewHolder.getView(R.id.iv_choose);
        ImageView photo= viewHolder.getView(R.id.web_photo);
        String address=item.getAddress();

        // Checked in order, and the first matching prefix picks a bundled icon. Any other address
        // loads AppUtils.getFaviconUrl(address) into the view.
        if(address.contains("https://m.youtube.com/")){
            photo.setImageResource(R.drawable.yt);
        }else if(address.contains("https://www.google.com/")){
            photo.setImageResource(R.drawable.gg);
        }else if(address.contains("https://m.facebook.com/")){
            photo.setImageResource(R.drawable.fb);
        }else {
            // Loads the favicon as a Bitmap through Glide, tied to the adapter's context.
            RequestBuilder<Bitmap> request = Glide.with(getContext())
                    .asBitmap();
            request.load(AppUtils.getFaviconUrl(item.getAddress()));
            request.into(photo);
        }
        if (HistoryFragment.editMode){
            choose.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the marker's space in the layout, so rows do not shift when edit
            // mode is switched.
            choose.setVisibility(View.INVISIBLE);
        }
        // Checked in order: allSelected wins, then an empty selection clears the marker, otherwise
        // the row is selected only if its bean is in selectedBeans. Each branch sets the state
        // explicitly because a recycled row still carries its previous state; for example, with
        // allSelected false and selectedBeans holding only another bean, contains is false and the
        // marker is cleared.
        if (allSelected){
            choose.setSelected(true);
        }else if (selectedBeans.size()==0){
            choose.setSelected(false);
        }else {
            if (selectedBeans.contains(item)){
                choose.setSelected(true);
            }else {
                choose.setSelected(false);
            }
        }

    }
}
