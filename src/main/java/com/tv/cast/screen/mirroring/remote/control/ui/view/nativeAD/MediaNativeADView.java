/*
 * Fills a native ad layout. The icon, headline, body and call-to-action text go into bound child
 * views, and those views are registered with the enclosing NativeAdView before the ad itself is
 * passed to it. A null ad or one without media content is ignored. The extra card view is bound
 * but never changed by setNativeAd.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;

public class MediaNativeADView extends ConstraintLayout {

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

    /**
     * setNativeAd never touches this view, so hiding the icon leaves the card's visibility as it
     * was.
     */
    @BindView(R.id.cv_icon)
    public CardView mCvIcon;

    private void setNativeAd(NativeAd ad) {
        // Returns before any view changes, so the previous ad's content stays on screen.
        if (ad == null || ad.getMediaContent() == null) {
            return;
        }
        NativeAd.Image icon = ad.getIcon();
        // For example, an ad with an icon followed by one without first shows mIvIcon and then
        // hides it, while the icon view stays registered from the first call.
        if (icon != null) {
            mAdView.setIconView(mIvIcon);
            mIvIcon.setVisibility(VISIBLE);
            mIvIcon.setImageDrawable(icon.getDrawable());
        } else {
            mIvIcon.setVisibility(GONE);
        }
        String headline = ad.getHeadline();
        String body = ad.getBody();
        // A missing body hides its view until a later ad has a body.
        if (body != null) {
            mAdView.setBodyView(mDescribeTv);
            mDescribeTv.setVisibility(VISIBLE);
            mDescribeTv.setText(body);
        } else {
            mDescribeTv.setVisibility(GONE);
        }
        mAdView.setHeadlineView(mTvHeadline);
        mTvHeadline.setText(headline);
        String callToAction = ad.getCallToAction();
        // A missing call to action leaves the button's old text and registration in place.
        if (callToAction != null) {
            mAdView.setCallToActionView(mAdBtn);
            mAdBtn.setText(callToAction);
        }
        // Called last, after the asset views are registered.
        mAdView.setNativeAd(ad);
    }

    public NativeAdView getNativeAdView() {
        return mAdView;
    }

    protected MediaNativeADView() {
        super(null);
    }
}
