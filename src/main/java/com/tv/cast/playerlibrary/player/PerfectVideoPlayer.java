/*
 * Plays one url in a view: the controller drives it through pause, restart, seekTo and the
 * full-screen calls, while MediaPlayer callbacks move currentState, and setState reports every
 * change to the controller. The texture view's SurfaceTexture is kept in a field from the first
 * time it becomes available. Moving the container between this view and the activity's content
 * therefore neither loses the picture nor reopens playback. A controller and a MediaPlayer must
 * both be in place before the texture appears, since opening calls into both. releasePlayer tears
 * everything down and clears the kept texture, so the next available texture opens the url afresh.
 */
package com.tv.cast.playerlibrary.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tv.cast.screen.mirroring.remote.control.ui.view.PlayerController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PlayerUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.VideoSurfaceView;

import java.io.IOException;

/**
 * The phone's own player, on android.media.MediaPlayer. The video is drawn in a VideoSurfaceView that
 * PlayerActivity puts into the container, beneath the controller. Playback opens once the texture's
 * surface is available: the url is prepared asynchronously and starts when prepared. Every state
 * change is reported to the controller.
 */
public class PerfectVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Playback states. Buffering is split in two so that, when buffering ends, onInfo can return
     * to PLAYING or PAUSED depending on whether the user paused meanwhile.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * Display modes; the code here only switches between NORMAL and FULL_SCREEN.
     */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;
    public static final int MODE_TINY_WINDOW = 12;

    /**
     * Written directly by releasePlayer (to IDLE) and otherwise only through setState.
     */
    public int currentState = STATE_IDLE;
    public int currentMode = MODE_NORMAL;
    public Context context;
    public String url;
    /**
     * Read by openMediaPlayer, so a change applies at the next open or restart.
     */
    public boolean looping;
    /** Holds the texture view and the controller; in full screen it moves to the activity's content view. */
    public FrameLayout container;
    public PlayerController controller;
    /**
     * Only given up and cleared here, in releasePlayer.
     */
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    /**
     * Must be set before its texture becomes available or a video size arrives, since both
     * callbacks use it.
     */
    public VideoSurfaceView textureView;
    /**
     * The texture kept across full-screen moves; null means playback has not been opened since
     * construction or the last release.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Created once from surfaceTexture and reused when restart reopens the url.
     */
    public Surface surface;

    /**
     * Builds the black container that fills this view; the controller and texture view are added
     * to it later, so both travel with it into full screen.
     */
    public PerfectVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the url; it is read when the texture first becomes available, or when restart
     * reopens after completion or an error.
     */
    public void setDataSource(String url) {
        this.url = url;
    }

    /**
     * Swaps controllers: the old one leaves the container, and the new one is reset and bound to
     * this player before it is added full size.
     */
    public void setController(PlayerController controller) {
        container.removeView(this.controller);
        this.controller = controller;
        controller.reset();
        controller.setPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    public boolean isBufferingPlaying() {
        return currentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    public boolean isBufferingPaused() {
        return currentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    public boolean isFullScreen() {
        return currentMode == MODE_FULL_SCREEN;
    }

    public boolean isTinyWindow() {
        return currentMode == MODE_TINY_WINDOW;
    }

    /**
     * Returns 0 while no MediaPlayer exists, for example after releasePlayer; getDuration below
     * does the same.
     */
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /**
     * MediaPlayer takes milliseconds as an int, so the position is narrowed.
     */
    public void seekTo(long position) {
        mediaPlayer.seekTo((int) position);
    }

    /**
     * Only a playing state pauses; preparing, completed or already paused players are left as they
     * are.
     */
    public void pause() {
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    /** Resumes a paused player; a completed or failed one opens its url again. */
    public void restart() {
        // A buffering pause resumes into BUFFERING_PLAYING, since buffering has not ended; onInfo
        // moves it to PLAYING when buffering ends.
        if (currentState == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (currentState == STATE_COMPLETED || currentState == STATE_ERROR) {
            // reset returns the MediaPlayer to its idle state so openMediaPlayer may set the data
            // source again; the existing Surface is reused.
            mediaPlayer.reset();
            openMediaPlayer();
        }
    }

    /** Moves the container over the whole activity. */
    public void enterFullScreen() {
        if (currentMode == MODE_FULL_SCREEN) {
            return;
        }
        // Moving the container detaches the texture view, which reports its texture available
        // again once reattached; onSurfaceTextureAvailable then puts the kept texture back.
        ViewGroup content = PlayerUtils.findActivity(context).findViewById(android.R.id.content);
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The mode is set before the controller hears of it, so isFullScreen is already true
        // inside its callback.
        currentMode = MODE_FULL_SCREEN;
        controller.onModeChanged(currentMode);
    }

    /** Moves the container back into the player. */
    public void exitFullScreen() {
        if (currentMode != MODE_FULL_SCREEN) {
            return;
        }
        ViewGroup content = PlayerUtils.findActivity(context).findViewById(android.R.id.content);
        content.removeView(container);
        // Re-adding the container at full size restores the normal layout; the texture view goes
        // through the same reattach path.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentMode = MODE_NORMAL;
        controller.onModeChanged(currentMode);
    }

    /** Gives up audio focus, releases the MediaPlayer and its surface, and removes the texture view. */
    public void releasePlayer() {
        // Teardown order: audio focus, then the player, then the view and the Surface and texture
        // it drew into. The state is set directly at the end, without telling the controller.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // While the view is removed, surfaceTexture is still set, so onSurfaceTextureDestroyed, if
        // called then, returns false and the texture is released explicitly below.
        container.removeView(textureView);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        container.setKeepScreenOn(false);
        // Together with the cleared texture, this lets the next available texture open the url
        // again.
        currentState = STATE_IDLE;
    }

    /**
     * Every state change goes through here so the controller stays in step, which means a
     * controller must be set before playback opens.
     */
    private void setState(int state) {
        currentState = state;
        controller.onStateChanged(state);
    }

    private void openMediaPlayer() {
        // The screen stays on from opening until completion, an error or release.
        container.setKeepScreenOn(true);
        // Listeners and looping are applied on every open, including each reopen from restart.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setLooping(looping);
        try {
            mediaPlayer.setDataSource(url);
            // The Surface wraps the kept texture; it is built on the first open only and reused
            // afterwards.
            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }
            mediaPlayer.setSurface(surface);
            // Preparation runs in the background and onPrepared continues once it is done; until
            // then the state is PREPARING.
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException e) {
            // A data source that cannot be read leaves the player in ERROR, from which restart
            // tries again.
            setState(STATE_ERROR);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture opens the player. After the texture view moved (full screen) the kept texture
        // is put back, so the video goes on where it was.
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surfaceTexture;
            openMediaPlayer();
        } else {
            textureView.setSurfaceTexture(this.surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * Returning false tells the TextureView not to release the texture, so it survives the detach
     * during a full-screen move; once releasePlayer has cleared the field, true lets the view
     * release its own.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return this.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // PREPARED and PLAYING are both reported, one right after the other.
        setState(STATE_PREPARED);
        // The resume position is looked up by url. A saved 90000 seeks to 1:30 before start, while
        // 0 or less plays from the beginning.
        long position = PlayerUtils.getSavedPlayPosition(context, url);
        if (position > 0) {
            mp.seekTo((int) position);
        }
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After completion the screen may turn off, and restart reopens the url from this state.
        container.setKeepScreenOn(false);
        setState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        container.setKeepScreenOn(false);
        setState(STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering keeps whether the user paused: PAUSED or BUFFERING_PAUSED becomes
        // BUFFERING_PAUSED, and anything else becomes BUFFERING_PLAYING.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setState(currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED
                    ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // The end of buffering changes only the two buffering states; BUFFERING_PAUSED goes
            // back to PAUSED, and any other state is left alone.
            if (currentState == STATE_BUFFERING_PLAYING) {
                setState(STATE_PLAYING);
            } else if (currentState == STATE_BUFFERING_PAUSED) {
                setState(STATE_PAUSED);
            }
        }
        // Other info codes are ignored but still reported as handled.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The new video size goes to the texture view, which adapts its layout to it.
        textureView.adaptVideoSize(width, height);
    }
}
