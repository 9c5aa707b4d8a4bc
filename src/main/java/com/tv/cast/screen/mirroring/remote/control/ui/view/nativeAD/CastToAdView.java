/*
 * Builds a ConstraintLayout from the ad_cast_to layout that advertises a promoted app from the
 * shared ConfigCache rather than a loaded network ad. The constructor inflates the layout and
 * caches its child views in public fields. It then fills the name, description, logo and poster
 * from the first configured entry. Finally it hands the view to CastToAdTouchListener, which can
 * reach packageName and the other public fields. packageName stays empty when no promoted app is
 * configured.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastToAdTouchListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConfigCache;

import java.util.Map;

public class CastToAdView extends ConstraintLayout {

    public NativeAdView adView;
    public ImageView logoView;
    public TextView nameView;
    public TextView bodyView;
    public MediaView mediaView;

    public String packageName;

    public CastToAdView(Context context,
                        AttributeSet attrs) {
        super(context, attrs, 0);
        packageName = "";
        LayoutInflater.from(context).inflate(R.layout.ad_cast_to, this);
        adView = findViewById(R.id.ad_view);
        logoView = findViewById(R.id.iv_ad_logo);
        nameView = findViewById(R.id.tv_ad_name);
        bodyView = findViewById(R.id.tv_ad_body);
        mediaView = findViewById(R.id.media_ad_view);

        // Only the first map in promotedApps is used, and only when the list is non-empty. The
        // "big" text goes into the body view; a missing key yields null text.
        if (ConfigCache.promotedApps.size() > 0) {
            Map<String, String> map = ConfigCache.promotedApps.get(0);
            this.packageName = map.get("package");
            String name = map.get("name");
            String large = map.get("big");
            nameView.setText(name);
            bodyView.setText(large);

            // A missing id counts as 1. An id other than 1 or 2 keeps the layout's own images. A
            // non-numeric id makes Integer.parseInt throw and aborts construction.
            String idStr = map.get("id");
            if (idStr == null) {
                idStr = "1";
            }
            int id = Integer.parseInt(idStr);
            switch (id) {
                case 1:
                    logoView.setImageResource(R.drawable.ic_02_remote_logo);
                    // The poster is set as the media view's background, not as an image.
                    mediaView.setBackgroundResource(R.drawable.ic_02_remote_poster);
                    break;
                case 2:
                    logoView.setImageResource(R.drawable.ic_ac_logo);
                    mediaView.setBackgroundResource(R.drawable.ic_ac_poster);
                    break;
            }
        }
        // The listener is attached even when no promoted app was found.
        adView.setOnTouchListener(new CastToAdTouchListener(this));
    }
}
