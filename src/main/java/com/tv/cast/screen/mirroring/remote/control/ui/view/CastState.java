/*
 * A static store shared across screens. It holds the current and cached media, the play-mode
 * resources picked by a preference index, the Roku position totals, and the cast queue saved to
 * one file by Java serialization. setCurrentMedia resets the totals on any change and announces a
 * switch between two items. loadQueue and saveQueue lock the same class monitor, so a load never
 * runs during a save.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The media being cast, the media waiting for a connection, and the Roku remote-session totals.
 */
public class CastState {

    /**
     * Play modes of the cast queue, indexed by the "CAST_PLAY_MODE" preference (default 2).
     */
    public static final int[] PLAY_MODE_ICONS = {R.drawable.play_mode_order, R.drawable.play_mode_single, R.drawable.play_mode_loop};
    /**
     * Same order as the icons, so one preference index picks both.
     */
    public static final int[] PLAY_MODE_NAMES = {R.string.play_mode_order, R.string.play_mode_single, R.string.play_mode_loop};

    public static MediaBean currentMedia;
    public static MediaBean cachedMedia;
    // Roku remote session, in ms
    public static int duration;
    /**
     * Reset together with duration whenever the current media changes.
     */
    public static int position;

    /**
     * A new item replacing another one is announced with MediaChangedEvent.
     */
    public static void setCurrentMedia(MediaBean media) {
        MediaBean old = currentMedia;
        currentMedia = media;
        // This is a reference comparison: setting the same object again keeps the totals, while an
        // equal but distinct object resets them.
        if (old != media) {
            // the totals belong to the media that was playing
            duration = 0;
            position = 0;
        }
        // No event is posted for the first media or when clearing to null; for example, setting A
        // then B posts once, while null then A posts nothing.
        if (media != null && old != null && old != media) {
            EventBus.getDefault().post(new MediaChangedEvent());
        }
    }

    /**
     * The media to cast after the next successful connect.
     */
    public static void setCachedMedia(MediaBean media) {
        cachedMedia = media;
    }

    /**
     * Sets the device CastManager holds, without connecting or disconnecting anything.
     */
    public static void setDevice(ConnectableDevice device) {
        // Goes through the same path as deviceListener, so the controls and remote-session flag
        // are refreshed, and a non-null device starts LocalServer.
        CastManager.getInstance().setConnectedDevice(device);
    }

    /**
     * The cast queue, kept in the app's files directory. Blocking: call it off the main thread.
     */
    @SuppressWarnings("unchecked")
    public static synchronized List<MediaBean> loadQueue(Context context) {
        File file = new File(context.getFilesDir(), "cast_queue");
        // A missing file means an empty queue, not an error.
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<MediaBean>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static synchronized void saveQueue(Context context, List<MediaBean> queue) {
        File file = new File(context.getFilesDir(), "cast_queue");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Writes a copy taken now, and every MediaBean must be Serializable for the write to
            // succeed. A failed write is only logged, and FileOutputStream has already truncated
            // the file, so the next load may find it empty or unreadable.
            out.writeObject(new ArrayList<>(queue));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
