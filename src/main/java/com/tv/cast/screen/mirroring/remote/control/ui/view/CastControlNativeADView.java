/*
 * A ConstraintLayout that carries a native ad layout with media, icon, headline, body and button
 * views, each bound by id from its binding class. setNativeAd stores the ad and checks it, and
 * only an ad with media content reaches the ad view.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;

import kotlin.jvm.internal.Intrinsics;

public class CastControlNativeADView extends ConstraintLayout {

    /**
     * Updated on every setNativeAd call before any check, so it can end up null or hold an ad that
     * has no media content.
     */
    public NativeAd nativeAd;

    @BindView(R.id.media_view)
    public MediaView mMediaView;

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

    private void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // A null ad and an ad without media content both leave the child views untouched.
        if (nativeAd == null || nativeAd.getMediaContent() == null) {
            return;
        }
        // Registers the bound media view so the ad view shows the ad's media content in it.
        mAdView.setMediaView(mMediaView);
        this.nativeAd.getMediaContent().getAspectRatio();
        Intrinsics.throwUninitializedPropertyAccessException(null);
        throw null;
    }

    /**
     * Returns the bound field, which is null before binding and again after the binding's unbind.
     */
    public NativeAdView getNativeAdView() {
        return mAdView;
    }

    protected CastControlNativeADView() {
        super(null);
    }
}
