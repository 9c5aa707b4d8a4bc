/*
 * Loads cast history for CastHistoryActivity. On a background thread it reads the rows from
 * LitePal, dropping rows without a media type, and works out the "today" and "earlier" header
 * positions. It then posts to the main thread, where it fills the activity's list and builds the
 * adapter and the item decoration. A tap opens the entry, or caches it and opens device search.
 * The delete icon removes a row and recomputes the headers. HistoryRefreshTask reuses loadHistory
 * and sectionPositions for later reloads.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.adapter.CastHistoryAdapter;
import com.tv.cast.screen.mirroring.remote.control.bean.CastHistoryBean;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.helper.CastHistoryItemDecoration;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.CastHistoryActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reads the cast history, newest first, off the main thread and builds the history list with its
 * "today" and "earlier" headers. A tap reopens an entry; the delete icon removes it.
 */
public class HistoryLoadTask implements Runnable {
    public final CastHistoryActivity activity;

    public HistoryLoadTask(CastHistoryActivity activity) {
        this.activity = activity;
    }

    /** All rows, newest first; rows without a media type are deleted. */
    public static List<CastHistoryBean> loadHistory() {
        List<CastHistoryBean> list = new ArrayList<>();
        // The descending order by currentDateTime is what sectionPositions relies on: all of
        // today's rows come before any older row.
        for (CastHistoryBean bean : LitePal.where().order("currentDateTime desc").find(CastHistoryBean.class)) {
            if (TextUtils.isEmpty(bean.getLocalMediaType())) {
                // Rows without a media type are deleted from the database as they are met, so
                // every load also cleans the table.
                bean.delete();
            } else {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The header positions: {today, earlier}. today is 0 when the newest row is from today; earlier
     * is the first row from before today. -1 when there is no such row.
     */
    public static int[] sectionPositions(List<CastHistoryBean> list) {
        // Midnight at the start of the current day, in the device's time zone, is the boundary
        // between the two sections.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();
        // Because the list is newest first, the first row alone decides whether any row is from
        // today. Example: rows [today 10:00, today 08:00, yesterday] give {0, 2]; only older rows
        // give {-1, 0}; an empty list gives {-1, -1}.
        int today = !list.isEmpty() && list.get(0).getCurrentDateTime() >= start ? 0 : -1;
        int earlier = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCurrentDateTime() < start) {
                earlier = i;
                break;
            }
        }
        return new int[]{today, earlier};
    }

    @Override
    public void run() {
        List<CastHistoryBean> list = loadHistory();
        int[] sections = sectionPositions(list);
        // All list and view changes happen in this posted block on the main thread. The database
        // work above stays off the main thread.
        MainHandler.getHandler().post(() -> {
            // Nothing is touched once the activity is finishing.
            if (activity.isFinishing()) {
                return;
            }
            // historyList is filled in place, so the adapter built over it and the click handlers
            // below all read the same list object.
            activity.historyList.clear();
            activity.historyList.addAll(list);
            activity.adapter = new CastHistoryAdapter(R.layout.item_cast_history, activity.historyList);
            activity.adapter.setOnItemClickListener((adapter, view, position) -> {
                CastHistoryBean bean = activity.historyList.get(position);
                String type = bean.getLocalMediaType();
                // The entry is opened directly when something is already casting or a web cast is
                // connected, and for images and documents in every case. Any other entry is stored
                // as the cached media, and the device search screen is opened instead.
                if (BaseActivity.isCasting() || CastManager.webCastConnected
                        || "image".equals(type) || "doc_type".equals(type)) {
                    activity.openMedia(bean, CastManager.webCastConnected);
                } else {
                    CastState.setCachedMedia(activity.toMediaBean(bean));
                    activity.startActivity(new Intent(activity, SearchDeviceActivity.class));
                }
            });
            activity.adapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.item_img_vh_delete) {
                    // The database row is deleted first. The header positions are then recomputed
                    // from historyList, so a header can move or vanish. For example, deleting the
                    // only row from today makes todayPosition -1.
                    activity.historyList.get(position).delete();
                    activity.adapter.removeAt(position);
                    int[] positions = sectionPositions(activity.historyList);
                    activity.itemDecoration.todayPosition = positions[0];
                    activity.itemDecoration.earlierPosition = positions[1];
                    // The decoration draws headers from its position fields, so it must be
                    // invalidated for the new positions to appear.
                    activity.mHistoryRv.invalidateItemDecorations();
                    activity.mEmpty.setVisibility(activity.historyList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
            activity.mHistoryRv.setLayoutManager(new LinearLayoutManager(activity));
            // The decoration is kept on the activity so that the delete handler and
            // HistoryRefreshTask can update its positions later.
            activity.itemDecoration = new CastHistoryItemDecoration(sections[0], sections[1]);
            activity.mHistoryRv.addItemDecoration(activity.itemDecoration);
            activity.mHistoryRv.setAdapter(activity.adapter);
            activity.mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
