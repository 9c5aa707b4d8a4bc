/*
 * Shows a small native ad block in the settings layout, with the first promoted app from
 * ConfigCache as placeholder content until a network ad arrives. The constructor inflates
 * layout_setting_native_ad and binds the five annotated views through ButterKnife. It then fills
 * them from the config and attaches a SettingAdTouchListener to the ad view. loadAd clears adBound
 * and asks NativeAdManager for an ad, using this view as the container. The loaded NativeAd is
 * applied through the static bindNativeAd, which replaces the placeholder with the ad's icon,
 * headline, body and call to action.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdSlot;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConfigCache;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NativeAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.SettingAdLoadCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.SettingAdTouchListener;

import java.util.Map;

public class SettingNativeADView extends ConstraintLayout {
    public interface LoadCallback {
    }

    /**
     * These fields are assigned by SettingNativeADView_ViewBinding during ButterKnife.bind, so
     * they are null until the constructor reaches that call.
     */
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.tv_headline)
    public TextView mTvHeadline;
    @BindView(R.id.describe_tv)
    public TextView mDescribeTv;
    @BindView(R.id.ad_btn)
    public TextView mAdBtn;
    @BindView(R.id.ad_view)
    public NativeAdView mAdView;

    public NativeAd nativeAd;
    public AdSlot adSlot;
    public int adStyle;
    public boolean adBound;
    public String packageName;

    public SettingNativeADView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        packageName = "";

        // 加载自定义布局文件
        LayoutInflater mInflate = LayoutInflater.from(context);
        View inflate = mInflate.inflate(R.layout.layout_setting_native_ad, this);
        // Inflating into this view with a non-null root returns this same view, so the binding
        // searches this view's own children for the ids. Any code that reads the annotated fields
        // must come after this line.
        ButterKnife.bind(this, inflate);

        // Only the first config entry is used, with its "small" text as the description. An empty
        // list leaves the layout defaults and an empty packageName.
        if (ConfigCache.promotedApps.size() > 0) {
            Map<String, String> map = ConfigCache.promotedApps.get(0);
            this.packageName = map.get("package");
            String name = map.get("name");
            String small = map.get("small");
            mTvHeadline.setText(name);
            mDescribeTv.setText(small);

            // A missing id means 1. Ids other than 1 and 2 keep the layout icon, and a non-numeric
            // id throws from parseInt.
            String idStr = map.get("id");
            if (idStr == null) {
                idStr = "1";
            }
            int id = Integer.parseInt(idStr);
            switch (id) {
                case 1:
                    mIvIcon.setImageResource(R.drawable.ic_02_remote_logo);
                    break;
                case 2:
                    mIvIcon.setImageResource(R.drawable.ic_ac_logo);
                    break;
            }
        }
        mAdView.setOnTouchListener(new SettingAdTouchListener(SettingNativeADView.this));
    }

    /**
     * Resets adBound before the request. The result is delivered to SettingAdLoadCallback
     * together with this view, the activity, the caller's callback and the placement.
     */
    public void loadAd(Activity context, AdSlot adSlot, String placement,
                       LoadCallback callback) {
        this.adSlot = adSlot;
        adBound = false;

        // The view itself is passed as the container, and the callback gets this view so it can
        // bind the result.
        NativeAdManager.instance.loadNativeAd(context, this, adSlot, placement, new SettingAdLoadCallback(SettingNativeADView.this, context, callback, placement));
    }


    public NativeAdView getNativeAdView() {
        return mAdView;
    }

    /**
     * A static entry point that lets code outside the class reach the private setNativeAd.
     */
    public static void bindNativeAd(SettingNativeADView instance, NativeAd nativeAd) {
        instance.setNativeAd(nativeAd);
    }

    /**
     * The ad is stored in any case. The views are rebound only when the ad and its media content
     * are both non-null; otherwise the placeholder stays visible.
     */
    private void setNativeAd(final NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd != null && nativeAd.getMediaContent() != null) {
            // 加载小ICON
            NativeAd.Image logoImage = nativeAd.getIcon();
            if (logoImage != null) {
                // The icon view is registered as an asset only when the ad has an icon. Without
                // one it is hidden.
                mAdView.setIconView(mIvIcon);
                mIvIcon.setVisibility(VISIBLE);
                mIvIcon.setImageDrawable(logoImage.getDrawable());
            } else {
                mIvIcon.setVisibility(GONE);
            }
            // 加载文字
            String headline = nativeAd.getHeadline();
            String body = nativeAd.getBody();
            if (body != null) {
                mAdView.setBodyView(mDescribeTv);
                mDescribeTv.setVisibility(VISIBLE);
                mDescribeTv.setText(body);
            } else {
                mDescribeTv.setVisibility(GONE);
            }
            // The headline is registered and set in every case, even when it is null.
            mAdView.setHeadlineView(mTvHeadline);
            mTvHeadline.setText(headline);

            // 加载按钮
            String ctaTitle = nativeAd.getCallToAction();
            // With no call to action, the button keeps its current text and is not registered with
            // the ad view.
            if (ctaTitle != null) {
                mAdView.setCallToActionView(mAdBtn);
                mAdBtn.setText(ctaTitle);
            }

            // Binding the ad comes after every asset view has been registered, so the ad view
            // knows which children display each part of the ad.
            mAdView.setNativeAd(nativeAd);
        }
    }
}
