/*
 * Shows the images of one folder in a three-column grid and sends the chosen image, or the whole
 * list as a slideshow, to the banner screen. The folder path comes from the launching intent and
 * only sets the title. The list contents arrive later as a sticky ImageSelectedEvent, which also
 * switches between the grid and the empty view. Before navigating, the page posts a sticky
 * MediaPlayEvent for the next screen to read. If nothing is connected it first opens device search
 * with request code 222, and onActivityResult then opens the banner screen.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.MediaAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdCloseCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import org.greenrobot.eventbus.EventBus;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ImageSelectedEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.InterstitialAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MediaPlayEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PictureDetailsActivity extends BaseActivity {

  @BindView(R.id.cl_image_empty)
  public ConstraintLayout mClImageEmpty;

  @BindView(R.id.rv_image_details)
  public RecyclerView mRvImageDetails;
  @BindView(R.id.title_tv)
  public TextView mTitleTv;

  /**
   * Folder path from the "dir_path" extra. With no extra, initData stops before the grid and
   * adapter are set up.
   */
  public String dirPath;
  /**
   * The list handed to the adapter at creation, also used for item clicks and the slideshow check.
   */
  public List<MediaBean> mediaList;
  public MediaAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_picture_deatil;
  }

  @Override
  public void initViews() {
  }

  @Override
  public void initData() {
    dirPath = getIntent().getStringExtra("dir_path");
    mediaList = new ArrayList<>();
    EventTracker.logEvent("enter_file");
    if (dirPath == null) {
      return;
    }
    // Only the last path segment becomes the title, e.g. "/storage/Pictures/Camera" shows
    // "Camera". A path without a slash is shown whole.
    if (dirPath.contains("/")) {
      mTitleTv.setText(dirPath.substring(dirPath.lastIndexOf("/") + 1));
    } else {
      mTitleTv.setText(dirPath);
    }
    LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
    layoutManager.setOrientation(RecyclerView.VERTICAL);

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // Splits the width left over by three fixed item widths and a total side margin into three
    // equal gaps. If dp2px(104) were 312 and dp2px(30) were 90 on a 1080-pixel screen, the gap is
    // (1080 - 936 - 90) / 3 = 18 pixels.
    int itemSpacing = (displayMetrics.widthPixels - (AppUtils.dp2px(104.0F) * 3) - AppUtils.dp2px(30.0F)) / 3;
    mRvImageDetails.addItemDecoration(new SpaceItemDecoration(itemSpacing));
    mRvImageDetails.setLayoutManager(layoutManager);
    adapter = new MediaAdapter(2, this, mediaList);
    mRvImageDetails.setAdapter(adapter);
    adapter.onMediaActionListener = new MediaAdapter.OnMediaActionListener() {
      @Override
      public void onItemClick(int position) {
        // Posted sticky so the next screen can still read the list and tapped position after it
        // starts. The false marks a single-image start, unlike the slideshow's true.
        EventBus.getDefault().postSticky(new MediaPlayEvent(mediaList, position, false));
        if (BaseActivity.isCasting()) {
          openActivity(PictureBannerActivity.class);
        } else {
          EventTracker.logEvent("enter_connect_file");
          Intent intent = new Intent(PictureDetailsActivity.this, SearchDeviceActivity.class);
          intent.putExtra("bannerToCast", true);
          // Device search is opened for a result, and any return with 222 makes onActivityResult
          // open the banner screen.
          startActivityForResult(intent, 222);
        }
      }

      @Override
      public void onMoreClick(View view, int position) {
      }
    };
  }

  @Override
  public <T> void onStickyEvent(T t) {
    super.onStickyEvent(t);
    if (t instanceof ImageSelectedEvent) {
      // The event is read back from the bus's sticky store rather than from t. A non-empty list
      // shows the grid, while a null or empty list shows the empty view.
      ImageSelectedEvent imageSelectedEvent = EventBus.getDefault().getStickyEvent(ImageSelectedEvent.class);
      if (imageSelectedEvent.mediaList != null && imageSelectedEvent.mediaList.size() > 0) {
        adapter.setData(imageSelectedEvent.mediaList);
        mRvImageDetails.setVisibility(View.VISIBLE);
        mClImageEmpty.setVisibility(View.GONE);
      } else {
        mClImageEmpty.setVisibility(View.VISIBLE);
        mRvImageDetails.setVisibility(View.GONE);
      }
    }
  }

  @SuppressLint("NonConstantResourceId")
  @OnClick({R.id.back_btn, R.id.tv_slideshow})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_btn:

        onBackPressed();
        break;
      case R.id.tv_slideshow:
        // With an empty list the tap does nothing. Otherwise the slideshow starts at index 0.
        if (mediaList.size() > 0) {
          EventBus.getDefault().postSticky(new MediaPlayEvent(mediaList, 0, true));
          //判断是否投屏
          if (CastManager.getInstance().isConnected()) {
            EventTracker.logEvent("cast_slideshow_file");
            openActivity(PictureBannerActivity.class);
          } else {
            EventTracker.logEvent("enter_connect_file_slide");
            Intent intent = new Intent(PictureDetailsActivity.this, SearchDeviceActivity.class);
            intent.putExtra("bannerToCast", true);
            startActivityForResult(intent, 222);
          }
        }

        break;
    }
  }

  @Override
  public void onBackPressed() {
    // The exit counter is stored and then read back. Odd counts show the ad, so exits 1, 3 and 5
    // get an interstitial while exits 2 and 4 leave directly.
    AppUtils.putInt(this, "EXIT_PICTURE_DETAIL_TIMES", AppUtils.getInt(this,"EXIT_PICTURE_DETAIL_TIMES",0) + 1);
    if (AppUtils.getInt(this,"EXIT_PICTURE_DETAIL_TIMES",0) % 2 == 1) {
      InterstitialAdManager adManager = InterstitialAdManager.getInstance();
      adManager.showInterstitial(this, "Inter_PictureDetailExit", adManager.getAdConfig().interstitialAdUnit, new AdCloseCallback() {
        @Override
        public void onAdClosed(boolean closed) {
          // On the ad path the page closes from the callback rather than through
          // super.onBackPressed.
          finish();
        }
      });
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any return from request 222 opens the banner screen, whatever the result code.
    if (requestCode == 222) {
      openActivity(PictureBannerActivity.class);
    }
    // A result code of 12 brings up the rating dialog, checked separately from the request code.
    if (resultCode == 12) {
      showRatingDialog(this, "first_cast_end_rating");
    }
  }
}
