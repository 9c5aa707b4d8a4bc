/*
 * One static fixed pool of four threads for background tasks; tasks beyond four wait in its queue.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared pool for work off the main thread. Tasks may run in any order and at the same time.
 */
public class AppExecutors {

    public static final Executor backgroundExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1 in creation order, from app-background-1 to
            // app-background-4.
            Thread thread = new Thread(r, "app-background-" + count.incrementAndGet());
            // the pool never keeps the process alive on its own
            thread.setDaemon(true);
            return thread;
        }
    });
}
