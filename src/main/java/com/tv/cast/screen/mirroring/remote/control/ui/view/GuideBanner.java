/*
 * Holds three Android resource ids for one guide page, set once by the constructor.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

/**
 * One page of the first-run guide: background and cover drawables and the title string.
 */
public class GuideBanner {
    public int bgRes;
    public int coverRes;
    public int titleRes;

    public GuideBanner(int bgRes, int coverRes, int titleRes) {
        this.bgRes = bgRes;
        this.coverRes = coverRes;
        this.titleRes = titleRes;
    }
}
