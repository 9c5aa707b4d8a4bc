/*
 * Once created, the service keeps itself in the foreground and registers for String events;
 * commands arrive only through the EventBus, never through start intents or binding. The browser
 * server lives in the static session field. It is created on demand and stopped when the service
 * is destroyed.
 */
package com.tv.cast.screen.mirroring.remote.control.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastConnection;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastSession;
import com.tv.cast.screen.mirroring.remote.control.ui.view.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

/**
 * Runs in the foreground, with a notification, while casting. It keeps the phone's file server
 * up and, on "create_browser_server", runs the browser-cast server; every other String on the
 * EventBus is a command for the TV browser page.
 */
public class CastForegroundService extends Service {

    /**
     * The browser-cast server listens here, one above the file server's port 12989.
     */
    public static final int BROWSER_PORT = 12990;
    private static final String CHANNEL_ID = "cast_service";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Static so the browser server outlives any one event; it is null until the first start
     * succeeds, and null again after onDestroy.
     */
    public static CastSession session;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist from Android 8, and there the channel must be created before
        // the notification can use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build();
        // The service goes to the foreground before the file server starts, so the process keeps
        // running while it serves.
        startForeground(NOTIFICATION_ID, notification);
        LocalServer.startServer();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service if it is killed, and the intent is not read.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * BACKGROUND delivery keeps the socket work off the main thread when an event is posted from
     * it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(String message) {
        if ("create_browser_server".equals(message)) {
            // A server is made only when none exists or the last one has stopped, so repeated
            // requests reuse a live one.
            if (session == null || !((CastConnection) session).isAlive()) {
                CastConnection connection = new CastConnection(this, BROWSER_PORT);
                try {
                    connection.start();
                    session = connection;
                } catch (IOException e) {
                    // On failure the session keeps its old value, so the next request tries again.
                    e.printStackTrace();
                }
            }
            return;
        }
        // Every other string is forwarded as it is; with no server yet, it is dropped.
        if (session != null) {
            ((CastConnection) session).send(message);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no new event is delivered to a session that is being stopped.
        EventBus.getDefault().unregister(this);
        if (session != null) {
            ((CastConnection) session).stop();
            session = null;
        }
        super.onDestroy();
    }
}
