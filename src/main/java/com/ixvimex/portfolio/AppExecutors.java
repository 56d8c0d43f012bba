package com.ixvimex.portfolio;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's shared executors: one for disk and network work, one that posts to the main thread.
 */
public class AppExecutors {
    private final Executor ioExecutor = Executors.newCachedThreadPool();
    private final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public Executor getIoExecutor() {
        return ioExecutor;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
