/*
 * Binds the playback control screen: the seek bar, the two time labels, the title, the banner
 * frame, the native ad view and the replay pop-up become activity fields. Ten clickable views
 * (play/pause, queue, rewind, forward, back, exit, volume up and down, replay, replay close) all
 * send clicks to one onViewClicked through debounced listeners, so that method has to branch on
 * view id. Four of these clickable views are also stored as activity fields. Each clickable view
 * is kept in a binding field so unbind can detach its listener. unbind nulls all eleven activity
 * fields and ten listeners, and throws IllegalStateException if called again.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.nativeAD.ScreenMirrorNativeADView;

public class CastControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the guard against a second unbind.
   */
  public CastControlActivity target;

  /**
   * One field per clickable id; these exist only so unbind can remove each listener later.
   */
  public View playPauseView;

  public View queueView;

  public View rewindView;

  public View forwardView;

  public View backView;

  public View exitView;

  public View volPlusView;

  public View volMinusView;

  public View replayView;

  public View replayCloseView;

  @UiThread
  public CastControlActivity_ViewBinding(final CastControlActivity target, View source) {
    this.target = target;

    View view;
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mTimeProgress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'mTimeProgress'", TextView.class);
    target.mTimeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTimeTotal'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mFlBanner = Utils.findRequiredViewAsType(source, R.id.frame_banner_control, "field 'mFlBanner'", FrameLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.cast_control_ad_view, "field 'mAdView'", ScreenMirrorNativeADView.class);
    // The view is found untyped first so that the same reference can be cast into the activity
    // field and also receive the click listener. The description string names both the field and
    // the method for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.play_pause_btn, "field 'mPlayPauseBtn' and method 'onViewClicked'");
    target.mPlayPauseBtn = Utils.castView(view, R.id.play_pause_btn, "field 'mPlayPauseBtn'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.queue_btn_bg, "field 'queue' and method 'onViewClicked'");
    // The queue button's background is bound as a ConstraintLayout; a layout element of another
    // type makes castView throw.
    target.queue = Utils.castView(view, R.id.queue_btn_bg, "field 'queue'", ConstraintLayout.class);
    queueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rewind_btn, "field 'last' and method 'onViewClicked'");
    // rewind_btn is stored in the field named last, and forward_btn below in next.
    target.last = Utils.castView(view, R.id.rewind_btn, "field 'last'", ImageView.class);
    rewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward_btn, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.forward_btn, "field 'next'", ImageView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The replay pop-up gets a field only; its replay and close controls are bound as click
    // targets further down.
    target.mReplayPopView = Utils.findRequiredViewAsType(source, R.id.control_replay_pop_view, "field 'mReplayPopView'", LinearLayout.class);
    // From here on, back, exit, both volume buttons, replay and replay close are click-only and
    // get no activity field.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_btn_bg, "method 'onViewClicked'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vol_plus_btn, "method 'onViewClicked'");
    volPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vol_minus_btn, "method 'onViewClicked'");
    volMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_control_replay, "method 'onViewClicked'");
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_control_replay_view_close, "method 'onViewClicked'");
    replayCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CastControlActivity target = this.target;
    // Reading target into a local before nulling it lets the rest of unbind clear the activity's
    // fields after the guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, so the activity stops holding references to the views.
    target.mSeekBar = null;
    target.mTimeProgress = null;
    target.mTimeTotal = null;
    target.mTitleTv = null;
    target.mFlBanner = null;
    target.mAdView = null;
    target.mPlayPauseBtn = null;
    target.queue = null;
    target.last = null;
    target.next = null;
    target.mReplayPopView = null;

    // Detaching each listener drops the anonymous listener that captures target; every clickable
    // field is non-null here, because the constructor set all ten.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    queueView.setOnClickListener(null);
    queueView = null;
    rewindView.setOnClickListener(null);
    rewindView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    backView.setOnClickListener(null);
    backView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    volPlusView.setOnClickListener(null);
    volPlusView = null;
    volMinusView.setOnClickListener(null);
    volMinusView = null;
    replayView.setOnClickListener(null);
    replayView = null;
    replayCloseView.setOnClickListener(null);
    replayCloseView = null;
  }
}
