/*
 * Shows an exit confirmation as a bottom sheet dialog that holds a native ad. The constructor sets
 * the content and enlarges the sheet's peek height. It binds the ad and button views into public
 * fields, clears adLoaded and asks NativeAdManager to load an ad into rootLayout.
 * ExitAdLoadCallback receives the result together with this dialog. show() and onBackPressed()
 * both report leaving through the callback, cast to ExitDialogListener. When adLoaded is still
 * false, show() calls onExit() instead of displaying the sheet.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdSlot;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ExitAdLoadCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ExitClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ExitDialogListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NativeAdManager;

public class ExitNativeAdView extends BottomSheetDialog {

    public interface ExitCallback {
    }

    public final String placement;
    public final AdSlot adSlot;
    public ExitCallback callback;
    public ConstraintLayout rootLayout;
    public ImageView iconView;
    public TextView headlineView;
    public TextView bodyView;
    public MediaView mediaView;
    public TextView headline2View;
    public TextView body2View;
    public TextView downloadView;
    public TextView exitView;
    public NativeAdView adView;
    public NativeAd nativeAd;
    public final Activity activity;
    public boolean adLoaded;

    public ExitNativeAdView(Activity activity, ExitCallback callback, AdSlot adSlot, String placement) {
        super(activity);
        setContentView(R.layout.dialog_exit_native_ad);
        this.activity = activity;
        this.adSlot = adSlot;
        this.placement = placement;
        // The bottom sheet container only exists after setContentView, so the lookup is done after
        // it. Both the window and the container may be missing, and each is checked.
        if (getWindow() != null) {
            View bottomSheet = getWindow()
                    .findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // 固定最小高度为屏幕的 80%
                int peekHeight = (int) (AppUtils.getScreenHeight(activity) * 0.8f);
                BottomSheetBehavior<View> behavior =
                        BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(peekHeight);
            }
        }

        rootLayout = findViewById(R.id.cl_dialog_exit);
        adView = findViewById(R.id.ad_view);
        mediaView = findViewById(R.id.media_view);
        iconView = findViewById(R.id.iv_icon);
        headlineView = findViewById(R.id.tv_headline1);
        bodyView = findViewById(R.id.tv_body1);
        headline2View = findViewById(R.id.tv_headline2);
        body2View = findViewById(R.id.tv_body2);
        downloadView = findViewById(R.id.tv_download);
        exitView = findViewById(R.id.tvExit);

        // adLoaded is cleared before the request, so show() treats the ad as missing until
        // something sets it to true.
        adLoaded = false;
        NativeAdManager.instance.loadNativeAd(activity, rootLayout, adSlot, placement, new ExitAdLoadCallback(this));

        this.callback = callback;
        // ExitClickListener receives the whole dialog, so it can use any of the public fields
        // above.
        exitView.setOnClickListener(new ExitClickListener(this));
    }

    /**
     * Back dismisses the sheet first and then reports the exit through the callback.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        ((ExitDialogListener) callback).onExit();
    }

    /**
     * With no loaded ad the sheet is never displayed, and the caller proceeds straight to
     * onExit().
     */
    @Override
    public void show() {
        if (!adLoaded) {
            ((ExitDialogListener) callback).onExit();
        }  else {
            super.show();
        }
    }
}
