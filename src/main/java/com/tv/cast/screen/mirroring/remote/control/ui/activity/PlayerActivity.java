/*
 * Plays one local video or audio file passed in the intent, picking a video or audio controller
 * from the file's MIME type. Before first preparing, it makes this player the only active one in a
 * shared manager. To do that it saves the previous player's position, undoes its full-screen or
 * tiny-window mode and releases it. It then creates the audio focus request, media player and
 * texture view this player needs. Pausing the activity pauses only running playback, and resuming
 * restarts only what was paused that way.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tv.cast.playerlibrary.player.PerfectVideoPlayer;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AudioController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PlayerController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PlayerLockListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PlayerManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PlayerUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoSurfaceView;

public class PlayerActivity extends BaseActivity {
  public PerfectVideoPlayer player;
  /**
   * When false, back in full screen skips leaving full screen and releases the player instead.
   */
  public boolean backToPlayerEnabled = true;
  /**
   * True only when onPause itself paused running playback, so onResume does not restart a file the
   * user paused.
   */
  public boolean pausedForPlayback = false;
  /**
   * While true, back presses are ignored entirely.
   */
  public boolean backDisabled;

  @Override
  public void initViews() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_player;
  }

  @Override
  public void initData() {
    showStartRating();
    player = findViewById(R.id.video_player);
    // Without a MediaBean there is nothing to play, so the page closes at once.
    MediaBean mediaBean = (MediaBean) getIntent().getSerializableExtra("player_media_bean");
    if (mediaBean == null) {
      finish();
      return;
    }

    player.setDataSource(mediaBean.getFilepath());
    player.looping = false;
    // Any MIME type starting with "video" gets the video controller with a lock listener.
    // Everything else gets the audio controller.
    if (mediaBean.getMimeType().startsWith("video")) {
      EventTracker.logEvent("phone_video");
      VideoController controller = new VideoController(this, mediaBean);
      controller.setLockListener(new PlayerLockListener(this));
      player.setController(controller);
    } else {
      EventTracker.logEvent("phone_audio");
      AudioController controller = new AudioController(this, mediaBean);
      player.setController(controller);
    }

    // Prepare playback only while the player is idle
    if (player.currentState == PerfectVideoPlayer.STATE_IDLE) {
      PlayerManager manager;
      // Lazily creates the shared manager, and the lock on the class keeps two threads from each
      // creating one.
      synchronized (PlayerManager.class) {
        if (PlayerManager.instance == null) {
          PlayerManager.instance = new PlayerManager();
        }
        manager = PlayerManager.instance;
      }
      // Release the previously active player, saving its position
      PerfectVideoPlayer previous = manager.currentPlayer;
      if (previous != player) {
        if (previous != null) {
          // A previous player that is neither playing nor paused, buffering included, has its
          // position reset to 0 only when it completed, so replay starts from the beginning. An
          // active or paused one keeps its current position.
          if (!previous.isPlaying() && !previous.isBufferingPlaying() && !previous.isPaused() && !previous.isBufferingPaused()) {
            if (previous.isCompleted()) {
              PlayerUtils.savePlayPosition(previous.context, previous.url, 0L);
            }
          } else {
            PlayerUtils.savePlayPosition(previous.context, previous.url, previous.getCurrentPosition());
          }
          if (previous.isFullScreen()) {
            previous.exitFullScreen();
          }
          // In tiny-window mode the container sits in the activity's content view. It is moved
          // back into the player before the mode is set to normal.
          if (previous.isTinyWindow() && previous.currentMode == PerfectVideoPlayer.MODE_TINY_WINDOW) {
            ((ViewGroup) PlayerUtils.findActivity(previous.context).findViewById(android.R.id.content)).removeView(previous.container);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            previous.addView(previous.container, params);
            previous.currentMode = PerfectVideoPlayer.MODE_NORMAL;
            previous.controller.onModeChanged(PerfectVideoPlayer.MODE_NORMAL);
          }
          previous.currentMode = PerfectVideoPlayer.MODE_NORMAL;
          previous.releasePlayer();
          PlayerController previousController = previous.controller;
          if (previousController != null) {
            previousController.reset();
          }
          Runtime.getRuntime().gc();
          // The manager forgets the old player before the new one is registered just below.
          manager.currentPlayer = null;
        }
        manager.currentPlayer = player;
      }
      if (player.audioManager == null) {
        player.audioManager = (AudioManager) player.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested only when the audio manager is first created.
        player.audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
      }
      if (player.mediaPlayer == null) {
        player.mediaPlayer = new MediaPlayer();
        player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      }
      if (player.textureView == null) {
        player.textureView = new VideoSurfaceView(player.context);
        player.textureView.setSurfaceTextureListener(player);
      }
      // Removing first keeps the texture view from being added twice to the same container. Index
      // 0 places it beneath the container's other children.
      player.container.removeView(player.textureView);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
      player.container.addView(player.textureView, 0, params);
    }
  }

  public final void exitPlayer() {
    // The stored cast device is cleared when no device is connected or the device is named
    // "PLAY_ON_PHONE", then the page closes.
    if (CastManager.getInstance().connectedDevice == null
            || "PLAY_ON_PHONE".equals(CastManager.getInstance().connectedDevice.getFriendlyName())) {
      CastState.setDevice(null);
    }
    finish();
  }

  public final void showStartRating() {
    if (CastManager.getInstance().connectedDevice != null) {
      // The start rating is offered only when the connected device is named "PLAY_ON_PHONE".
      if (CastManager.getInstance().connectedDevice.getFriendlyName().equals("PLAY_ON_PHONE")) {
        showRatingDialog(this, "first_cast_start_rating");
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (backDisabled) {
      return;
    }
    // Back from full screen only leaves full screen. Otherwise the player is released and the page
    // closes.
    if (player != null && player.isFullScreen() && backToPlayerEnabled) {
      player.exitFullScreen();
    } else {
      if (player != null) {
        player.releasePlayer();
        player = null;

        // Each release by back increments a stored exit counter.
        AppUtils.putInt(this, "EXIT_PLAY_CONTROL_TIMES", AppUtils.getInt(this, "EXIT_PLAY_CONTROL_TIMES", 0) + 1);
        if (AppUtils.getInt(this, "EXIT_PLAY_CONTROL_TIMES", 0) % 2 == 1) {
          exitPlayer();
        } else {
          exitPlayer();
        }

      } else {
        exitPlayer();
      }
    }
  }

  @Override
  public void onDestroy() {
    // Also releases here when the page closes without going through back. Since back sets player
    // to null, the player is not released twice.
    if (player != null) {
      player.releasePlayer();
      player = null;
    }
    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    showStartRating();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Only running playback, including buffering, is paused and flagged.
    if (player != null && (player.isPlaying() || player.isBufferingPlaying())) {
      pausedForPlayback = true;
      player.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    String type = null;
    if ("video".equals(type)) {
      AppUtils.setupSystemBars(this);
    } else {
      AppUtils.setupSystemBars(this);
      AppUtils.setStatusBarLightMode(this, true);
    }

    if (pausedForPlayback) {
      if (player != null
              && (player.isBufferingPaused()
              || player.isPaused())) {
        // Cleared before restarting, so a later resume without a new pause leaves playback alone.
        pausedForPlayback = false;
        player.restart();
      }
    }
  }
}
