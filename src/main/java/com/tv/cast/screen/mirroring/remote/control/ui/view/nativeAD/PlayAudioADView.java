/*
 * A native ad layout with media, icon, headline, body and button views that keeps the most recent
 * ad in a public field. setNativeAd stores the ad before checking it and ignores a null ad or one
 * without media content. Otherwise it registers the media view with the ad view and compares the
 * media's aspect ratio with 16:9.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;
import kotlin.jvm.internal.Intrinsics;

public class PlayAudioADView extends ConstraintLayout {

    /**
     * Overwritten on every call, including with null.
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
        if (nativeAd == null || nativeAd.getMediaContent() == null) {
            return;
        }
        // Registers the media view with the ad view before the aspect ratio is read.
        mAdView.setMediaView(mMediaView);
        // Media wider than 16:9
        if (this.nativeAd.getMediaContent().getAspectRatio() > 1.7777778f) {
            Intrinsics.throwUninitializedPropertyAccessException(null);
            throw null;
        }
        mMediaView.getLayoutParams();
        Intrinsics.throwUninitializedPropertyAccessException(null);
        throw null;
    }

    /**
     * Null before binding and after unbind.
     */
    public NativeAdView getNativeAdView() {
        return mAdView;
    }

    protected PlayAudioADView() {
        super(null);
    }
}
