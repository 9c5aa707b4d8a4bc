/*
 * Drives playback on the current cast target and keeps the seek bar, time labels and play/pause
 * button in step with it, along three paths. When CastManager.webCastConnected is set, commands go
 * out as JSON strings posted on EventBus, and progress and play state come back as ProgressEvent
 * and ConnectionEvent. When a device is connected through Connect SDK, a Timer polls MediaControl
 * every 200 ms, and the listeners hand results to UI-thread tasks. In a remote session, polling is
 * skipped and values come from CastState. On exit, the seek position is saved as a resume point in
 * the LitePal cast history.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.gms.ads.AdSize;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.common.MyApplication;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.CastQueueDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.StopCastDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.VideoFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ProgressEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConnectionEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.InterstitialAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BaseDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PositionUpdateTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BannerAdListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdCloseCallback;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MainHandler;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DurationUpdateTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PlaybackEndedTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BannerAdManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StopCastListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StatusBarUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.RokuPositionTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ShowReplayTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.ScreenMirrorNativeADView;
import org.greenrobot.eventbus.EventBus;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DelayedStartTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.NewIntentEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastStateEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.google.gson.Gson;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AdConstants;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MediaChangedEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.RokuChannelEvent;
import org.greenrobot.eventbus.Subscribe;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class CastControlActivity extends BaseActivity {


    /**
     * onDestroy sets this back to true.
     */
    public static boolean sControlClosed = true;
    /**
     * When true, initData may schedule DelayedStartTask one second after setup.
     */
    public static boolean sShowHint = true;
    public static boolean sPendingStart = false;
    /**
     * True between onStop and the next onStart, so other code can tell whether this screen is
     * visible.
     */
    public static boolean sStopped = false;
    public static boolean sFromLocalMedia = false, castRequested = false;

    @BindView(R.id.cast_control_ad_view)
    public ScreenMirrorNativeADView mAdView;
    @BindView(R.id.seek_bar)
    public AppCompatSeekBar mSeekBar;
    @BindView(R.id.rewind_btn)
    public ImageView last;
    @BindView(R.id.forward_btn)
    public ImageView next;
    @BindView(R.id.time_progress)
    public TextView mTimeProgress;
    @BindView(R.id.time_total)
    public TextView mTimeTotal;
    @BindView(R.id.play_pause_btn)
    public ImageView mPlayPauseBtn;
    /**
     * Cancelled and set to null whenever the replay pop-up is dismissed, the media changes or the
     * activity exits. The null check guards every cancel.
     */
    public Timer replayTimer;
    /**
     * Polling timer; null means no poll is running. onStart relies on this to avoid starting a
     * second timer.
     */
    public Timer positionTimer;
    /**
     * Taken from CastManager in initData. While it is null, device seek, play and poll requests
     * are skipped.
     */
    public MediaControl mediaControl = null;
    /**
     * Main-looper handler for PlaybackEndedTask. onDestroy clears all of its pending callbacks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    @BindView(R.id.queue_btn_bg)
    public ConstraintLayout queue;
    @BindView(R.id.frame_banner_control)
    public FrameLayout mFlBanner;
    @BindView(R.id.control_replay_pop_view)
    public LinearLayout mReplayPopView;
    @BindView(R.id.title_tv)
    public TextView mTitleTv;

    /**
     * Web-cast progress report. The value is truncated to an int and multiplied by 1000 before it
     * reaches the seek bar, so 12.7 becomes 12 and then 12000. Events are ignored when no web cast
     * is connected or the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void browserEvent(ProgressEvent event) {
        if (CastManager.webCastConnected) {
            if (isFinishing()) {
                return;
            }
            int progress = (int) event.progress;
            mSeekBar.setProgress(progress * 1000);
            mTimeProgress.setText(CastController.formatTime(progress * 1000));
        }
    }

    /**
     * Web-cast play-state report; a selected button means playing. "playEnd" looks the same as a
     * pause, and any other value or type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void browserEvent(ConnectionEvent event) {
        if (event.type.equals("playStatus")) {
            if (isFinishing()) {
                return;
            }
            switch (event.value) {
                case "playPlaying":
                    mPlayPauseBtn.setSelected(true);
                    break;
                case "playPause":
                    mPlayPauseBtn.setSelected(false);
                    break;
                case "playEnd":
                    mPlayPauseBtn.setSelected(false);
                    break;
            }
        }
    }

    /**
     * Dragging the thumb stops polling so that incoming positions do not move it during the drag.
     * Releasing it issues the seek. onProgressChanged is empty, so setProgress calls from code
     * never trigger a seek.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            stopPositionPolling();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (CastManager.webCastConnected) {
                if (CastState.currentMedia != null) {
                    // An "mp3" MIME type selects the audio player commands; everything else is
                    // treated as video.
                    if (CastState.currentMedia.getMimeType().contains("mp3")) {
                        CastController.seekAudio(seekBar.getProgress());
                    } else {
                        CastController.seekVideo(seekBar.getProgress());
                    }
                }
            } else {
                // In a remote session, the bar holds milliseconds and the seek takes seconds, so
                // 45000 becomes 45. Other devices get the raw progress value. seekTo then restarts
                // polling.
                if (CastManager.getInstance().isRemoteSession) {
                    seekTo(seekBar.getProgress() / 1000);
                } else {
                    seekTo(seekBar.getProgress());
                }
            }
        }
    };
    public int replayTimeout = 60;

    /**
     * Connect SDK play-state changes. Playing starts polling and asks for the duration if the
     * device supports it. Paused and any state not listed stop polling. Finished records the end
     * on CastManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void castPlayStatusEvent(MediaControl.PlayStateStatus event) {
        if (isFinishing()) {
            return;
        }

        switch (event) {
            case Playing:
                startPositionPolling();
                CastManager.getInstance().isPlaying = true;
                mPlayPauseBtn.setSelected(true);
                if (mediaControl != null && CastManager.getInstance().isConnected() && CastManager.getInstance().connectedDevice.hasCapability("MediaControl.Duration")) {
                    mediaControl.getDuration(durationListener);
                }
                break;
            case Paused:
                CastManager.getInstance().isPlaying = false;
                mPlayPauseBtn.setSelected(false);

                stopPositionPolling();
                break;
            case Finished:
                CastManager.getInstance().isFinished = true;
                CastManager.getInstance().isPlaying = false;
                // In castMode 2 or a remote session, a finished play sets only the flags and runs
                // no end-of-play handling.
                if (castMode == 2 || CastManager.getInstance().isRemoteSession) {
                    return;
                }
                // isFinishing is checked again under the activity's lock before posting. The task
                // goes to mainHandler so that onDestroy can remove it if it has not run yet.
                synchronized (this) {
                    if (!isFinishing()) {
                        mainHandler.post(new PlaybackEndedTask(this));
                    }
                }

                break;
            default:
                stopPositionPolling();
                break;
        }
    }


    /**
     * A new media item resets the title and times. Web cast takes the bar maximum from the media's
     * duration. On a device, polling is rebuilt through initViews, play is sent and any replay
     * prompt is closed. In a remote session, the labels show zero and the media duration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MediaChangedEvent event) {
        if (CastState.currentMedia != null) {
            mTitleTv.setText(CastState.currentMedia.getFilename());
            mTimeProgress.setText("");

            if (CastManager.webCastConnected) {
                mTimeTotal.setText(CastController.formatTime(CastState.currentMedia.getDuration()));
                mSeekBar.setMax((int) CastState.currentMedia.getDuration());
            } else {
                mTimeTotal.setText("");

            }

            // The progress is reset before polling restarts, so the old position does not linger
            // until the first poll answers.
            mSeekBar.setProgress(0);

            if (!CastManager.getInstance().isRemoteSession) {
                stopPositionPolling();
                initViews();
                if (mediaControl != null) {
                    mediaControl.play(null);
                }
                if (mReplayPopView != null) {
                    mReplayPopView.setVisibility(View.GONE);
                }

                if (replayTimer != null) {
                    replayTimer.cancel();
                    replayTimer = null;
                }
            } else {
                mTimeProgress.setText(CastController.formatTime(0));
                mTimeTotal.setText(CastController.formatTime(CastState.currentMedia.getDuration()));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cast_control;
    }

    /**
     * Called again from onNewIntent and on each media change. It clears the pending-position flag
     * and sets the button to playing in advance. It then restarts polling, so the timer is always
     * a fresh one.
     */
    @Override
    public void initViews() {
        CastManager.getInstance().positionPending = false;
        stopPositionPolling();
        mPlayPauseBtn.setSelected(true);
        if (CastState.currentMedia != null) {
            mTitleTv.setText(CastState.currentMedia.getFilename());
        }
        startPositionPolling();
        // Connected to a device that can seek, with no remote session: the video list is flagged to
        // reload.
        if (CastManager.getInstance().isConnected() && !CastManager.getInstance().isSeekUnsupported() && !CastManager.getInstance().isRemoteSession) {
            VideoFragment.needsReload = true;
        }
    }

    @Override
    public void initData() {
        // castMode 2 disables the queue button and dims it to half opacity.
        if (castMode == 2) {
            queue.setEnabled(false);
            queue.setAlpha(0.5f);
        } else {
            queue.setEnabled(true);
        }

        // Re-reads the play button by the same id it is bound to.
        mPlayPauseBtn = findViewById(R.id.play_pause_btn);
        showRatingDialog(this, "first_cast_start_rating");

        // Turns the stored flag from its default true to false the first time this screen sets up.
        // After that the write is skipped.
        if (AppUtils.getBoolean(this, "count_success_cast", true)) {
            AppUtils.putBoolean(this, "count_success_cast", false);
        }

        // Opaque light grey, given as ARGB.
        StatusBarUtils.setStatusBarColor(this, 0xFFF2F3F8);

        // A medium-rectangle banner goes into mFlBanner. Its pause, resume and destroy follow the
        // activity's lifecycle further down.
        BannerAdManager.instance.loadBanner(this,
                mFlBanner,
                AdConstants.RECTANGLE_AD_ID,
                "Rectangle_CastControlPage",
                AdSize.MEDIUM_RECTANGLE,
                new BannerAdListener(this));

        // Web cast starts in the playing state and sets the bar maximum from the media's duration.
        // This uses the same units that the progress events write.
        if (CastManager.webCastConnected) {
            mPlayPauseBtn.setSelected(true);

            if (CastState.currentMedia != null) {
                mTimeTotal.setText(CastController.formatTime(CastState.currentMedia.getDuration()));
                mSeekBar.setMax((int) CastState.currentMedia.getDuration());
            }
        } else {
            if (castMode == 2) {
                // The replay prompt task is scheduled at most once while analyticsReady stays
                // false, because the flag is cleared before the 5 s post.
                if (MyApplication.analyticsReady) {
                    MyApplication.analyticsReady = false;
                    MainHandler.getHandler().postDelayed(new ShowReplayTask(this), 5000);
                }

            }

        }


        // The listener is attached before the remote-session values are applied. This is harmless
        // because programmatic progress changes do not seek.
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Remote sessions show the last position and duration held in CastState, and start with
        // the button in the paused look.
        if (CastManager.getInstance().isRemoteSession) {
            mSeekBar.setMax(CastState.duration);
            mSeekBar.setProgress(CastState.position);
            mTimeTotal.setText(CastController.formatTime(CastState.duration));
            mTimeProgress.setText(CastController.formatTime(CastState.position));
            mPlayPauseBtn.setSelected(false);
        }

        // Without a MediaControl, neither the first duration request nor polling is started here.
        // onStart may still start a timer, but its ticks do nothing while mediaControl is null.
        mediaControl = CastManager.getInstance().mediaControl;
        if (mediaControl != null) {
            mediaControl.getDuration(durationListener);
            startPositionPolling();
        }

        // The delayed start task runs after 1 s unless a connected device cannot seek, has a remote
        // session, or is a webOS TV.
        if (sShowHint) {
            if (CastManager.getInstance().connectedDevice != null && (CastManager.getInstance().isSeekUnsupported() || CastManager.getInstance().isRemoteSession || (CastManager.getInstance().connectedDevice.getServiceId() != null && CastManager.getInstance().connectedDevice.getServiceId().equals("webOS TV")))) {
            } else {
                MainHandler.getHandler().postDelayed(new DelayedStartTask(this), 1000);
            }
        }
    }

    public final MediaControl.PositionListener positionListener = new MediaControl.PositionListener() {
        @Override
        public void onSuccess(Object object) {
            // The result is cast to Long, so a value of any other type throws here. The update is
            // posted to the UI thread because this callback may arrive off the main thread.
            Long position = (Long) object;
            runOnUiThread(new PositionUpdateTask(CastControlActivity.this,position));
        }

        // Errors are dropped; the next poll, 200 ms later, tries again.
        @Override
        public void onError(ServiceCommandError error) {
        }
    };


    /**
     * Same pattern as positionListener: the result is cast to Long and handed to
     * DurationUpdateTask on the UI thread. Errors are dropped.
     */
    public final MediaControl.DurationListener durationListener = new MediaControl.DurationListener() {
        @Override
        public void onSuccess(Object object) {
            Long duration = (Long) object;
            runOnUiThread(new DurationUpdateTask(CastControlActivity.this,duration));
        }

        @Override
        public void onError(ServiceCommandError error) {
        }
    };

    /**
     * CastManager keeps the volume on a 0–100 scale, and setVolume takes 0–1, so 37 becomes 0.37.
     * Nothing is sent when there is no audio control, and the result is not observed.
     */
    public final void applyVolume() {
        float volume = (float) (CastManager.getInstance().volume / 100.0);
        if (CastManager.getInstance().audioControl != null)
            CastManager.getInstance().audioControl.setVolume(volume, null);
    }

    /**
     * The seek is sent only to a connected device with a MediaControl. Polling is restarted at
     * once below and again when the seek answers, whether it succeeds or fails, unless the
     * activity is finishing by then.
     */
    public void seekTo(long position) {
        if (mediaControl != null && CastManager.getInstance().isConnected()) {
            mediaControl.seek(position, new ResponseListener<Object>() {
                @Override
                public void onSuccess(Object object) {
                    if (!isFinishing()) {
                        startPositionPolling();
                    }
                }

                @Override
                public void onError(ServiceCommandError error) {
                    if (!isFinishing()) {
                        startPositionPolling();
                    }
                }
            });
        }

        // Runs even when no seek was sent, so a drag that stopped polling still gets it back.
        startPositionPolling();
    }

    /**
     * Replays by casting the current media again. The bar is zeroed and disabled, and the labels
     * are blanked. Nothing here re-enables the bar.
     */
    public final void restartPlayback() {
        if (CastState.currentMedia != null) {
            mPlayPauseBtn.setSelected(true);
            mSeekBar.setProgress(0);
            mSeekBar.setEnabled(false);
            mTimeProgress.setText("");
            mTimeTotal.setText("");
            AppUtils.castMedia(this, CastState.currentMedia, null);
        }
    }

    @Override
    public void onBackPressed() {
        // The event is sticky, so a subscriber that registers after this screen closes still
        // receives whether media is being cast.
        if ((isCasting() && CastState.currentMedia != null) || (CastManager.webCastConnected && CastState.currentMedia != null)) {
            EventBus.getDefault().postSticky(new CastStateEvent(true));
        } else {
            EventBus.getDefault().postSticky(new CastStateEvent(false));
        }
        // exitCast runs from the ad close callback, which ignores whether an ad was actually
        // shown.
        InterstitialAdManager.getInstance().showInterstitial(
                this,
                "Inter_CastControlExit",
                InterstitialAdManager.getInstance().getAdConfig().interstitialAdUnit,
                new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean adShown) {
                        exitCast();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy runs.
        BannerAdManager.instance.destroyBanner(mFlBanner);
        super.onDestroy();
        // Callbacks still pending on mainHandler, such as a posted PlaybackEndedTask, are
        // removed. Tasks posted through MainHandler.getHandler() go to a different handler and are not
        // removed here.
        mainHandler.removeCallbacksAndMessages(null);
        sControlClosed = true;
    }

    /**
     * Both volume keys are consumed, so the phone's own media volume does not change. Each press
     * moves the cast volume by 1 within 0–100; at 0, a further down press stays at 0. Remote
     * sessions also get a volume key code.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                CastManager.getInstance().volume = Math.max(CastManager.getInstance().volume - 1.0F, 0.0F);
                applyVolume();

                if (CastManager.getInstance().isRemoteSession) {
                    CastManager.getInstance().sendVolumeKey(17);
                }

                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                CastManager.getInstance().volume = Math.min(CastManager.getInstance().volume + 1.0F, 100.0F);
                applyVolume();
                if (CastManager.getInstance().isRemoteSession) {
                    CastManager.getInstance().sendVolumeKey(19);
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A relaunch of this screen rebuilds polling and posts a sticky NewIntentEvent for
     * subscribers.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initViews();
        EventBus.getDefault().postSticky(new NewIntentEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerAdManager.instance.pauseBanner(mFlBanner);
    }

    @Override
    public void onResume() {
        super.onResume();
        BannerAdManager.instance.resumeBanner(mFlBanner);
    }

    /**
     * Polling resumes only if no timer exists, so a timer already started during setup is kept.
     */
    @Override
    public void onStart() {
        super.onStart();
        sStopped = false;
        if (positionTimer == null) {
            startPositionPolling();
        }
    }

    /**
     * Polling stops while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        sStopped = true;
        stopPositionPolling();
    }

    /**
     * One click handler serves all of the screen's controls, and each branch below repeats the
     * web-cast, remote-session and device split.
     */
    @OnClick({R.id.back_btn, R.id.exit_btn_bg, R.id.rewind_btn, R.id.forward_btn, R.id.img_control_replay_view_close, R.id.queue_btn_bg, R.id.tx_control_replay, R.id.vol_minus_btn, R.id.vol_plus_btn, R.id.play_pause_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.exit_btn_bg: {
                // The stop dialog cannot be dismissed by touching outside it; StopCastListener
                // handles the user's choice.
                StopCastListener listener = new StopCastListener(this);
                BaseDialog.Builder builder = new BaseDialog.Builder(this);
                builder.customView(R.layout.dialog_stop_cast, false);
                builder.cancelable = false;
                new StopCastDialog(builder, listener).show();
                break;
            }
            case R.id.rewind_btn: {
                // Web cast steps 10000 back from the thumb's position.
                if (CastManager.webCastConnected) {
                    int progress = mSeekBar.getProgress();
                    progress -= 10000;
                    if (CastState.currentMedia != null) {
                        if (CastState.currentMedia.getMimeType().contains("mp3")) {
                            CastController.seekAudio(progress);
                        } else {
                            CastController.seekVideo(progress);
                        }
                    }
                } else {
                    if (CastManager.getInstance().connectedDevice != null && mediaControl != null) {
                        // CastState.position is in milliseconds. It is moved back 10 s, clamped at
                        // zero and converted to seconds: 65000 gives 55, and 7000 gives 0.
                        if (CastManager.getInstance().isRemoteSession) {
                            int position = CastState.position - 10000;
                            mediaControl.seek(Math.max(position, 0) / 1000, null);
                        } else {
                            // On a device that cannot seek, the rewind button does nothing.
                            if (CastManager.getInstance().isSeekUnsupported()) {

                            } else {
                                // Moves 15000 back and clamps at zero, so 12000 gives 0.
                                seekTo(Math.max((mSeekBar.getProgress() - 15000), 0));
                            }
                        }
                    } else {
                        // Without a device or MediaControl, seekTo sends no seek but still
                        // restarts polling.
                        seekTo(Math.max((mSeekBar.getProgress() - 15000), 0));
                    }
                }
                break;
            }
            case R.id.forward_btn: {
                if (CastManager.webCastConnected) {
                    int progress = mSeekBar.getProgress();
                    progress += 10000;
                    if (CastState.currentMedia != null) {
                        if (CastState.currentMedia.getMimeType().contains("mp3")) {
                            CastController.seekAudio(progress);
                        } else {
                            CastController.seekVideo(progress);
                        }
                    }
                } else {
                    if (CastManager.getInstance().connectedDevice != null && mediaControl != null) {
                        // If 10 s past the position passes a known duration, the seek goes to the
                        // end. With duration 60000 and position 55000, the seek is to 60.
                        // Otherwise the target is position in seconds plus 10, so 30000 gives 40.
                        // A duration of 0 always takes the second branch.
                        if (CastManager.getInstance().isRemoteSession) {
                            int totalDuration = CastState.duration;
                            int currentPosition = CastState.position;
                            currentPosition += 10000;
                            int position = 0;
                            if ((totalDuration > 0 && currentPosition > totalDuration)) {
                                position = totalDuration / 1000;
                            } else {
                                currentPosition -= 10000;
                                position = (currentPosition / 1000) + 10;
                            }
                            mediaControl.seek(position, null);
                        } else {
                            if (CastManager.getInstance().isSeekUnsupported()) {

                            } else {
                                // Moves 15000 forward and stops at the bar's maximum.
                                seekTo(Math.min((mSeekBar.getProgress() + 15000), mSeekBar.getMax()));
                            }
                        }
                    } else {
                        seekTo(Math.min((mSeekBar.getProgress() + 15000), mSeekBar.getMax()));
                    }
                }
                break;
            }
            // Closing the replay prompt cancels its timer and hides it.
            case R.id.img_control_replay_view_close:
                if (replayTimer != null) {
                    replayTimer.cancel();
                    replayTimer = null;
                }

                if (mReplayPopView != null) {
                    mReplayPopView.setVisibility(View.GONE);
                }
                break;
            case R.id.queue_btn_bg:
                EventTracker.logEvent("click_queue");
                // The queue dialog opens only if the activity is not destroyed and its context is
                // not restricted.
                if (!isDestroyed() && !isRestricted()) {
                    new CastQueueDialog(this).show();
                }
                break;
            // Replay first closes the prompt and its timer, then restarts from zero in the manner
            // the target allows.
            case R.id.tx_control_replay:
                EventTracker.logEvent("cast_control_replay_click");
                if (replayTimer != null) {
                    replayTimer.cancel();
                    replayTimer = null;
                }

                if (mReplayPopView != null) {
                    mReplayPopView.setVisibility(View.GONE);
                }

                if (CastManager.webCastConnected) {
                    if (CastState.currentMedia != null) {
                        if (CastState.currentMedia.getMimeType().contains("mp3")) {
                            CastController.seekAudio(0);
                        } else {
                            CastController.seekVideo(0);
                        }
                    }
                } else {
                    if (CastManager.getInstance().connectedDevice != null && mediaControl != null) {

                        // Roku devices and devices that cannot seek replay by casting the media again.
                        // Other targets just seek back to zero.
                        if (CastManager.getInstance().connectedDevice.getServiceId() != null && CastManager.getInstance().connectedDevice.getServiceId().equals("Roku")) {
                            restartPlayback();
                        } else {
                            if (CastManager.getInstance().isSeekUnsupported()) {
                                restartPlayback();
                            } else {
                                seekTo(0);
                            }
                        }
                    } else {
                        seekTo(0);
                    }
                }

                break;
            case R.id.vol_minus_btn:
                // Web-cast volume is sent as a Gson-serialised map with type, command and volume
                // keys, posted on EventBus as a String. Down uses command 13 with step 5.
                if (CastManager.webCastConnected) {
                    if (CastState.currentMedia != null) {
                        if (CastState.currentMedia.getMimeType().contains("mp3")) {
                            HashMap map = new HashMap();
                            map.put("type", CastController.TYPE_AUDIO);
                            map.put("command", 13);
                            map.put("volume", 5);
                            String message = new Gson().toJson(map);
                            EventBus.getDefault().post(message);
                        } else {
                            HashMap map = new HashMap();
                            map.put("type", CastController.TYPE_VIDEO);
                            map.put("command", 13);
                            map.put("volume", 5);
                            String message = new Gson().toJson(map);
                            EventBus.getDefault().post(message);
                        }
                    }
                } else {
                    // The same step-by-1 volume change and key code as the hardware volume-down
                    // key.
                    CastManager.getInstance().volume = Math.max(CastManager.getInstance().volume - 1.0F, 0.0F);
                    applyVolume();

                    if (CastManager.getInstance().isRemoteSession) {
                        CastManager.getInstance().sendVolumeKey(17);
                    }
                }
                break;
            case R.id.vol_plus_btn:
                // Same as volume down, but with command 12.
                if (CastManager.webCastConnected) {
                    if (CastState.currentMedia != null) {
                        if (CastState.currentMedia.getMimeType().contains("mp3")) {
                            HashMap map = new HashMap();
                            map.put("type", CastController.TYPE_AUDIO);
                            map.put("command", 12);
                            map.put("volume", 5);
                            String message = new Gson().toJson(map);
                            EventBus.getDefault().post(message);
                        } else {
                            HashMap map = new HashMap();
                            map.put("type", CastController.TYPE_VIDEO);
                            map.put("command", 12);
                            map.put("volume", 5);
                            String message = new Gson().toJson(map);
                            EventBus.getDefault().post(message);
                        }
                    }
                } else {
                    CastManager.getInstance().volume = Math.min(CastManager.getInstance().volume + 1.0F, 100.0F);
                    applyVolume();
                    if (CastManager.getInstance().isRemoteSession) {
                        CastManager.getInstance().sendVolumeKey(19);
                    }
                }
                break;
            case R.id.play_pause_btn:
                // Web cast toggles the button first, then sends command 2 if it was playing or
                // command 1 if it was not, to the audio or video player.
                if (CastManager.webCastConnected) {
                    if (mPlayPauseBtn.isSelected()) {
                        mPlayPauseBtn.setSelected(false);
                        if (CastState.currentMedia != null) {
                            if (CastState.currentMedia.getMimeType().contains("mp3")) {
                                HashMap map = new HashMap();
                                map.put("type", CastController.TYPE_AUDIO);
                                map.put("command", 2);
                                String message = new Gson().toJson(map);
                                EventBus.getDefault().post(message);
                            } else {
                                HashMap map = new HashMap();
                                map.put("type", CastController.TYPE_VIDEO);
                                map.put("command", 2);
                                String message = new Gson().toJson(map);
                                EventBus.getDefault().post(message);
                            }
                        }
                    } else {
                        mPlayPauseBtn.setSelected(true);

                        if (CastState.currentMedia != null) {
                            if (CastState.currentMedia.getMimeType().contains("mp3")) {
                                HashMap map = new HashMap();
                                map.put("type", CastController.TYPE_AUDIO);
                                map.put("command", 1);
                                String message = new Gson().toJson(map);
                                EventBus.getDefault().post(message);
                            } else {
                                HashMap map = new HashMap();
                                map.put("type", CastController.TYPE_VIDEO);
                                map.put("command", 1);
                                String message = new Gson().toJson(map);
                                EventBus.getDefault().post(message);
                            }
                        }
                    }
                } else {
                    // Three cases: playing sends pause, finished media is cast again from the
                    // start, and anything else sends play.
                    if (CastManager.getInstance().isPlaying) {
                        mPlayPauseBtn.setSelected(false);
                        if (CastManager.getInstance().mediaControl != null) {
                            CastManager.getInstance().mediaControl.pause(null);
                        }
                    } else if (CastManager.getInstance().isFinished) {
                        mPlayPauseBtn.setSelected(true);
                        mSeekBar.setProgress(0);
                        mSeekBar.setEnabled(false);

                        mTimeProgress.setText("");
                        mTimeTotal.setText("");
                        AppUtils.castMedia(this, CastState.currentMedia, null);
                    } else {
                        mPlayPauseBtn.setSelected(true);
                        if (CastManager.getInstance().mediaControl != null) {
                            CastManager.getInstance().mediaControl.play(null);
                        }
                    }
                    // The flag flips whatever the device answers. A later Connect SDK play-state
                    // event sets it again through castPlayStatusEvent.
                    CastManager.getInstance().isPlaying = !CastManager.getInstance().isPlaying;
                }
                break;
        }
    }

    /**
     * Remote sessions get positions another way and are never polled. Any timer this method
     * started earlier is cancelled first, so only one runs.
     */
    public final void startPositionPolling() {
        if (CastManager.getInstance().isRemoteSession) {
            return;
        }
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }

        positionTimer = new Timer();
        // The first tick runs at once and then every 200 ms on the Timer's own thread. Each tick
        // asks only for what the device lists as a capability.
        positionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (mediaControl != null && CastManager.getInstance().isConnected() && CastManager.getInstance().connectedDevice.hasCapability("MediaControl.Position")) {
                        mediaControl.getPosition(positionListener);
                    }
                    if (mediaControl != null && CastManager.getInstance().isConnected() && CastManager.getInstance().connectedDevice.hasCapability("MediaControl.Duration")) {
                        mediaControl.getDuration(durationListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 200);
    }

    /**
     * Safe to call when nothing is polling; it returns early.
     */
    public final void stopPositionPolling() {
        if (positionTimer == null) {
            return;
        }
        positionTimer.cancel();
        positionTimer = null;
    }

    /**
     * Flags the history screen to refresh and stops the replay timer. Each branch then ends in
     * finish.
     */
    public final void exitCast() {
        CastHistoryActivity.needRefresh = true;
        if (replayTimer != null) {
            replayTimer.cancel();
            replayTimer = null;
        }
        // If a connected device cannot seek, has a remote session, or is a webOS TV, the
        // activity closes without saving a resume point, and the video list is not flagged for
        // reload.
        if (CastManager.getInstance().connectedDevice != null) {
            if (CastManager.getInstance().isSeekUnsupported() || CastManager.getInstance().isRemoteSession) {
                VideoFragment.needsReload = false;
                finish();
                return;
            }

            if (CastManager.getInstance().connectedDevice.getServiceId() != null && CastManager.getInstance().connectedDevice.getServiceId().equals("webOS TV")) {
                VideoFragment.needsReload = false;
                finish();
                return;
            }
        }
        VideoFragment.needsReload = true;

        // The history row is found by the title shown on screen, taking the newest by
        // currentDateTime, so a title that differs from the saved filename matches nothing.
        String filename = mTitleTv.getText().toString();
        CastHistoryBean castHistoryBean = LitePal.where("filename=?", filename).order("currentDateTime desc").findFirst(CastHistoryBean.class);
        if (castHistoryBean != null) {
            if (castHistoryBean.getLocalMediaType() != null) {

                // A resume point is stored only for video rows with a non-zero position. It holds
                // the bar progress and the current time.
                if (mSeekBar != null && mSeekBar.getProgress() != 0 && !TextUtils.isEmpty(filename)) {
                    if (castHistoryBean.getLocalMediaType().equals("video")) {
                        castHistoryBean.setCurrentDuration(mSeekBar.getProgress());
                        castHistoryBean.setCurrentDateTime(new Date().getTime());
                        castHistoryBean.save();
                        finish();
                        return;
                    }
                }
            }
        }
        finish();
    }

    /**
     * Roku channel reports. "playing" and "buffering" count as playing; any other status counts as
     * stopped, and "finished" also marks the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rokuChannelEvent(RokuChannelEvent event) {
        switch (event.type) {
            case "status":
                String state = event.value;
                if ("playing".equals(state) || "buffering".equals(state)) {
                    CastManager.getInstance().isPlaying = true;
                    mPlayPauseBtn.setSelected(true);
                } else {
                    CastManager.getInstance().isPlaying = false;
                    mPlayPauseBtn.setSelected(false);
                    if ("finished".equals(state)) {
                        CastManager.getInstance().isFinished = true;
                    }
                }
                break;
            case "video_position":
            case "audio_position":
                if (!TextUtils.isEmpty(event.value)) {

                    try {
                        long timeMillis = System.currentTimeMillis();
                        // Position reports within a second of the last Roku seek are dropped, so
                        // an older position does not pull the thumb back.
                        if (timeMillis - RokuService.getLastSeekTime() < 1000) {
                            return;
                        }

                        if (!mPlayPauseBtn.isSelected()) {
                            mPlayPauseBtn.setSelected(true);
                        }


                        // With no known duration yet, a background RokuPositionTask is started for
                        // the connected device and the label shows zero. Otherwise the reported
                        // value is parsed and applied to the bar and label.
                        if (CastState.duration == 0) {

                            ConnectableDevice connectableDevice = CastManager.getInstance().connectedDevice;

                            if (connectableDevice != null) {


                                RokuPositionTask task = new RokuPositionTask(this, connectableDevice);
                                AppExecutors.backgroundExecutor.execute(task);

                            }
                            mTimeProgress.setText(CastController.formatTime(0));
                        } else {
                            int seconds = Integer.parseInt(event.value);
                            mSeekBar.setProgress(seconds);
                            mTimeProgress.setText(CastController.formatTime(seconds));
                        }
                    }catch (Exception ex){
                        ex.getMessage();
                    }
                }
                break;
        }
    }
}
