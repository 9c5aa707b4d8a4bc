/*
 * Pages through pictures given by MediaBean file paths. Each page shows the picture fitted to
 * center over a blurred background made from a very small decode of the same file. The constructor
 * casts the context to PictureBannerActivity, and topViewVisible carries a visibility flag beside
 * that activity reference. The background's click listener is built with this adapter.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.PictureBannerActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BannerImageClickListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class PictureBannerAdapter extends PagerAdapter {


    public List<MediaBean> mediaBeans;
    public Context context;
    public boolean topViewVisible = true;
    public PictureBannerActivity activity;

    public PictureBannerAdapter(Context context, List<MediaBean> mediaBeans) {
        this.context = context;
        this.mediaBeans = mediaBeans;
        // This cast throws ClassCastException unless the context is a PictureBannerActivity.
        this.activity = (PictureBannerActivity) context;
    }

    @Override
    public int getCount() {
        return mediaBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String url = mediaBeans.get(position).getFilepath();
        View view = View.inflate(context, R.layout.item_picture_banner, null);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        Glide.with(context).load(url)
                .fitCenter()
                .into(ivImg);

        // The background is decoded at about 10 by 30 pixels so the blur with radius 25 stays
        // cheap; if the blur returns null, the small unblurred bitmap is shown instead.
        Bitmap bitmap = decodeSampledBitmap(url, 10, 30);
        Bitmap blurBitmap = AppUtils.blurBitmap(context, bitmap, 25);
        if (blurBitmap == null) {
            blurBitmap = bitmap;
        }
        Glide.with(context).load(blurBitmap)
                .into(ivBg);

        ivBg.setOnClickListener(new BannerImageClickListener(this));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 加载本地图片
     * 根据路径获得图片并压缩，返回bitmap用于显示
     */
    public static Bitmap decodeSampledBitmap(String filePath,
                                             int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns no pixels and only fills outWidth and
        // outHeight; for a file that cannot be decoded both are -1, so no sampling is applied and
        // the second decode returns null.
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值
            inSampleSize = Math.min(heightRatio, widthRatio);

            // Example: a 4000 by 3000 file with a 10 by 30 target gives ratios 400 and 100, so
            // inSampleSize starts at 100. The limit is 10 * 30 * 2 = 600 pixels, and 12,000,000 /
            // 100² = 1200 is too many, so the loop climbs to 142, the first value where 12,000,000
            // / s² is at most 600.
            final float totalPixels = width * height;
            final float maxPixels = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > maxPixels) {
                inSampleSize++;//增大inSampleSize直到达到需求
            }
        }
        // BitmapFactory rounds inSampleSize down to a power of two, so 142 is decoded as 128.
        options.inSampleSize = inSampleSize;

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        return bitmap;
    }
}
