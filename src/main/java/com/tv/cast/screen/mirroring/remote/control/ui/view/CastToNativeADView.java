/*
 * Copies a native ad's icon, headline, body and call to action into bound child views and then
 * hands the ad to the enclosing NativeAdView. setNativeAd ignores a null ad or one without media
 * content. It shows or hides each optional asset, registers only the views that get content, and
 * passes the ad last. It uses the fields the binding class fills, so the views must be bound
 * before it runs.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;

public class CastToNativeADView extends ConstraintLayout {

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

    private void setNativeAd(NativeAd ad) {
        // The null test comes first, so getMediaContent is only called on a real ad; an ad with
        // text but no media content is still skipped.
        if (ad == null || ad.getMediaContent() == null) {
            return;
        }
        NativeAd.Image icon = ad.getIcon();
        // An optional asset is registered with the ad view only when present. If it is missing,
        // its view is hidden until a later ad has it.
        if (icon != null) {
            mAdView.setIconView(mIvIcon);
            mIvIcon.setVisibility(VISIBLE);
            mIvIcon.setImageDrawable(icon.getDrawable());
        } else {
            mIvIcon.setVisibility(GONE);
        }
        String headline = ad.getHeadline();
        String body = ad.getBody();
        if (body != null) {
            mAdView.setBodyView(mDescribeTv);
            mDescribeTv.setVisibility(VISIBLE);
            mDescribeTv.setText(body);
        } else {
            mDescribeTv.setVisibility(GONE);
        }
        // The headline view is registered every time, and a null headline is set as empty text.
        mAdView.setHeadlineView(mTvHeadline);
        mTvHeadline.setText(headline);
        String callToAction = ad.getCallToAction();
        // With no call to action, the button is neither hidden nor registered and keeps any text
        // from an earlier ad.
        if (callToAction != null) {
            mAdView.setCallToActionView(mAdBtn);
            mAdBtn.setText(callToAction);
        }
        // Runs after the asset views are registered, so the ad view already knows them when it
        // receives the ad.
        mAdView.setNativeAd(ad);
    }

    public NativeAdView getNativeAdView() {
        return mAdView;
    }

    protected CastToNativeADView() {
        super(null);
    }
}
