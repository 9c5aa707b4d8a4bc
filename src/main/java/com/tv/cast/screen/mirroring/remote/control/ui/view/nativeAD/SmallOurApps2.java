/*
 * Draws a second variant of the small promoted-app card, built from the ad_small_our2 layout. It
 * has no UTM field. The constructor makes the card flat and transparent, then inflates the layout
 * and caches the logo, name and body views. It fills them from the first ConfigCache entry and
 * keeps its package name. A SmallOurApps2ClickListener on the inner root card receives this view
 * for handling taps.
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
import com.tv.cast.screen.mirroring.remote.control.ui.view.SmallOurApps2ClickListener;

import java.util.Map;

public class SmallOurApps2 extends CardView {

    public CardView rootCard;
    public ImageView logoView;
    public TextView nameView;
    public TextView bodyView;
    public String packageName;

    public SmallOurApps2(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setRadius(0f);
        setCardElevation(0f);
        setCardBackgroundColor(Color.TRANSPARENT);
        // packageName starts empty and stays that way when no promoted app is configured.
        packageName = "";
        // Inflate and bind
        LayoutInflater.from(context).inflate(R.layout.ad_small_our2, this);
        rootCard = findViewById(R.id.cl_ad_root);
        logoView = findViewById(R.id.iv_ad_logo);
        nameView = findViewById(R.id.tv_ad_name);
        bodyView = findViewById(R.id.tv_ad_body);
        // Uses only the first entry, and puts its "small" text in the body. A missing key shows
        // null text.
        if (ConfigCache.promotedApps.size() > 0) {
            Map<String, String> map = ConfigCache.promotedApps.get(0);
            this.packageName = map.get("package");
            String name = map.get("name");
            String small = map.get("small");
            nameView.setText(name);
            bodyView.setText(small);

            // A missing id defaults to 1. Values other than 1 and 2 leave the logo unchanged, and
            // a non-numeric id throws.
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

        // The listener goes on the inner root card and is attached whether or not any config was
        // found.
        rootCard.setOnClickListener(new SmallOurApps2ClickListener(this));
    }
}
