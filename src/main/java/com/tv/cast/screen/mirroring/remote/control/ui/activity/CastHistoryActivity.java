/*
 * Shows the list of past casts and recasts a chosen entry. initViews starts loading by running a
 * HistoryLoadTask, given this activity, on AppExecutors.backgroundExecutor. onResume queues a
 * HistoryRefreshTask the same way once the static needRefresh flag is set and the adapter exists.
 * openMedia routes an entry by its local media type, using toMediaBean to turn the history record
 * into the MediaBean that casting and CastState take.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.CastHistoryAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.helper.CastHistoryItemDecoration;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StringUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppExecutors;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastController;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClearHistoryDialog;
import com.tv.cast.screen.mirroring.remote.control.ui.view.AppUtils;
import com.tv.cast.screen.mirroring.remote.control.ui.view.HistoryRefreshTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.HistoryLoadTask;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ClearConfirmListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.Constants;

import java.util.ArrayList;
import java.util.List;

public class CastHistoryActivity extends BaseActivity {
    /**
     * Static, so it can be set without a reference to a live instance; this class only reads and
     * clears it in onResume.
     */
    public static boolean needRefresh;
    public CastHistoryAdapter adapter;
    /**
     * The clear button checks this list and opens its dialog only while it has entries.
     */
    public final List<CastHistoryBean> historyList = new ArrayList<>();
    /**
     * Both positions start at -1, and no code in this class reads or changes them.
     */
    public int currentPosition = -1;
    public int lastPosition = -1;
    @BindView(R.id.rv_vh_list)
    public RecyclerView mHistoryRv;
    @BindView(R.id.include_history_casting)
    public ConstraintLayout mLoading;
    @BindView(R.id.tx_vh_empty)
    public TextView mEmpty;
    public CastHistoryItemDecoration itemDecoration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cast_history;
    }

    @Override
    public void initViews() {
        // The load runs on the background executor rather than the main thread, and the task is
        // handed this activity.
        final HistoryLoadTask loadTask = new HistoryLoadTask(this);
        AppExecutors.backgroundExecutor.execute(loadTask);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.cl_cancel, R.id.img_vh_clear, R.id.img_vh_connect, R.id.img_vh_exit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.cl_cancel:
                // The overlay is set by view binding and becomes null after unbind, hence the
                // check; onPause uses the same guard.
                if (mLoading != null) {
                    mLoading.setVisibility(View.GONE);
                }
                break;
            case R.id.img_vh_connect:
                startActivity(new Intent(this, SearchDeviceActivity.class));
                break;
            case R.id.img_vh_clear: {
                // With an empty history the tap does nothing; otherwise the dialog is shown with a
                // ClearConfirmListener built around this activity.
                if (!historyList.isEmpty()) {
                    ClearConfirmListener listener = new ClearConfirmListener(this);
                    ClearHistoryDialog historyDialog = new ClearHistoryDialog(this, listener);
                    historyDialog.show();
                }
            }
            break;
            case R.id.img_vh_exit:
                onBackPressed();
                break;
        }
    }

    /**
     * For audio and video, browser=true casts through the local HTTP server, and false hands off
     * to AppUtils.castMedia. Types other than video, audio, image and doc_type are ignored.
     */
    public final void openMedia(CastHistoryBean bean, boolean browser) {
        switch (bean.getLocalMediaType()) {
            case "video":
            case "audio":
                // Set before the branch, so the hint flag is raised for both the local-server path
                // and the AppUtils.castMedia path.
                CastControlActivity.sShowHint = true;
                // The URL path is everything from the slash after "/0/" onward: for
                // "/storage/emulated/0/Movies/a.mp4", indexOf gives 17, plus 2 is 19, so
                // "/Movies/a.mp4" is appended. A path without "/0/" is appended whole.
                if (browser) {
                    // URL of the file on the local media server
                    String url = StringUtils.newBuilder("http://").append(AppUtils.getLocalIp(this)).append(":").append(Constants.PORT)
                            .append(bean.getFilepath().substring(bean.getFilepath().contains("/0/") ? bean.getFilepath().indexOf("/0/") + 2 : 0)).toString();
                    if (bean.getLocalMediaType().equals("video")) {
                        CastController.castVideoUrl(url);
                    } else {
                        CastController.castAudioUrl(url);
                    }
                    // The converted entry becomes the current media only after the cast call, and
                    // before CastControlActivity is started.
                    CastState.setCurrentMedia(toMediaBean(bean));
                    Intent intent = new Intent(this, CastControlActivity.class);
                    startActivity(intent);
                } else {
                    AppUtils.castMedia(this, toMediaBean(bean), null);
                }
                break;
            case "image":
                // Unlike audio and video, the image path assigns CastState.currentMedia directly
                // and sends no cast command before opening PhotoCastControlActivity.
                CastState.currentMedia = toMediaBean(bean);
                startActivity(new Intent(this, PhotoCastControlActivity.class));
                break;
            case "doc_type":
                // Skipped while the activity is finishing, so no new screen is launched from one
                // being torn down; the extras carry path, MIME type and two true flags.
                if (!isFinishing()) {
                    Intent intent = new Intent(this, DocumentCastControlActivity.class);
                    intent.putExtra("doc_path", bean.getFilepath());
                    intent.putExtra("doc_type", bean.getMimeType());
                    intent.putExtra("doc_auto_cast", true);
                    intent.putExtra("doc_history", true);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new MediaBean on each call by copying the record's fields one by one, and links
     * back to the record through setCastHistoryBean.
     */
    public final MediaBean toMediaBean(CastHistoryBean castHistoryBean) {
        MediaBean bean = new MediaBean();
        bean.setResolution(castHistoryBean.getResolution());
        bean.setDuration(castHistoryBean.getDuration());
        bean.setAuthor(castHistoryBean.getAuthor());
        bean.setCount(castHistoryBean.getCount());
        bean.setFilename(castHistoryBean.getFilename());
        bean.setDisplayName(castHistoryBean.getDisplayName());
        bean.setFilepath(castHistoryBean.getFilepath());
        bean.setUri(castHistoryBean.getUri());
        bean.setMimeType(castHistoryBean.getMimeType());
        bean.setAudioCoverPos(castHistoryBean.getAudioCoverPos());
        // Fixed at 1 for every bean built here.
        bean.setOperationType(1);
        bean.setLocalMediaType(castHistoryBean.getLocalMediaType());
        bean.setCastHistoryBean(castHistoryBean);
        return bean;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading overlay when the screen leaves the foreground, so it is not still
        // showing on return.
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the task is queued, so one request gives one refresh. While
        // adapter is null the flag stays set and is checked again on a later resume.
        if (needRefresh && adapter != null) {
            needRefresh = false;
            HistoryRefreshTask refreshTask = new HistoryRefreshTask(this);
            AppExecutors.backgroundExecutor.execute(refreshTask);
        }
    }
}
