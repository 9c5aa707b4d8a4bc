/*
 * Presents the first promoted app from ConfigCache as a flat, transparent card built from the
 * layout_mirror_ad layout. The constructor inflates the layout into the card and keeps the poster,
 * icon, headline and description views in public fields. It fills those views from the first
 * config entry and stores that entry's package name. A ScreenMirrorAdClickListener on the inner
 * root card then handles taps with access to this view.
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
import com.tv.cast.screen.mirroring.remote.control.ui.view.ScreenMirrorAdClickListener;

import java.util.Map;

public class ScreenMirrorNativeADView extends CardView {

    public String packageName;
    public CardView rootCard;
    public ImageView posterView;
    public ImageView iconView;
    public TextView headlineView;
    public TextView describeView;

    public ScreenMirrorNativeADView(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Zero elevation and a transparent background let only the inflated layout show, with no
        // card shadow or fill.
        setCardElevation(0f);
        setCardBackgroundColor(Color.TRANSPARENT);
        packageName = "";
        // Inflate and bind
        LayoutInflater.from(context).inflate(R.layout.layout_mirror_ad, this);

        rootCard = findViewById(R.id.cl_ad_root);
        posterView = findViewById(R.id.iv_ad_our_poster);
        iconView = findViewById(R.id.iv_icon);
        headlineView = findViewById(R.id.tv_headline);
        describeView = findViewById(R.id.describe_tv);

        // When promotedApps is empty, the layout's defaults stay in place and packageName remains
        // "". The headline takes "name" and the description takes "big".
        if (ConfigCache.promotedApps.size() > 0) {
            Map<String, String> map = ConfigCache.promotedApps.get(0);
            this.packageName = map.get("package");
            String name = map.get("name");
            String large = map.get("big");
            headlineView.setText(name);
            describeView.setText(large);

            // A missing id falls back to 1. Ids other than 1 and 2 leave both images unchanged,
            // and non-numeric text makes parseInt throw.
            String idStr = map.get("id");
            if (idStr == null) {
                idStr = "1";
            }
            int id = Integer.parseInt(idStr);
            switch (id) {
                case 1:
                    iconView.setImageResource(R.drawable.ic_02_remote_logo);
                    posterView.setImageResource(R.drawable.ic_02_remote_poster);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.ic_ac_logo);
                    posterView.setImageResource(R.drawable.ic_ac_poster);
                    break;
            }
        }
        // The click listener goes on the inner root card, not on this outer CardView.
        rootCard.setOnClickListener(new ScreenMirrorAdClickListener(this));
    }

}
