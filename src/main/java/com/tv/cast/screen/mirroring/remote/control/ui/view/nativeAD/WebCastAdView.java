/*
 * Renders a native ad block for the web cast screen, with an icon, headline, body, star rating and
 * a download button. The constructor inflates ad_web_cast and fills those views from the first
 * promoted app in ConfigCache as placeholder content. It then attaches a WebCastAdTouchListener.
 * loadAd stores the activity and slot, clears adBound and asks NativeAdManager for an ad into this
 * view. WebCastAdLoadCallback receives this view and the placement. A loaded NativeAd is applied
 * through the static bindNativeAd, which hands it to the private setNativeAd. setNativeAd
 * overwrites the placeholder and registers each asset view with the NativeAdView. An optional
 * WebNativeADListener is kept in a public field.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdSlot;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConfigCache;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NativeAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebCastAdLoadCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebCastAdTouchListener;

import java.util.Map;

public class WebCastAdView extends ConstraintLayout {
    public Activity activity;
    public AdSlot adSlot;
    public NativeAdView adView;
    public ImageView iconView;
    public TextView headlineView;
    public RatingBar ratingBar;
    public TextView ratingNumView;
    public TextView downloadView;
    public TextView bodyView;
    public NativeAd nativeAd;
    public int adStyle;
    public boolean adBound;
    public String packageName;

    public WebCastAdView(Context context,
                         AttributeSet attrs) {
        super(context, attrs, 0);
        // packageName is "" until a config entry supplies one. A missing "package" key sets it to
        // null.
        packageName = "";
        LayoutInflater.from(context).inflate(R.layout.ad_web_cast, this);
        adView = findViewById(R.id.ad_view);
        iconView = findViewById(R.id.iv_icon);
        headlineView = findViewById(R.id.tv_headline);
        ratingBar = findViewById(R.id.rating_bar);
        ratingNumView = findViewById(R.id.rating_num);
        downloadView = findViewById(R.id.tv_download);
        bodyView = findViewById(R.id.tv_body1);

        // Only the first entry is read, using "name" for the headline and "small" for the body.
        if (ConfigCache.promotedApps.size() > 0) {
            Map<String, String> map = ConfigCache.promotedApps.get(0);
            this.packageName = map.get("package");
            String name = map.get("name");
            String small = map.get("small");
            headlineView.setText(name);
            bodyView.setText(small);

            // A missing rating falls back to "4.5", which gives 4.5 stars and the text "4.5". The
            // raw string is shown as is, so "4" displays "4" while the bar shows 4.0. Text that is
            // not a number makes Float.parseFloat throw.
            String rating = map.get("rating");
            if (rating == null) {
                rating = "4.5";
            }
            ratingBar.setRating(Float.parseFloat(rating));
            ratingNumView.setText(rating);
            // A missing id means 1. Ids other than 1 and 2 keep the layout icon, and a non-numeric
            // id throws.
            String idStr = map.get("id");
            if (idStr == null) {
                idStr = "1";
            }
            int id = Integer.parseInt(idStr);
            switch (id) {
                case 1:
                    iconView.setImageResource(R.drawable.ic_02_remote_logo);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.ic_ac_logo);
                    break;
            }
        }
        // The touch listener is attached even when the config is empty.
        adView.setOnTouchListener(new WebCastAdTouchListener(WebCastAdView.this));
    }

    /**
     * Keeps the activity and slot, resets adBound, then requests an ad. WebCastAdLoadCallback
     * receives the result along with this view and the placement.
     */
    public void loadAd(Activity context, AdSlot adSlot, String placement) {
        // The activity is kept on the view, so code holding this view can reach the activity that
        // requested the ad.
        this.activity = context;
        this.adSlot = adSlot;
        adBound = false;

        NativeAdManager.instance.loadNativeAd(context, this, adSlot, placement, new WebCastAdLoadCallback(WebCastAdView.this, placement));
    }

    public NativeAdView getNativeAdView() {
        return adView;
    }

    /**
     * A static entry point that lets code outside the class reach the private setNativeAd.
     */
    public static void bindNativeAd(WebCastAdView instance, NativeAd nativeAd) {
        instance.setNativeAd(nativeAd);
    }

    /**
     * The ad is always stored. The views change only when the ad and its media content are
     * non-null; otherwise the config placeholder stays on screen.
     */
    private void setNativeAd(final NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd != null && nativeAd.getMediaContent() != null) {
            // 加载小ICON
            NativeAd.Image logoImage = nativeAd.getIcon();
            if (logoImage != null) {
                adView.setIconView(iconView);
                iconView.setVisibility(VISIBLE);
                iconView.setImageDrawable(logoImage.getDrawable());
            } else {
                iconView.setVisibility(GONE);
            }
            // 加载文字
            String headline = nativeAd.getHeadline();
            // The headline is registered and set without a null check, unlike the body and the
            // icon.
            adView.setHeadlineView(headlineView);
            headlineView.setText(headline);

            String body = nativeAd.getBody();
            if (body != null) {
                adView.setBodyView(bodyView);
                bodyView.setVisibility(VISIBLE);
                bodyView.setText(body);
            } else {
                bodyView.setVisibility(GONE);
            }

            // The rating row is shown only for a positive rating. For example, 4.3 sets 4.3 stars
            // and the text "4.3", and 4.0 shows "4.0" from String.valueOf. A null rating or 0
            // hides both the bar and the number.
            Double starRating = nativeAd.getStarRating();
            if (starRating != null && starRating > 0) {
                adView.setStarRatingView(ratingBar);
                ratingBar.setVisibility(VISIBLE);
                ratingNumView.setVisibility(VISIBLE);
                ratingBar.setRating(starRating.floatValue());
                ratingNumView.setText(String.valueOf(starRating));
            } else {
                ratingBar.setVisibility(GONE);
                ratingNumView.setVisibility(GONE);
            }

            // 加载按钮
            String ctaTitle = nativeAd.getCallToAction();
            // A missing call to action leaves the download text unchanged and does not register it
            // as the button.
            if (ctaTitle != null) {
                adView.setCallToActionView(downloadView);
                downloadView.setText(ctaTitle);
            }

            // Binding the ad comes last, after every asset view has been registered with the ad
            // view.
            adView.setNativeAd(nativeAd);
        }
    }


    /**
     * Stored only by the setter below.
     */
    public WebNativeADListener nativeAdListener;

    public void setWebNativeADListener(WebNativeADListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    public interface WebNativeADListener {
    }

}
