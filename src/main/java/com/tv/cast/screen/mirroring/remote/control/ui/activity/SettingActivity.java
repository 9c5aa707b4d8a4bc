/*
 * Settings screen that shows a small native ad and turns taps on its rows into actions: a feedback
 * email, the how-to screen, a privacy dialog, a share sheet, a store search and launching two
 * other apps. SettingActivity_ViewBinding fills in the ad view and sends every bound click to
 * onViewClicked, which switches on the view id. The ad is loaded in initData and its life follows
 * the activity through NativeAdManager: it is paused in onPause, resumed in onResume and torn down
 * in onDestroy only when adBound is set.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.nativead.NativeAd;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdConstants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BaseDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DialogButton;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NativeAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.OpenUrlListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PolicyContent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.SettingNativeADView;

public class SettingActivity extends BaseActivity {


    /**
     * Assigned by SettingActivity_ViewBinding through findRequiredViewAsType and set back to null
     * by its unbind.
     */
    @BindView(R.id.setting_ad_view)
    public SettingNativeADView mSettingAdView;

    @Override
    public int getLayoutId() {
        // This layout must contain setting_ad_view and all eight clickable ids, because the
        // binding looks each one up as required and fails when one is absent.
        return R.layout.activity_setting;
    }


    @Override
    public void initViews() {
    }


    @Override
    public void initData() {
        // Loads the ad with the id from AdConstants and a fixed placement label; the callback is
        // an empty anonymous implementation, so no load result is handled here.
        mSettingAdView.loadAd(this, AdConstants.settingNativeAdId, "NavSmall_SettingPage", new SettingNativeADView.LoadCallback() {

        });
    }


    @Override
    public void onDestroy() {
        // Teardown runs only once the ad has been bound: the manager releases the view first, then
        // the view's NativeAd is destroyed if it exists, and super.onDestroy comes last.
        if (mSettingAdView.adBound) {
            NativeAdManager.instance.destroyAd(mSettingAdView);
            NativeAd nativeAd = mSettingAdView.nativeAd;
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The field can be null after the binding's unbind clears it, so the manager is only
        // called while the view is still referenced.
        if (null != mSettingAdView) {
            NativeAdManager.instance.pauseAd(mSettingAdView);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (null != mSettingAdView) {
            NativeAdManager.instance.resumeAd(mSettingAdView);
        }
    }


    @OnClick({R.id.iv_back, R.id.cl_how, R.id.cl_share, R.id.cl_privacy, R.id.cl_feedback, R.id.llc_more_our_apps, R.id.llc_02_remote, R.id.llc_02_ac})
    public void onViewClicked(View view) {
        // Only the eight ids in the @OnClick list reach this switch, and each case handles exactly
        // one of them.
        switch (view.getId()) {
            case R.id.cl_feedback:
                PackageInfo pInfo = null;
                String packageName = getPackageName();
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle
                // email addresses.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                try {
                    // A failed package lookup is only printed, and the email is still built
                    // afterwards.
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Package name and versionCode are joined with no separator; for example, package
                // a.b with version 12 gives the subject "RemoteApp: a.b12".
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "RemoteApp: " + packageName + "" + pInfo.versionCode);
                // The body is prefilled with the device model and SDK level, each ending in CRLF,
                // leaving "Feedback:" for the user to complete.
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Mobile Model:" + Build.MODEL + ";\r\n" +
                        "SDK:" + Build.VERSION.SDK_INT + ";\r\n" +
                        "Feedback:");
                // When no app can handle the intent, startActivity throws and a short toast asks
                // for an email app.
                try {
                    startActivity(emailIntent);
                } catch (Exception e) {
                    Toast.makeText(SettingActivity.this, R.string.email_app_needed, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.cl_how:
                EventTracker.logEvent("click_how_to_use");
                openActivity(HowActivity.class);
                break;
            case R.id.cl_privacy:
                // PolicyContent is the dialog's custom view; the dismiss listener destroys it, so
                // it is released whenever the dialog closes.
                PolicyContent policyContent = new PolicyContent(this);
                BaseDialog.Builder englishBuilder = new BaseDialog.Builder(this);
                englishBuilder.customView(policyContent, false);
                englishBuilder.positiveText(R.string.policy_close);
                // The positive button gets an OpenUrlListener built from the content view and the
                // policy page address.
                englishBuilder.positiveListener = new OpenUrlListener(policyContent, "https://www.castapp.example/policy.html");
                englishBuilder.dismissListener = dialog -> policyContent.destroy();
                // With both flags false, back presses and outside taps do not close the dialog.
                englishBuilder.cancelable = false;
                englishBuilder.cancelOnTouchOutside = false;
                BaseDialog englishDialog = new BaseDialog(englishBuilder);
                // The button colour can only be set after the BaseDialog exists, since
                // getActionButton reads from the built dialog.
                englishDialog.getActionButton(DialogButton.POSITIVE).setTextColor(Color.BLACK);
                // set the window background to white
                if (englishDialog.getWindow() != null) {
                    englishDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
                // show
                englishDialog.show();
                break;
            case R.id.cl_share:
                String shareText = null;
                // set content
                shareText = getString(R.string.setting_share_text);
                try {
                    Intent shareInt = new Intent(Intent.ACTION_SEND);
                    shareInt.setType("text/plain");
                    shareInt.putExtra(Intent.EXTRA_SUBJECT, "Example Studio");
                    // Text is the localized share string, a newline, then a store listing link
                    // built from this app's package name.
                    shareInt.putExtra(Intent.EXTRA_TEXT, shareText + '\n' + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    // Wrapping in a chooser makes the user pick a target each time; any exception
                    // is only printed.
                    shareInt = Intent.createChooser(shareInt, "Share to");
                    startActivity(shareInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llc_more_our_apps:
                try {
                    // Opens a publisher search in a store app; if none is installed,
                    // ActivityNotFoundException gives a long toast, and a NullPointerException is
                    // swallowed silently.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.no_install_gp), Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {

                }
                break;
            case R.id.llc_02_remote:

                // Passes another app's package id to AppUtils.openApp with an empty second
                // argument.
                AppUtils.openApp(this, "com.universal.tv.remote.control.all.tv.controller", "");
                break;
            case R.id.llc_02_ac:
                AppUtils.openApp(this, "com.universal.ac.remote.control.air.conditioner", "");
                break;
        }
    }
}
