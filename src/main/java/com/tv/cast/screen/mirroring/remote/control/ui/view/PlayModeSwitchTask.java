package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.bumptech.glide.Glide;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.CastQueueDialog;

/**
 * The play-mode button: moves "CAST_PLAY_MODE" to the next mode and shows it.
 */
public class PlayModeSwitchTask implements Runnable {

    private final CastQueueDialog dialog;

    public PlayModeSwitchTask(CastQueueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final int mode = (AppUtils.getInt(dialog.context, "CAST_PLAY_MODE", 2) + 1) % CastState.PLAY_MODE_ICONS.length;
        AppUtils.putInt(dialog.context, "CAST_PLAY_MODE", mode);
        dialog.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(dialog.getContext()).load(CastState.PLAY_MODE_ICONS[mode]).into(dialog.mModeIcon);
                dialog.mModeTv.setText(CastState.PLAY_MODE_NAMES[mode]);
            }
        });
    }
}
