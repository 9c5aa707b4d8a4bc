/*
 * Lists saved bookmarks and, when one is tapped, hands its address back to the calling activity;
 * in edit mode taps pick entries for deletion instead. The picks live in the static
 * BookmarksListAdapter.selectedBookmarks collection, and each item tap and the select-all button
 * update it. Those handlers also keep the adapter's allSelected flag, the select-all label and the
 * delete button's enabled and selected state in step with it. Edit mode is a static flag that the
 * edit bar sets and only onDestroy clears. loadData uses the bound delete and rvData views, so it
 * must run after binding.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.BookmarksListAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.BookmarkBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.DeleteDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BaseDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BookmarkDeleteListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.GradientColorTextView;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class BookmarkFragment extends BaseFragment
{
    @BindView(R.id.rv_data)
    public RecyclerView rvData;
    @BindView(R.id.edit)
    public ConstraintLayout clEdit;
    @BindView(R.id.cl_select_delete)
    public ConstraintLayout clSelectDelete;
    @BindView(R.id.delete)
    public TextView delete;

    @BindView(R.id.select_all)
    public GradientColorTextView selectAll;

    /**
     * Created in loadData and null before it, so onViewClicked depends on loadData having run.
     */
    public BookmarksListAdapter adapter;
    // While true, item clicks toggle selection instead of opening the link
    public static boolean editMode = false;


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_bookmark_history;
    }

    @Override
    public void loadData()
    {
        // The selection is static and would otherwise carry over from an earlier screen, so it is
        // emptied and delete starts disabled.
        BookmarksListAdapter.selectedBookmarks.clear();
        delete.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(layoutManager);
        // The adapter is built once from the bookmark list as it stands now.
        adapter = new BookmarksListAdapter(AppUtils.getBookmarkList());
        rvData.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
            {
                // The listener's adapter parameter hides the field of the same name, so the field
                // is reached below as BookmarkFragment.this.adapter.
                BookmarkBean entity = (BookmarkBean) adapter.getData().get(position);
                if (editMode)
                {
                    // Toggles membership; contains and remove go by BookmarkBean's equals, so two
                    // equal beans count as one pick.
                    if (BookmarksListAdapter.selectedBookmarks.contains(entity)){
                        BookmarksListAdapter.selectedBookmarks.remove(entity);
                    }else {
                        BookmarksListAdapter.selectedBookmarks.add(entity);
                    }

                    // With 3 bookmarks, the third pick makes 3 == 3, so the label turns to
                    // deselect-all and allSelected is set; unpicking one resets both.
                    if (BookmarksListAdapter.selectedBookmarks.size()==adapter.getData().size()){
                        selectAll.setText(R.string.deselect_all);
                        BookmarkFragment.this.adapter.allSelected = true;

                    }else{
                        selectAll.setText(R.string.select_all);
                        BookmarkFragment.this.adapter.allSelected=false;
                    }
                    // Rebinds every row so its checked look matches the selection.
                    BookmarkFragment.this.adapter.notifyDataSetChanged();
                    // Delete is usable only while at least one entry is picked.
                    if (BookmarksListAdapter.selectedBookmarks.size() > 0)
                    {
                        delete.setEnabled(true);
                        delete.setSelected(true);
                    } else
                    {
                        delete.setEnabled(false);
                        delete.setSelected(false);
                    }

                } else
                {
                    Intent intent = new Intent();
                    // The address goes back under the "link" key with Activity.RESULT_OK.
                    // Nothing happens if the fragment is already detached.
                    intent.putExtra("link", entity.getAddress());
                    if (getActivity() != null)
                    {
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The flag is static, so it is reset here so the next instance starts outside edit mode.
        editMode = false;
    }

    @OnClick({R.id.edit, R.id.select_all, R.id.delete})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.edit:
                // INVISIBLE keeps the edit bar's space in the layout while the select/delete bar
                // shows in its place.
                clEdit.setVisibility(View.INVISIBLE);
                clSelectDelete.setVisibility(View.VISIBLE);
                editMode = true;
                // Rebinds all rows so anything drawn from editMode is refreshed.
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete:
                // No dialog is built while the activity is finishing.
                if (requireActivity().isFinishing()) return;
                BaseDialog.Builder builder = new BaseDialog.Builder(requireActivity());
                builder.customView(R.layout.dialog_delete, false);
                // The dialog can be closed only through its own buttons; this fragment is handed
                // to BookmarkDeleteListener for the confirm step.
                builder.cancelable = false;
                new DeleteDialog(builder, new BookmarkDeleteListener(this)).show();
                break;
            case R.id.select_all:

                // allSelected picks the direction: when set, everything is unpicked and delete
                // disabled; otherwise every row is picked.
                if (adapter.allSelected){
                    adapter.allSelected=false;
                    BookmarksListAdapter.selectedBookmarks.clear();
                    delete.setSelected(false);
                    delete.setEnabled(false);
                    selectAll.setText(R.string.select_all);
                }
                else{
                    adapter.allSelected=true;
                    // Cleared first so the selection ends up holding exactly the adapter's rows,
                    // with no earlier pick added twice.
                    BookmarksListAdapter.selectedBookmarks.clear();
                    BookmarksListAdapter.selectedBookmarks.addAll(adapter.getData());
                    delete.setSelected(true);
                    delete.setEnabled(true);
                    selectAll.setText(R.string.deselect_all);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
