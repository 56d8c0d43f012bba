/*
 * Keeps one shared ad config, loads it from the refresh service on an IO thread and passes each
 * result, on the main thread, to the listeners registered at that moment. getInstance builds the
 * single instance and starts the first load. getConfig starts another load only while the config
 * is still null. The mLoading flag allows at most one request at a time. A failed request leaves
 * the config as it was and clears the flag, so the next read of a null config retries.
 */
package com.ixvimex.portfolio.config;

import android.annotation.SuppressLint;

import com.ixvimex.portfolio.httpservice.AppServiceClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad config from the config server, fetched when first asked for and again on a read while
 * there is none; listeners hear each new config on the main thread. Until it arrives it is null.
 */
public final class AdConfigManager {
    private static AdConfigManager sInstance;

    /**
     * Copy-on-write, so a listener can add or remove itself while the main thread is looping over
     * the list.
     */
    private final List<AdConfigListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile AdConfig mConfig;
    private volatile boolean mLoading;

    public interface AdConfigListener {
        void onAdConfigChanged(AdConfig config);
    }

    public static synchronized AdConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdConfigManager();
            sInstance.refresh();
        }
        return sInstance;
    }

    public AdConfig getConfig() {
        if (mConfig == null) refresh();
        return mConfig;
    }

    public void addListener(AdConfigListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(AdConfigListener listener) {
        mListeners.remove(listener);
    }

    @SuppressLint("CheckResult")
    private synchronized void refresh() {
        // A read during a running load returns the current, possibly null, value and starts no
        // second request.
        if (mLoading) return;
        mLoading = true;
        AppServiceClient.getInstance().getRefreshService().getAdConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mLoading = false)
                .subscribe(config -> {
                    mConfig = config;
                    for (AdConfigListener listener : mListeners) {
                        listener.onAdConfigChanged(config);
                    }
                }, Throwable::printStackTrace);
    }
}
