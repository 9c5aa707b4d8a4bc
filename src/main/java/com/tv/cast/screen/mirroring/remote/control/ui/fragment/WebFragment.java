/*
 * Lists the saved bookmarks in a grid and switches a bookmark edit mode on and off. loadData
 * builds the adapter from AppUtils.getBookmarks and passes this fragment to the spacing decoration
 * and to the item and delete click listeners. refreshBookList, the Edit and Finish handlers and
 * later resumes give that adapter a fresh list from AppUtils. resumeCount separates the first
 * onResume, which only counts, from later ones, which log the display event, set Edit/Finish
 * visibility from the flag and reload.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.BookAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.common.BaseFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClearEditText;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebItemClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebItemDeleteListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.WebSpaceDecoration;

import java.util.List;

/**
 * Bookmark grid screen. Edit mode lives in the static BaseActivity.isBookmarkEditMode, so it is shared
 * across screens. onResume and the Edit/Finish buttons read and write that flag.
 */
public class WebFragment extends BaseFragment {

    public ClearEditText searchInput;
    public ClearEditText keywordInput;
    public View topView;
    public View bottomView;

    public static int sInstanceCount = 0;

    public BookAdapter bookAdapter;
    /**
     * Only ever moves from 0 to 1, on the first onResume; every later resume takes the reload
     * branch.
     */
    public int resumeCount = 0;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;
    @BindView(R.id.tv_web_edit)
    public TextView tvEdit;
    @BindView(R.id.tvFinish)
    public TextView tvFinish;

    @Override
    public void loadData() {
        // 页面曝光只在首次加载时上报，之后由 onResume 上报
        if (resumeCount == 0) {
            EventTracker.logEvent("web_main_display");
        }
        // Four cells per row; the spacing rules live in WebSpaceDecoration, which receives this
        // fragment.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 4);

        rvData.setLayoutManager(gridLayoutManager);
        bookAdapter = new BookAdapter(AppUtils.getBookmarks());
        rvData.addItemDecoration(new WebSpaceDecoration(this));
        rvData.setAdapter(bookAdapter);
        // Registers the delete_web child view so taps on it reach WebItemDeleteListener rather
        // than the item click listener.
        bookAdapter.addChildClickViewIds(R.id.delete_web);
        bookAdapter.setOnItemClickListener(new WebItemClickListener(this));
        bookAdapter.setOnItemChildClickListener(new WebItemDeleteListener(this));
    }

    public final void refreshBookList() {
        List<BookmarkBean> showList = AppUtils.getBookmarks();
        // Before loadData has run there is no adapter, so the call only reads the bookmarks and
        // returns.
        if (bookAdapter != null) {
            bookAdapter.setList(showList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is static, so without this reset edit mode would still be on for the next
        // bookmark screen or any other reader of BaseActivity.
        BaseActivity.isBookmarkEditMode = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (resumeCount > 0) {
            EventTracker.logEvent("web_main_display");

            // Edit is offered only with two or more bookmarks; with one bookmark the else branch
            // hides Edit and leaves tvFinish with whatever visibility it had.
            if (AppUtils.getBookmarks().size() > 1) {
                if (!BaseActivity.isBookmarkEditMode) {
                    tvEdit.setVisibility(View.VISIBLE);
                    tvFinish.setVisibility(View.INVISIBLE);
                } else {
                    tvEdit.setVisibility(View.INVISIBLE);
                    tvFinish.setVisibility(View.VISIBLE);
                }
            } else {
                tvEdit.setVisibility(View.INVISIBLE);
            }
            // Reloads bookmarks on every later resume, so a page bookmarked in the browser or a
            // bookmark deleted in the bookmark list shows here.
            if (bookAdapter != null) {
                bookAdapter.setList(AppUtils.getBookmarks());
            }
        } else {
            // The first resume neither logs nor reloads.
            resumeCount++;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @OnClick({R.id.tv_web_edit, R.id.tvFinish, R.id.clSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clSearch:
                EventTracker.logEventWithParam("web_main_btn_click", "search");
                // Opens the web cast screen with an empty link, from_page 1 and collect false.
                startActivity(new Intent(requireContext(), WebCastActivity.class)
                        .putExtra("link", "")
                        .putExtra("from_page", 1)
                        .putExtra("collect", false));
                break;
            case R.id.tvFinish:
                BaseActivity.isBookmarkEditMode = false;
                // Same rule as onResume: Edit comes back only when more than one bookmark remains.
                if (AppUtils.getBookmarks().size() > 1) {
                    tvEdit.setVisibility(View.VISIBLE);
                } else {
                    tvEdit.setVisibility(View.INVISIBLE);
                }
                tvFinish.setVisibility(View.INVISIBLE);
                // Gives the adapter a fresh bookmark list so every cell is bound again after the
                // flag change.
                refreshBookList();
                break;
            case R.id.tv_web_edit:
                EventTracker.logEventWithParam("web_main_btn_click", "edit");
                // Set before refreshBookList, so any binding during the refresh that reads the
                // flag sees the new value.
                BaseActivity.isBookmarkEditMode = true;
                tvEdit.setVisibility(View.INVISIBLE);
                tvFinish.setVisibility(View.VISIBLE);
                refreshBookList();
                break;
        }
    }
}
