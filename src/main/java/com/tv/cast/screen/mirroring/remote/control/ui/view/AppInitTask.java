/*
 * A stateless singleton Runnable. It saves four fixed BookmarkBean rows, marked not user-made so
 * they cannot be deleted, in an order the tile grid relies on, then records that set-up has run.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;

/**
 * First-run set-up (MyApplication runs it while the "init_collect" preference is unset): seeds the
 * web tab's fixed bookmark tiles (add, YouTube, Google, Facebook), then sets the preference.
 */
public class AppInitTask implements Runnable {
    public static final AppInitTask INSTANCE = new AppInitTask();

    @Override
    public void run() {
        // the "add" tile: BookAdapter draws its icon by position
        new BookmarkBean("", "", false).save();
        // the addresses the bookmark and history lists know by their bundled icons
        new BookmarkBean("YouTube", "https://m.youtube.com/", false).save();
        new BookmarkBean("Google", "https://www.google.com/", false).save();
        new BookmarkBean("Facebook", "https://m.facebook.com/", false).save();
        // The flag is written only after all four rows are saved.
        AppUtils.putBoolean(App.context, "init_collect", true);
    }
}
