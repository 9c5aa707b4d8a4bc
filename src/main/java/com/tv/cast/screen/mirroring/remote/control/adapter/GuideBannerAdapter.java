/*
 * Supplies ViewPager pages for a list of guide banners: each page is inflated from a layout,
 * filled with the banner's cover image, background image and title text, attached to the container
 * and returned as its own key. Removing a page detaches that same view, and isViewFromObject
 * compares by identity because the key is the view itself. The page count follows the banner list
 * handed to the constructor.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.GuideBanner;

import java.util.ArrayList;
import java.util.List;

public class GuideBannerAdapter extends PagerAdapter {
    public List<GuideBanner> banners = new ArrayList<>();
    public Context context;

    public GuideBannerAdapter(Context context, List<GuideBanner> banners) {
        this.context = context;
        // Clearing runs on the fresh empty list before the field is replaced, so the caller's list
        // is kept as is and shared, and later changes to it change the page count.
        this.banners.clear();
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GuideBanner banner = banners.get(position);
        View view = View.inflate(context, R.layout.item_guide_banner_item, null);
        // The holder's constructor binds these fields through ButterKnife, and the next three
        // lines set them again with findViewById on the same ids.
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mIvCover = view.findViewById(R.id.iv_cover);
        viewHolder.mIvBg = view.findViewById(R.id.iv_bg);
        viewHolder.mTvTitle = view.findViewById(R.id.tv_title);
        viewHolder.mIvCover.setImageResource(banner.coverRes);
        viewHolder.mIvBg.setImageResource(banner.bgRes);
        // titleRes is a string resource id, resolved to text against the adapter's context.
        viewHolder.mTvTitle.setText(context.getString(banner.titleRes));
        // The page only appears once it is added to the container, and the same view is returned
        // so destroyItem can remove it later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Holds one page's three views, which the constructor binds through the generated
     * GuideBannerAdapter$ViewHolder_ViewBinding class.
     */
    public static class ViewHolder {
        @BindView(R.id.iv_cover)
        public ImageView mIvCover;
        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.iv_bg)
        public ImageView mIvBg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
