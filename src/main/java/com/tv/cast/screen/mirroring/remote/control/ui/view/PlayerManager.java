package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.playerlibrary.player.PerfectVideoPlayer;

/**
 * Remembers the one active PerfectVideoPlayer, so that starting another releases it first.
 * PlayerActivity creates the instance lazily.
 */
public class PlayerManager {
    public static PlayerManager instance;
    public PerfectVideoPlayer currentPlayer;
}
