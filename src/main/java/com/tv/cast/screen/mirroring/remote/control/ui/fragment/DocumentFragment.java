/*
 * Shows the user's documents once PermissionChecker reports access and opens a tapped one in
 * DocumentCastControlActivity. loadData sets up the list and either marks a reload as pending or
 * shows the no-permission panel. onResume then checks permission again and, for a pending reload,
 * shows the empty panel with loading text and runs reloadTask on a background executor.
 * setPermissionState switches between the two panels and hides the list either way. mediaList
 * backs the adapter.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.DocumentListAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseFragment;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.DocumentCastControlActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AllowClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ButtonAnimator;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentItemClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DocumentItemLongClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PermissionChecker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ReloadTask;

import java.util.ArrayList;
import java.util.List;

public class DocumentFragment extends BaseFragment
{

    @BindView(R.id.rv_document)
    public RecyclerView mDocumentRv;

    @BindView(R.id.cl_document_empty)
    public ConstraintLayout mClDocumentEmpty;

    @BindView(R.id.tx_document_tip)
    public TextView mLoading;

    @BindView(R.id.document_no_permission)
    public ConstraintLayout mNoPermission;

    @BindView(R.id.text_allow)
    public TextView mAllow;

    public DocumentListAdapter adapter;

    /**
     * The adapter is built on this list object.
     */
    public List<MediaBean> mediaList = new ArrayList<>();

    // Set once permission is granted; the documents are loaded on the next resume
    public boolean needsReload = false;

    /**
     * One task, built with this fragment, is reused for every reload.
     */
    public final Runnable reloadTask = new ReloadTask(this);

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_document;
    }

    @Override
    public void loadData()
    {
        // The allow button is animated and gets an AllowClickListener built with this fragment.
        ButtonAnimator.animate(mAllow);
        mAllow.setOnClickListener(new AllowClickListener(DocumentFragment.this));
        adapter = new DocumentListAdapter(mediaList);
        mDocumentRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new DocumentItemClickListener(this));
        adapter.setOnItemLongClickListener(new DocumentItemLongClickListener(this));

        // With permission the load is only marked as pending here and starts in onResume; without
        // it just the no-permission panel is shown.
        if (PermissionChecker.hasPermission(requireContext()))
        {
            needsReload = true;
        } else
        {
            setPermissionState(true);
        }
    }

    public final void openDocumentCast(MediaBean mediaBean, boolean autoCast)
    {
        // requireActivity throws once the fragment is detached, so the launch is skipped unless it
        // is attached.
        if (isAdded())
        {
            Intent documentCastIntent = new Intent(requireActivity(), DocumentCastControlActivity.class);
            // The extras doc_path, doc_type and doc_auto_cast carry the file path, the MIME type
            // and whether casting starts at once.
            documentCastIntent.putExtra("doc_path", mediaBean.getFilepath());
            documentCastIntent.putExtra("doc_type", mediaBean.getMimeType());
            documentCastIntent.putExtra("doc_auto_cast", autoCast);
            startActivity(documentCastIntent);

        }
    }

    public final void setPermissionState(boolean permissionDenied)
    {
        // true shows only the no-permission panel; false shows only the empty panel.
        if (permissionDenied)
        {
            mDocumentRv.setVisibility(View.GONE);
            mClDocumentEmpty.setVisibility(View.GONE);
            mNoPermission.setVisibility(View.VISIBLE);
        } else
        {

            mDocumentRv.setVisibility(View.GONE);
            mClDocumentEmpty.setVisibility(View.VISIBLE);
            mNoPermission.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Loads only when a reload is pending and the fragment is
        // attached.
        if (needsReload && isAdded())
        {
            // Permission is checked again because it may have changed since loadData set the flag.
            if (PermissionChecker.hasPermission(requireContext()))
            {
                // Cleared before the load starts so a later resume does not queue a second one; on
                // denial the flag stays set, so a resume after granting still loads.
                needsReload = false;
                try
                {
                    setPermissionState(false);
                    mLoading.setText(getString(R.string.loading));
                    AppExecutors.backgroundExecutor.execute(reloadTask);
                } catch (Exception e)
                {
                    // A failure while setting up the load is only printed; needsReload is already
                    // false, so no later resume retries it.
                    e.printStackTrace();
                }
            } else
            {
                setPermissionState(true);
            }
        }
    }
}
