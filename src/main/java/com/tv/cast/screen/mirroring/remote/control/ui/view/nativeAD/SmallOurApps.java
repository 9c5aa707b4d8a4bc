/*
 * Draws a small, flat card that promotes the first app in ConfigCache, built from the ad_small_our
 * layout. The constructor strips the card's radius, elevation and fill. It then inflates the
 * layout and takes the logo, name and body views. It fills them from the first config entry and
 * records its package name. A SmallOurAppsClickListener on the inner root card handles taps and
 * gets this view. That gives the listener access to packageName and utmSource.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConfigCache;
import com.tv.cast.screen.mirroring.remote.control.ui.view.SmallOurAppsClickListener;

import java.util.Map;

public class SmallOurApps extends CardView {

    public CardView rootCard;
    public ImageView logoView;
    public TextView nameView;
    public TextView bodyView;
    public String packageName;
    /**
     * Starts at the fixed tag shown here. Callers can replace it through setUtm before a click
     * reads it.
     */
    public String utmSource = "02cast_small_ads";

    public void setUtm(String utm) {
        utmSource = utm;
    }

    public SmallOurApps(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setRadius(0f);
        setCardElevation(0f);
        setCardBackgroundColor(Color.TRANSPARENT);
        packageName = "";
        // Inflate and bind
        LayoutInflater.from(context).inflate(R.layout.ad_small_our, this, true);
        rootCard = findViewById(R.id.cl_ad_root);
        logoView = findViewById(R.id.iv_ad_logo);
        nameView = findViewById(R.id.tv_ad_name);
        bodyView = findViewById(R.id.tv_ad_body);
        // Only index 0 is used, with "small" as the body text. With an empty list packageName
        // stays "" and the layout defaults remain.
        if (ConfigCache.promotedApps.size() > 0) {
            Map<String, String> map = ConfigCache.promotedApps.get(0);
            this.packageName = map.get("package");
            String name = map.get("name");
            String small = map.get("small");
            nameView.setText(name);
            bodyView.setText(small);

            // A missing id is treated as 1. An unknown id keeps the layout logo, and non-numeric
            // text throws from parseInt.
            String idStr = map.get("id");
            if (idStr == null) {
                idStr = "1";
            }
            int id = Integer.parseInt(idStr);
            switch (id) {
                case 1:
                    logoView.setImageResource(R.drawable.ic_02_remote_logo);
                    break;
                case 2:
                    logoView.setImageResource(R.drawable.ic_ac_logo);
                    break;
            }
        }

        rootCard.setOnClickListener(new SmallOurAppsClickListener(this));
    }
}
