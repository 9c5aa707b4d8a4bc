/*
 * Stores itself as the static application context in onCreate, for App.context and
 * FloatContextHolder alike; both are null until then.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The base Application: keeps the application context for code that has none at hand.
 */
public class App extends Application {
    public static Context context;

    // ad SDK start-up steps queued by MyApplication
    public final List<Runnable> pendingTasks = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        FloatContextHolder.appContext = this;
    }
}
