package com.ixvimex.portfolio.config;

import android.annotation.SuppressLint;

import com.ixvimex.portfolio.httpservice.AppServiceClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad config from the config server, fetched when first asked for; listeners hear each new
 * config on the main thread. Until it arrives the config is null.
 */
public final class AdConfigManager {
    private static AdConfigManager sInstance;

    private final List<AdConfigListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile AdConfig mConfig;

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
        return mConfig;
    }

    public void addListener(AdConfigListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(AdConfigListener listener) {
        mListeners.remove(listener);
    }

    @SuppressLint("CheckResult")
    private void refresh() {
        AppServiceClient.getInstance().getRefreshService().getAdConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    mConfig = config;
                    for (AdConfigListener listener : mListeners) {
                        listener.onAdConfigChanged(config);
                    }
                }, Throwable::printStackTrace);
    }
}
