/*
 * Shows a list of pictures in a swipeable pager, labels the current one as position/total, and can
 * run a timed slideshow that casts each selected picture to a connected device. The list and
 * starting page arrive in a sticky MediaPlayEvent handled by onStickyEvent, which must run before
 * paging or slideshow messages touch mediaList. The slideshow is a loop between SlideHandler and
 * the page listener: a delayed message moves the pager one page, and onPageSelected casts that
 * page and posts the next message while slideshowPlaying holds. Starting a cast without a device
 * opens SearchDeviceActivity, and onActivityResult resumes the slideshow through
 * pendingBannerCast.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.PictureBannerAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.InterstitialAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StringUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdCloseCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CenterDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ToastUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StatusBarUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CancelClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.SureClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DismissListener;
import org.greenrobot.eventbus.EventBus;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MediaPlayEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.Constants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class PictureBannerActivity extends BaseActivity {
    /**
     * Ties the SearchDeviceActivity result back to onActivityResult, which ignores any other
     * request code.
     */
    private static final int START_REQUEST_CODE = 222;
    /**
     * Index of the page shown. onPageSelected keeps it in step, SlideHandler reads it to choose
     * the next page, and the cast paths use it to pick the picture.
     */
    public int currentPage;

    @BindView(R.id.cl_start)
    public ConstraintLayout mClStart;

    @BindView(R.id.iv_slide)
    public ImageView mIvSlide;

    @BindView(R.id.top_view)
    public ConstraintLayout mTopView;

    @BindView(R.id.tv_number)
    public TextView mTvNumber;

    @BindView(R.id.tv_start)
    public TextView mTvStart;

    @BindView(R.id.vp_banner)
    public ViewPager mVpBanner;
    /**
     * Assigned only in onStickyEvent. The page listener and SlideHandler index into it.
     */
    public List<MediaBean> mediaList;
    public SlideHandler slideHandler;
    public static final int initialPosition = 0;
    /**
     * Set when the slideshow gives way to device search, so that onActivityResult restarts it with
     * startSlideshowOrCast(true).
     */
    public boolean pendingBannerCast = false;
    /**
     * Delay in milliseconds between slides, used for every posted advance and jump message.
     */
    public int slideIntervalMs = 3000;
    public boolean slideshowPlaying = false;
    /**
     * Set when the last page is reached while connected and playing. The next advance message then
     * jumps to page 0 instead of stopping.
     */
    public boolean restartFromFirst = false;
    /**
     * Counts selection events. While it is 0, the listener skips casting a page equal to
     * currentPage, which onStickyEvent has already cast.
     */
    public int pageChangeCount = 0;

    @SuppressLint({"SetTextI18n"})
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A finger drag cancels the pending advance. Idle and settling repost it even when the
            // slideshow is off. The handler then ignores it unless restartFromFirst is set.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if (PictureBannerActivity.this.slideHandler.hasMessages(100000)) {
                    PictureBannerActivity.this.slideHandler.removeMessages(100000);
                }
            } else {
                PictureBannerActivity.this.slideHandler.sendEmptyMessageDelayed(100000, PictureBannerActivity.this.slideIntervalMs);
            }
        }

        @Override
        public void onPageSelected(int position) {
            String file_path;
            int w;
            int h;
            // Example with 5 pictures: selecting position 4 gives 4 + 1 >= 5, the last page.
            // Without a connection a running slideshow is stopped; with one, it is marked to wrap
            // back to the first picture.
            if (position + 1 >= PictureBannerActivity.this.mediaList.size()) {
                if (!CastManager.getInstance().isConnected()) {
                    if (PictureBannerActivity.this.slideshowPlaying) {
                        PictureBannerActivity.this.toggleSlideshow();
                    }
                } else if (PictureBannerActivity.this.slideshowPlaying) {
                    PictureBannerActivity.this.restartFromFirst = true;
                }
            }
            // Web cast path: reads only the image bounds, without decoding pixels, and sends the
            // width and height with a URL served from this device's local address and port.
            if (CastManager.webCastConnected) {
                file_path = PictureBannerActivity.this.mediaList.get(position).getFilepath();
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(new File(file_path).getAbsolutePath(), o);
                w = o.outWidth;
                h = o.outHeight;
                StringBuilder builder = StringUtils.newBuilder("http://").append(AppUtils.getLocalIp(PictureBannerActivity.this)).append(":");
                // The URL path is the file path after its "/0/" segment. For
                // /storage/emulated/0/DCIM/a.jpg, "/0/" is at index 17, so substring(19) gives
                // /DCIM/a.jpg. A path without "/0/" is appended whole.
                CastController.castImage(builder.append(Constants.PORT).append(file_path.substring(file_path.contains("/0/") ? file_path.indexOf("/0/") + 2 : 0)).toString(), w, h);
                PictureBannerActivity.this.recordCastHistory(PictureBannerActivity.this.mediaList.get(position), 1, "image");
            } else if (PictureBannerActivity.isCasting() && (PictureBannerActivity.this.pageChangeCount != 0 || position != PictureBannerActivity.this.currentPage)) {
                AppUtils.castMedia(PictureBannerActivity.this, PictureBannerActivity.this.mediaList, position);
                PictureBannerActivity.this.recordCastHistory(PictureBannerActivity.this.mediaList.get(position), 0, "image");
            }
            // Updated after casting, so the test above compares against the previous page.
            PictureBannerActivity.this.pageChangeCount++;
            PictureBannerActivity.this.currentPage = position;
            PictureBannerActivity.this.mTvNumber.setText((PictureBannerActivity.this.currentPage + 1) + "/" + PictureBannerActivity.this.mediaList.size());
            // While playing, any earlier pending advance is replaced by a fresh one. The next
            // slide therefore comes a full interval after this selection, whether the timer or a
            // swipe reached it.
            if (PictureBannerActivity.this.slideshowPlaying) {
                if (PictureBannerActivity.this.slideHandler.hasMessages(100000)) {
                    PictureBannerActivity.this.slideHandler.removeMessages(100000);
                }
                PictureBannerActivity.this.slideHandler.sendEmptyMessageDelayed(100000, PictureBannerActivity.this.slideIntervalMs);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_banner;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        EventTracker.logEvent("phone_picture");
        // Created before the listener is registered, because every listener callback uses
        // slideHandler.
        this.slideHandler = new SlideHandler(this);
        this.mVpBanner.addOnPageChangeListener(this.pageChangeListener);
    }

    /**
     * back_btn goes through onBackPressed so the disconnect dialog still applies, cl_start toggles
     * the slideshow, and iv_cast opens device search.
     */
    @OnClick({R.id.back_btn, R.id.cl_start, R.id.iv_cast})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.cl_start) {
            toggleSlideshow();
        } else if (id == R.id.iv_cast) {
            // A pending advance means a slideshow is running. It is halted and flagged with
            // pendingBannerCast so that onActivityResult restarts it after the search.
            if (this.slideHandler.hasMessages(100000)) {
                this.pendingBannerCast = true;
                this.slideshowPlaying = false;
                this.slideHandler.removeMessages(100000);
                this.slideHandler.removeCallbacksAndMessages(null);
            }
            EventTracker.logEvent("phone_slideshow");
            Intent intent = new Intent(this, SearchDeviceActivity.class);
            intent.putExtra("bannerToCast", true);
            startActivityForResult(intent, START_REQUEST_CODE);
        }
    }

    /**
     * Stopping resets the button to its start look, removes both kinds of pending message, and
     * tells the user only if a cast is active. Starting passes isCasting() to
     * startSlideshowOrCast, so without a cast the user goes to device search first.
     */
    public void toggleSlideshow() {
        if (this.slideshowPlaying) {
            this.mIvSlide.setImageResource(R.drawable.slideshow);
            this.mTvStart.setTextColor(Color.parseColor("#107AFD"));
            this.mTvStart.setText(getString(R.string.picture_banner_start_slideshow));
            this.slideshowPlaying = false;
            if (this.slideHandler.hasMessages(100000)) {
                this.slideHandler.removeMessages(100000);
            }
            this.slideHandler.removeMessages(200000);
            if (BaseActivity.isCasting()) {
                ToastUtils.show(getString(R.string.cast_picture_stop));
            }
        } else if (BaseActivity.isCasting()) {
            startSlideshowOrCast(true);
        } else {
            startSlideshowOrCast(false);
        }
    }

    /**
     * With true, it starts the timer at once. On the last page, for example page 4 of 5 since 4 +
     * 1 == 5, it posts the jump back to the first picture; otherwise it posts an advance. With
     * false, it clears every pending message, remembers the request in pendingBannerCast and opens
     * device search, and onActivityResult later calls back here with true.
     */
    public final void startSlideshowOrCast(boolean startCastNow) {
        if (startCastNow) {
            if (this.currentPage + 1 == this.mediaList.size()) {
                this.slideHandler.sendEmptyMessageDelayed(200000, this.slideIntervalMs);
            } else {
                this.slideHandler.sendEmptyMessageDelayed(100000, this.slideIntervalMs);
            }
            this.mIvSlide.setImageResource(R.drawable.slide_end);
            this.mTvStart.setTextColor(Color.parseColor("#FF4343"));
            this.mTvStart.setText(getString(R.string.picture_banner_end_slideshow));
            this.slideshowPlaying = true;
            if (CastManager.getInstance().isConnected()) {
                ToastUtils.show(getString(R.string.cast_picture_start));
                return;
            }
            return;
        }
        this.pendingBannerCast = true;
        this.slideHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, SearchDeviceActivity.class);
        intent.putExtra("bannerToCast", true);
        startActivityForResult(intent, START_REQUEST_CODE);
    }

    @Override
    public void onBackPressed() {
        // While connected, leaving first asks in a dialog whose buttons and dismissal are handled
        // by listener objects given the dialog and this activity. Otherwise the page exits
        // directly.
        if (CastManager.getInstance().isConnected()) {
            View mView = View.inflate(this, R.layout.dialog_stop_cast, null);
            CenterDialog mDialog = new CenterDialog(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, mView, R.style.Theme_AudioDialog, Gravity.CENTER_VERTICAL);
            mView.findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener(mDialog));
            mView.findViewById(R.id.sure_btn).setOnClickListener(new SureClickListener(this, mDialog));
            mDialog.setOnDismissListener(new DismissListener(this));
            mDialog.show();
            return;
        }
        exitBanner();
    }

    /**
     * Clears all slideshow messages before leaving, so none fires on a finishing activity.
     */
    public final void exitBanner() {
        if (this.slideHandler.hasMessages(100000)) {
            this.slideHandler.removeMessages(100000);
        }
        this.slideHandler.removeCallbacksAndMessages(null);
        // The count is raised before the test below: the first exit stores 1, which is odd and
        // shows an ad when online, and the second stores 2 and skips it. Offline, no ad is shown
        // but the count still rises.
        AppUtils.putInt(this, "EXIT_PICTURE_BANNER_TIMES", AppUtils.getInt(this, "EXIT_PICTURE_BANNER_TIMES", 0) + 1);
        // An interstitial is shown on every second exit
        if (AppUtils.isOnline(this) && AppUtils.getInt(this, "EXIT_PICTURE_BANNER_TIMES", 0) % 2 == 1) {
            InterstitialAdManager adManager = InterstitialAdManager.getInstance();
            AdCloseCallback callback = new AdCloseCallback() {
                // After the ad closes, a connected session ends in the rating dialog and otherwise
                // the activity finishes, the same choice as the branches below.
                @Override
                public void onAdClosed(boolean isClose) {
                    if (CastManager.getInstance().isConnected()) {
                        PictureBannerActivity.this.showRatingDialog(PictureBannerActivity.this, "first_cast_end_rating");
                    } else {
                        PictureBannerActivity.this.finish();
                    }
                }
            };
            adManager.showInterstitial(this, "Inter_PictureBannerPageExit", adManager.getAdConfig().interstitialAdUnit, callback);
        } else if (CastManager.getInstance().isConnected()) {
            showRatingDialog(this, "first_cast_end_rating");
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the device search started with START_REQUEST_CODE is handled. The
        // result code is not checked, so connection state alone decides what happens.
        if (requestCode != START_REQUEST_CODE) {
            return;
        }
        // If the search left a device connected, the current page is cast at once by the same two
        // paths as onPageSelected.
        if (CastManager.getInstance().isConnected()) {
            EventTracker.logEvent("cast_slideshow");
            if (CastManager.webCastConnected) {
                String file_path = this.mediaList.get(this.currentPage).getFilepath();
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(new File(file_path).getAbsolutePath(), o);
                int w = o.outWidth;
                int h = o.outHeight;
                StringBuilder builder = StringUtils.newBuilder("http://").append(AppUtils.getLocalIp(this)).append(":");
                CastController.castImage(builder.append(Constants.PORT).append(file_path.substring(file_path.contains("/0/") ? file_path.indexOf("/0/") + 2 : 0)).toString(), w, h);
            } else {
                AppUtils.castMedia(this, this.mediaList, this.currentPage);
            }
            showRatingDialog(this, "first_cast_start_rating");
        }
        if (AppUtils.getBoolean(this, "count_success_cast", true)) {
            AppUtils.putBoolean(this, "count_success_cast", false);
        }
        // Resumes a slideshow interrupted for the search, whether or not a device got connected.
        if (this.pendingBannerCast) {
            this.pendingBannerCast = false;
            startSlideshowOrCast(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar styling is reapplied on each resume, and the top bar is adjusted to match.
        AppUtils.setTranslucentStatusBar(this);
        AppUtils.setStatusBarLightMode(this, true);
        StatusBarUtils.adjustTopView(this, this.mTopView);
    }

    @Override
    public <T> void onStickyEvent(T event) {
        super.onStickyEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event instanceof MediaPlayEvent) {
            // The instance comes from EventBus rather than from event; a null result skips all setup.
            MediaPlayEvent mediaPlayEvent = EventBus.getDefault().removeStickyEvent(MediaPlayEvent.class);
            if (mediaPlayEvent != null) {
                this.mediaList = mediaPlayEvent.mediaList;
                // The start control stays in its layout state for a single picture.
                if (this.mediaList.size() > 1) {
                    this.mClStart.setVisibility(View.VISIBLE);
                }
                // The starting page comes from the event. The pager moves there and the counter
                // shows it one-based, for example position 2 of 5 shows 3/5.
                this.currentPage = mediaPlayEvent.position;
                PictureBannerAdapter adapter = new PictureBannerAdapter(this, this.mediaList);
                this.mVpBanner.setAdapter(adapter);
                this.mVpBanner.setCurrentItem(this.currentPage);
                this.mTvNumber.setText((this.currentPage + 1) + "/" + this.mediaList.size());
                // autoPlay starts the timer directly, without the device search used when the user
                // starts the slideshow.
                if (mediaPlayEvent.autoPlay) {
                    startSlideshowOrCast(true);
                }
                // When a cast is already active, the starting picture is cast here, which is why
                // the page listener skips its first matching selection.
                if (BaseActivity.isCasting()) {
                    if (AppUtils.getBoolean(this, "count_success_cast", true)) {
                        AppUtils.putBoolean(this, "count_success_cast", false);
                    }
                    if (CastManager.webCastConnected) {
                        String file_path = this.mediaList.get(this.currentPage).getFilepath();
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(new File(file_path).getAbsolutePath(), o);
                        int w = o.outWidth;
                        int h = o.outHeight;
                        StringBuilder builder = StringUtils.newBuilder("http://").append(AppUtils.getLocalIp(this)).append(":");
                        CastController.castImage(builder.append(Constants.PORT).append(file_path.substring(file_path.contains("/0/") ? file_path.indexOf("/0/") + 2 : 0)).toString(), w, h);
                        recordCastHistory(this.mediaList.get(this.currentPage), 1, "image");
                    } else {
                        AppUtils.castMedia(this, this.mediaList, this.currentPage);
                        ToastUtils.show(getString(R.string.cast_picture_play));
                        recordCastHistory(this.mediaList.get(this.currentPage), 0, "image");
                    }
                    EventTracker.logEvent("cast_picture");
                    showRatingDialog(this, "first_cast_start_rating");
                }
            }
        }
    }

    /**
     * Finds the top bar by id on each call; it is the same view as mTopView.
     */
    public void setTopViewVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.top_view).setVisibility(View.GONE);
        }
    }

    // Message 100000 advances to the next picture, 200000 jumps back to the first one
    public static class SlideHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a closed activity reachable. A cleared
         * reference makes handleMessage return without acting.
         */
        public WeakReference<PictureBannerActivity> activityRef;

        public SlideHandler(PictureBannerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PictureBannerActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            int what = msg.what;
            // Advance example with 5 pictures: at currentPage 2 it selects page 3, whose
            // onPageSelected posts the next message. At page 4 nothing moves unless
            // restartFromFirst was set, which sends the pager to page 0.
            if (what == 100000) {
                if (activity.restartFromFirst) {
                    activity.restartFromFirst = false;
                    activity.currentPage = 0;
                    activity.mVpBanner.setCurrentItem(0);
                } else if (activity.slideshowPlaying && activity.currentPage < activity.mediaList.size() - 1) {
                    activity.mVpBanner.setCurrentItem(activity.currentPage + 1);
                }
            } else if (what == 200000) {
                // The jump back does not check slideshowPlaying. toggleSlideshow removes this
                // message when stopping.
                activity.mVpBanner.setCurrentItem(PictureBannerActivity.initialPosition);
            }
        }
    }
}
