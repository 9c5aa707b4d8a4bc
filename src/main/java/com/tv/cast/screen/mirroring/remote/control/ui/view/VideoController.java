/*
 * Builds a player overlay in code on top of PlayerController. It has a title bar at the top, the
 * base control bar with an added full-screen toggle at the bottom, and a lock button at the start
 * edge. Lock state lives in locked: setLocked changes it, hides or shows both bars, and tells
 * lockListener. The player reports mode changes through onModeChanged, which swaps the toggle's
 * icon. reset also unlocks the overlay.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.cast.playerlibrary.player.PerfectVideoPlayer;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

/**
 * Video controls: the title on top, the control bar with a full-screen toggle at the bottom, and a
 * lock button at the side. A tap on the video shows or hides the bars. While locked, the bars stay
 * hidden and only the lock button answers.
 */
public class VideoController extends PlayerController {
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public ImageView fullScreenButton;
    public ImageView lockButton;
    /**
     * True while the controls are locked; the root tap listener and setLocked both read it.
     */
    public boolean locked;
    public PlayerLockListener lockListener;

    public VideoController(Context context, MediaBean media) {
        super(context);
        // 12 dp converted to pixels, used as padding for the title bar and the lock button.
        int padding = AppUtils.dp2px(12f);

        topBar = new LinearLayout(context);
        // Semi-transparent black (ARGB) behind the title so it stays readable over the video.
        topBar.setBackgroundColor(0x80000000);
        topBar.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(media.getFilename());
        topBar.addView(title);
        // The gravity pins the title bar to the top; the control bar below uses BOTTOM in the same
        // way.
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // The control bar comes from PlayerController; the full-screen button is appended at its
        // end.
        bottomBar = createControlBar();
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        // The button asks the player for its current mode and requests the other one. Its icon
        // changes later, in onModeChanged, when the player reports the change.
        fullScreenButton.setOnClickListener(v -> {
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
        });
        bottomBar.addView(fullScreenButton, new LinearLayout.LayoutParams(AppUtils.dp2px(40f), AppUtils.dp2px(40f)));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_lock);
        // Half alpha marks the unlocked state; setLocked raises it to 1 when locked.
        lockButton.setAlpha(0.5f);
        lockButton.setPadding(padding, padding, padding, padding);
        lockButton.setOnClickListener(v -> setLocked(!locked));
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        // A tap on the video toggles both bars together, following the title bar's visibility.
        // While locked the tap does nothing.
        setOnClickListener(v -> {
            if (!locked) {
                setBarsVisible(topBar.getVisibility() != View.VISIBLE);
            }
        });
    }

    public void setLockListener(PlayerLockListener lockListener) {
        this.lockListener = lockListener;
    }

    /**
     * lockListener is called without a null check, so setLockListener must come before the first
     * lock change, including the one made in reset.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        lockButton.setAlpha(locked ? 1f : 0.5f);
        // Locking hides the bars and unlocking shows them again.
        setBarsVisible(!locked);
        lockListener.onLockChanged(locked);
    }

    private void setBarsVisible(boolean visible) {
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onModeChanged(int mode) {
        // The revert icon shows while in full screen and the zoom icon in every other mode.
        fullScreenButton.setImageResource(mode == PerfectVideoPlayer.MODE_FULL_SCREEN
                ? android.R.drawable.ic_menu_revert : android.R.drawable.ic_menu_zoom);
    }

    @Override
    public void reset() {
        super.reset();
        // Unlocking only when locked avoids a listener call on every reset; the next video starts
        // with its bars shown.
        if (locked) {
            setLocked(false);
        }
    }
}
