/*
 * Lists browsing history and, when an entry is tapped outside edit mode, returns its address to
 * the calling activity and finishes it. In edit mode taps toggle entries in the static
 * HistoryListAdapter.selectedBeans collection, and the select-all button fills or empties that
 * collection. Both handlers keep the adapter's allSelected flag, the select-all label and the
 * delete button in step with it. The delete button opens a confirmation dialog built with
 * HistoryDeleteListener. The static editMode flag is set from the edit bar and cleared in
 * onDestroy, and loadData needs the bound views.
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
import com.tv.cast.screen.mirroring.remote.control.adapter.HistoryListAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.HistoryBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.dialog.DeleteDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.BaseDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.GradientColorTextView;
import com.tv.cast.screen.mirroring.remote.control.ui.view.HistoryDeleteListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class HistoryFragment extends BaseFragment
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
     * Set in loadData; onViewClicked uses it, so it must not run before loadData.
     */
    public HistoryListAdapter adapter;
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
        // Static picks from an earlier screen are dropped so the list opens with nothing chosen.
        HistoryListAdapter.selectedBeans.clear();

        delete.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL,false);
        rvData.setLayoutManager(layoutManager);
        // Built once from AppUtils.getHistoryList() at load time.
        adapter = new HistoryListAdapter(AppUtils.getHistoryList());
        rvData.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
            {
                // The parameter named adapter hides the field, which is why
                // HistoryFragment.this.adapter is used for the field below.
                HistoryBean entity = (HistoryBean) adapter.getData().get(position);
                if (editMode)
                {
                    // Membership follows HistoryBean's equals, so a tap on an entry equal to a
                    // picked one unpicks it.
                    if (HistoryListAdapter.selectedBeans.contains(entity)){
                        HistoryListAdapter.selectedBeans.remove(entity);
                    }else {
                        HistoryListAdapter.selectedBeans.add(entity);
                    }

                    // Example: with 2 entries and one already picked, picking the other makes 2 ==
                    // 2, so the label turns to deselect-all and allSelected is set.
                    if (HistoryListAdapter.selectedBeans.size()==adapter.getData().size()){
                        selectAll.setText(R.string.deselect_all);
                        HistoryFragment.this.adapter.allSelected = true;

                    }else{
                        selectAll.setText(R.string.select_all);
                        HistoryFragment.this.adapter.allSelected=false;
                    }
                    // Rebinds all rows so their checked state follows the selection.
                    HistoryFragment.this.adapter.notifyDataSetChanged();
                    // Delete is enabled and highlighted only while something is picked.
                    if (HistoryListAdapter.selectedBeans.size() > 0)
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
                    // The address is returned under "link" with Activity.RESULT_OK.
                    // Nothing happens once the fragment is detached.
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
        // editMode is static, so it is reset here to keep the next instance out of edit mode.
        editMode = false;
    }

    @OnClick({R.id.edit, R.id.select_all, R.id.delete})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.edit:
                // INVISIBLE keeps the edit bar's room in the layout while the select/delete bar
                // appears.
                clEdit.setVisibility(View.INVISIBLE);
                clSelectDelete.setVisibility(View.VISIBLE);
                editMode = true;
                // Rebinds rows so what they draw from editMode is refreshed.
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete:
                // No dialog is built while the activity is finishing.
                if (requireActivity().isFinishing()) return;
                BaseDialog.Builder builder = new BaseDialog.Builder(requireActivity());
                builder.customView(R.layout.dialog_delete, false);
                // The user can leave the dialog only through its buttons; HistoryDeleteListener
                // gets this fragment to act on the choice.
                builder.cancelable = false;
                new DeleteDialog(builder, new HistoryDeleteListener(this)).show();
                break;
            case R.id.select_all:

                // When allSelected is set, the selection is emptied and delete turned off;
                // otherwise every row is picked and delete turned on.
                if (adapter.allSelected){
                    adapter.allSelected=false;
                    HistoryListAdapter.selectedBeans.clear();
                    delete.setSelected(false);
                    delete.setEnabled(false);
                    selectAll.setText(R.string.select_all);
                }
                else{
                    adapter.allSelected=true;
                    // Cleared before addAll so the selection holds exactly the adapter's rows with
                    // no earlier pick listed twice.
                    HistoryListAdapter.selectedBeans.clear();
                    HistoryListAdapter.selectedBeans.addAll(adapter.getData());
                    delete.setSelected(true);
                    delete.setEnabled(true);
                    selectAll.setText(R.string.deselect_all);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
