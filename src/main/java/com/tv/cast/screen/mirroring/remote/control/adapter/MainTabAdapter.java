/*
 * Feeds a tab pager with a fixed list of fragments whose titles are string resource ids in
 * tabTitles. The page count follows tabTitles, so fragments must have at least as many entries, or
 * getItem fails at the extra positions.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tv.cast.screen.mirroring.remote.control.common.BaseFragment;

import java.util.List;

public class MainTabAdapter extends FragmentPagerAdapter {
    public int[] tabTitles;
    public List<BaseFragment> fragments;
    public Context context;
    public MainTabAdapter(@NonNull FragmentManager fm, int behavior, int[] tabTitles, List<BaseFragment> fragments, Context context) {
        super(fm, behavior);
        this.tabTitles = tabTitles;
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null tabTitles gives an empty title; otherwise the id at this position is resolved
        // with getText, which keeps any styling in the string.
        return tabTitles == null ? "" : context.getText(tabTitles[position]);
    }
}
