/*
 * Shows an exit popup as a full-width window anchored to the bottom of the screen, styled as a
 * dialog. The exit button closes the app's task stack with finishAffinity, while the back key or a
 * touch outside the window only closes the popup. onCreate reads the theme's close animations into
 * two fields, and the overridden finish() plays them on every close path.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.SmallOurApps;

@SuppressLint("NonConstantResourceId")
public class IronAdExitPopActivity extends BaseActivity {

    @BindView(R.id.our_ad_exit)
    public SmallOurApps mSmallOurApps;

    @OnClick({R.id.tv_iron_banner_exit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_iron_banner_exit:
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, so this button leaves the app rather than just dismissing
                // the popup.
                finishAffinity();
                break;
        }
    }

    /**
     * Animation resource ids read from the theme in onCreate; each stays 0 when the theme's
     * animation style does not define it.
     */
    public int closeExitAnim;
    public int closeEnterAnim;
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the transition uses the theme's close animations captured
        // in onCreate.
        overridePendingTransition(closeEnterAnim, closeExitAnim);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Back closes only this popup, unlike the exit button.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before super.onCreate, so the dialog style is already part of the theme when the
        // base class setup runs.
        getTheme().applyStyle(R.style.MyDialogActivity, true);
        super.onCreate(savedInstanceState);
        //load default close animations from the theme's window animation style.
        TypedArray typedArray = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowAnimationStyle});//get ` android:windowAnimationStyle`
        // This is a two-step lookup: this step finds the window animation style resource, and the
        // next step reads the close animations out of that style, with 0 when an attribute is
        // absent.
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation});//get `android:activityCloseEnterAnimation` and `android:activityCloseExitAnimation`
        closeEnterAnim = typedArray.getResourceId(0, 0);
        closeExitAnim = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        getWindow().setGravity(Gravity.BOTTOM);//set this activity at bottom.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //set this activity width full screen.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // A touch outside the bottom window finishes the activity through the overridden finish(),
        // so the close animation still plays.
        setFinishOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iron_exit;
    }

    @Override
    public void initData() {

    }

}
