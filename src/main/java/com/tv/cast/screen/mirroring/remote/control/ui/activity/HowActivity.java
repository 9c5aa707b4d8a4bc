/*
 * A static help screen that tints the status bar in initData and closes when the back icon is
 * tapped.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import butterknife.OnClick;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StatusBarUtils;

/**
 * @des: 功能教程界面
 */
public class HowActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_how;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, 0xFFF6F8FF);
    }

    /**
     * Takes no View, since only iv_back is bound to it and the binding class calls it without
     * arguments.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
