/*
 * Supplies a two-page pager: page 0 is a new BookmarkFragment and page 1 a new HistoryFragment,
 * with a title and an icon per tab kept in parallel arrays.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.BookmarkFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.fragment.HistoryFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.view.App;

public class BookHistoryAdapter extends FragmentPagerAdapter {
    public Activity activity;
    public int[] tabIcons = {R.drawable.bg_tab, R.drawable.bg_tab};
    /**
     * Built when the adapter is created, so App.context must already be set. The second title
     * keeps only the text after the first "/", so "Bookmarks/History" gives "History"; without a
     * "/" indexOf returns -1 and the whole string is kept.
     */
    public String[] tabTitles = {App.context.getResources().getString(R.string.bookmarks), App.context.getResources().getString(R.string.bookmarks_history).substring(App.context.getResources().getString(R.string.bookmarks_history).indexOf("/") + 1)};

    public BookHistoryAdapter(Activity activity, @NonNull FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 falls back to the bookmarks page.
        switch (position) {
            case 1:
                // return History Fragment
                return new HistoryFragment();
            case 0:
            default:
                return new BookmarkFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
