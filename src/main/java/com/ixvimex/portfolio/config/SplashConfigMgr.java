/*
 * Holds the splash ad config for the app in one shared instance. init first reads the config JSON
 * cached in preferences; when it yields a valid splash, that splash's images are preloaded at once
 * and a server refresh follows, otherwise only the server is asked. A server reply that has splash
 * data is written back to the cache and its images are preloaded too. Once every image for a
 * splash has downloaded, the splash is stored and the listener is told on the main thread. With a
 * valid cached splash, the listener may fire twice: once for the cached splash and again for the
 * server one.
 */
package com.ixvimex.portfolio.config;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import com.ixvario.util.PreferenceUtils;
import app.core.common.util.RetryCounter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Eagerly created singleton. mSplash and the listener are shared by every caller of getInstance.
 */
public class SplashConfigMgr implements IKeepClass {
    private static final String KEY_SPLASH_CONFIG = "key_splash_config";

    private static SplashConfigMgr mInstance = new SplashConfigMgr();
    private SplashReadyListener mOnSplashReadyListener;
    /**
     * Stays null until all image downloads for a splash have finished, so a non-null value means
     * its files were fetched.
     */
    private AdConfig.Splash mSplash;
    /**
     * Only changed through setShown; the loading flow here never reads or resets it.
     */
    private boolean mIsShown = false;

    public static SplashConfigMgr getInstance() {
        return mInstance;
    }

    public AdConfig.Splash getSplash() {
        return mSplash;
    }

    public void setOnSplashReadyListener(SplashReadyListener listener) {
        this.mOnSplashReadyListener = listener;
    }

    public boolean isShown() {
        return mIsShown;
    }

    public void setShown(boolean isShown) {
        this.mIsShown = isShown;
    }

    public void init() {
        String backupConfig = PreferenceUtils.getString(KEY_SPLASH_CONFIG);
        if (!TextUtils.isEmpty(backupConfig)) {
            try {
                Gson gson = new Gson();
                // Any parse failure, or a null config, throws into the catch below, and init falls
                // back to a plain server fetch.
                AdConfig config = gson.fromJson(backupConfig, AdConfig.class);

                AdConfig.Splash splash = config.getValidSplash();
                if (splash != null) {
                    loadImage(splash);
                    // Returns here so the initFromServer(true) call below does not also run for a
                    // cached hit.
                    initFromServer(false);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initFromServer(true);
    }

    @SuppressLint("CheckResult")
    private void loadImage(AdConfig.Splash splash) {
        // Holds one download, or two for the bottom style; zip waits for all of them.
        List<Observable<File>> requestList = new ArrayList<>();
        RequestBuilder<File> image = Glide.with(PortfolioApplication.getInstance()).asFile();
        image.load(splash.image);
        // submit() starts the Glide request. fromFuture blocks its subscriber until the file is
        // ready, which is why the chain below subscribes on the io scheduler.
        requestList.add(Observable.fromFuture(image.submit()));

        // The bottom style also shows a banner, so its file must be ready before the splash counts
        // as loaded.
        if ("bottom".equals(splash.style)) {
            RequestBuilder<File> banner = Glide.with(PortfolioApplication.getInstance()).asFile();
            banner.load(splash.banner);
            requestList.add(Observable.fromFuture(banner.submit()));
        }

        // zip emits once, after every download completes. If any download fails, only the stack
        // trace is printed, so mSplash and the listener are left unchanged.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<Integer, ObservableSource<Object[]>>) integer -> Observable.zip(requestList, SplashConfigMgr::combineResults))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSplashLoaded(splash, result), Throwable::printStackTrace);
    }

    /**
     * The parameter shadows the field. The zipped file array is not used; only the splash is kept.
     */
    private void onSplashLoaded(AdConfig.Splash mSplash, Object[] result) throws Exception {
        this.mSplash = mSplash;
        if (mOnSplashReadyListener != null) {
            mOnSplashReadyListener.onSplashReady(mSplash);
        }
    }

    @SuppressLint("CheckResult")
    public void initFromServer(boolean isStartAd) {
        // Created per call, so each fetch has its own budget of three retries. All retries of this
        // call share the one count.
        RetryCounter retryCounter = new RetryCounter();
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<Integer, ObservableSource<AdConfig>>) integer -> AppServiceClient.getInstance().getRefreshService().getAdConfig())
                // Each failure waits a second and retries, three times at most; the fourth is
                // passed on.
                .retryWhen((Function<Observable<Throwable>, ObservableSource<?>>) errors -> errors.flatMap(error ->
                        ++retryCounter.count > 3 ? Observable.error(error) : Observable.timer(1, TimeUnit.SECONDS)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::cacheConfig, Throwable::printStackTrace);
    }

    private void cacheConfig(AdConfig adConfig) throws Exception {
        // A reply with no splash data leaves the previous cache and the current splash untouched.
        if (adConfig.splash != null && !adConfig.splash.isEmpty()) {
            Gson gson = new Gson();
            // The whole config is cached before a splash is picked, so the next init can reuse it
            // even when no valid splash is chosen now.
            String configStr = gson.toJson(adConfig);
            PreferenceUtils.putString(KEY_SPLASH_CONFIG, configStr);

            AdConfig.Splash splash = adConfig.getValidSplash();
            if (splash == null) {
                return;
            }
            loadImage(splash);
        }
    }

    // Zip function that hands the loaded images through unchanged
    public static Object[] combineResults(Object[] results) throws Exception {
        return results;
    }

    /**
     * onSplashReady is called on the Android main thread, after the splash images have been
     * downloaded.
     */
    public interface SplashReadyListener {
        void onSplashReady(AdConfig.Splash splash);
    }
}
