/*
 * Hosts a ViewPager of history pages under a TabLayout whose tabs get custom views. Each custom
 * view has an icon and two copies of the title, one styled for the selected state and one for the
 * unselected state, and exactly one copy is visible at a time. initData links the tabs to the
 * pager, installs the adapter, builds the tab views from the adapter's icon and title arrays, and
 * keeps the visible copy in step with selection changes. The back button leaves the screen.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.BookHistoryAdapter;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;

public class BookHistoryActivity extends BaseActivity {
    @BindView(R.id.view_page)
    public ViewPager mViewPage;
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @Override
    public int getLayoutId() {
        return R.layout.activity_book_history;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // TabLayout builds its tabs from the adapter once one is set, so the customising loop
        // below has to run after setAdapter.
        mTabLayout.setupWithViewPager(mViewPage);
        BookHistoryAdapter mAdapter = new BookHistoryAdapter(this, getSupportFragmentManager());
        mViewPage.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on swipe.
        mViewPage.setOffscreenPageLimit(2);
        // tabIcons and tabTitles are indexed by tab position, so each needs at least as many
        // entries as there are tabs.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View view = LayoutInflater.from(mAdapter.activity).inflate(R.layout.item_tab_main, null);
                ImageView tabImg = view.findViewById(R.id.tab);
                TextView text = view.findViewById(R.id.text);
                TextView tvNoChoose = view.findViewById(R.id.text_no_choose);
                tabImg.setImageResource(mAdapter.tabIcons[i]);
                text.setText(mAdapter.tabTitles[i]);
                tvNoChoose.setText(mAdapter.tabTitles[i]);
                // Tab 0 starts in the selected style, matching the pager's first page. The
                // listener below only reacts to later changes.
                if (i == 0) {
                    text.setVisibility(View.VISIBLE);
                    tvNoChoose.setVisibility(View.INVISIBLE);
                } else {
                    text.setVisibility(View.INVISIBLE);
                    tvNoChoose.setVisibility(View.VISIBLE);
                }
                tab.setCustomView(view);
            }
        }

        // Keeps the tab selection in sync with pager swipes, which in turn fires the tab listener
        // that swaps the title copies.
        mViewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Selecting or reselecting a tab shows `text` and hides `text_no_choose`, and unselecting
        // does the reverse. getCustomView is set for every tab by the loop above.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    View view = tab.getCustomView();
                    TextView text = view.findViewById(R.id.text);
                    TextView tvNoChoose = view.findViewById(R.id.text_no_choose);
                    text.setVisibility(View.VISIBLE);
                    tvNoChoose.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    View view = tab.getCustomView();
                    TextView text = view.findViewById(R.id.text);
                    TextView tvNoChoose = view.findViewById(R.id.text_no_choose);
                    text.setVisibility(View.INVISIBLE);
                    tvNoChoose.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab != null) {
                    View view = tab.getCustomView();
                    TextView text = view.findViewById(R.id.text);
                    TextView tvNoChoose = view.findViewById(R.id.text_no_choose);
                    text.setVisibility(View.VISIBLE);
                    tvNoChoose.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        // The binding wires only ivBack to this method, so the id check holds for every call it
        // receives.
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
