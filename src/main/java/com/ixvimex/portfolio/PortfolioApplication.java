/*
 * Application object that publishes itself through a static field at construction and sets the app
 * up in onCreate, but only when the process name equals the package name. There it opens logging,
 * applies the locale, builds the React Native host, records version changes, loads settings and
 * config, starts an exchange-rate refresh, sets up skins, pins font scale to 1, watches external
 * images and registers two push clients. It also holds services the app shares: executors, trade
 * colors, the exchange rate manager and the data center are created with the object, while the
 * Room database and the wallet open lazily under a lock.
 */
package com.ixvimex.portfolio;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.ixvimex.portfolio.react.ReactInstanceHolder;
import com.facebook.soloader.SoLoader;

import app.core.ActivityTracker;
import app.core.AppStateNotifier;
import app.core.MarketRepository;
import app.core.SharedPrefs;
import app.core.XlogManager;
import app.locale.LocaleManager;
import app.market.db.SearchDatabaseHelper;
import app.react.MainReactNativeHost;
import app.theme.SkinTabLayoutFactory;
import app.util.ScreenshotObserver;
import com.ixvario.util.Constants;
import com.app.walletcore.database.DatabaseProvider;
import com.ixvimex.portfolio.config.ExchangeRateManager;
import com.ixvimex.portfolio.config.LinkConfig;
import com.ixvimex.portfolio.config.SplashConfigMgr;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class PortfolioApplication extends MultiDexApplication implements ReactApplication {

    /**
     * Set in the constructor, so getInstance and getContext return this object even before
     * onCreate runs, and in every process, not only the main one.
     */
    public static PortfolioApplication instance;

    public static PortfolioApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The running React context; null until React has started.
     */
    public static ReactContext getReactContext() {
        return ReactInstanceHolder.INSTANCE.getReactInstance().getCurrentReactContext();
    }


    /**
     * Filled by checkVersionUpdate; stays 0 in other processes or when the package lookup fails.
     */
    public static int appVersionCode;

    public PortfolioApplication() {
        instance = this;
    }

    public MainReactNativeHost reactNativeHost = null;

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * Forces text scale to 1 so sp units size like dp whatever the user's font setting; with
     * fontScale already 1 it does nothing. Setting scaledDensity to density makes later sp
     * conversions follow, since the display metrics are read separately from the configuration.
     */
    public final void applyNoFontScale() {
        Configuration con = getResources().getConfiguration();
        if (con.fontScale == 1) {
            return;
        }
        con.fontScale = 1;
        DisplayMetrics dis = getResources().getDisplayMetrics();
        dis.scaledDensity = dis.density;
        getResources().updateConfiguration(con, dis);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied after every configuration change, because the new configuration carries the
        // system font scale again.
        applyNoFontScale();
    }

    public SearchDatabaseHelper components;

    public SearchDatabaseHelper getComponents() {
        return components;
    }

    public ScreenshotObserver mediaStoreObserver = null;

    public final void initReactNativeHost() {
        // The host is created before SoLoader.init loads native libraries and backend hosts are
        // set last, all before checkVersionUpdate and the later steps of onCreate.
        reactNativeHost = new MainReactNativeHost(this);
        SoLoader.init(this, false);
        initDefaults();
    }

    public final void initDefaults() {
        // Backend hosts from the host-config preference, before anything builds a client on them.
        Constants.initHost();
    }

    public final boolean isMainProcess()  {
        // Compared with the package name, so a process whose name carries a suffix is not treated
        // as main; a null name, when both lookups fail, also counts as not main.
        String currentProcessName = getProcessName(this);
        return "com.ixvimex.portfolio".equals(currentProcessName);
    }

    public final void initPipeline() {
        // Registers the skin view inflaters in this order and loads the saved skin; it runs from
        // Application.onCreate, before any activity is created.
        SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinAppCompatViewInflater())
                .addInflater(new SkinTabLayoutFactory())
                .addInflater(new SkinMaterialViewInflater())
                .addInflater(new SkinConstraintViewInflater())
                .addInflater(new SkinCardViewInflater())
                .loadSkin();
    }

    public final void initSettings() {
        // Initialize market repository.
        MarketRepository.getInstance().refreshIfStale();

        // The repository is registered after its first refresh request, so it also hears later app
        // state changes.
        AppStateNotifier.getInstance().addListener(MarketRepository.getInstance());
    }

    /**
     * Compares the installed versionCode with the one stored in SharedPrefs. Example: stored 120,
     * installed 121, so it stores 121 as current and 120 as previous, resets the main-page open
     * counter to 0 and clears Glide's disk cache on a new thread, as Glide requires that call off
     * the main thread. On a first install the stored value is 0, so the same branch runs.
     */
    public final void checkVersionUpdate() {
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception ex) {
            // If the package lookup throws, appVersionCode keeps its previous value and nothing is
            // stored.
            return;
        }
        appVersionCode = pi.versionCode;
        int oldAppVersion = SharedPrefs.getInt("key_version_code", 0);
        if (appVersionCode == oldAppVersion) {
            return;
        }
        SharedPrefs.putInt("key_version_code", appVersionCode);
        SharedPrefs.putInt("key_version_code_prev", oldAppVersion);
        SharedPrefs.putInt("key_current_version_main_page_open_times", 0);
        new Thread(() -> Glide.get(instance).clearDiskCache())
                .start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes keep only the super call, so none of the set-up below, nor components or
        // reactNativeHost, exists there.
        if (!isMainProcess()) {
            return;
        }
        XlogManager.open(this);
        LocaleManager.getInstance().updateLocaleIfChanged(this);

        ActivityTracker.getInstance().register(this);
        components = new SearchDatabaseHelper(this);
        initReactNativeHost();

        checkVersionUpdate();
        SharedPrefs.initDefaults();
        initSettings();
        SplashConfigMgr.getInstance().init();
        LinkConfig.loadConfig();
        // exchangeRateManager and executors are field-initialized, so they exist by the time this
        // runs; the refresh runs on the IO executor rather than the main thread.
        getExecutors().getIoExecutor().execute(exchangeRateManager::refresh);
        // getWalletPackage calls DatabaseProvider.init again before loading, so the wallet path
        // does not rely on this call having run.
        DatabaseProvider.init(this);

        initPipeline();
        applyNoFontScale();
        mediaStoreObserver = new ScreenshotObserver(this);
        // Watches external image changes, descendants included; onTerminate unregisters it.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaStoreObserver);

        // push: each push client registers, and its token reaches PushHistoryManager.
        com.ixvimex.portfolio.push.FcmPushClient fcmPushClient = new com.ixvimex.portfolio.push.FcmPushClient();
        fcmPushClient.init(this);
        fcmPushClient.register();
        com.ixvimex.portfolio.modules.mipush.XiaomiPushClient xiaomiPushClient = new com.ixvimex.portfolio.modules.mipush.XiaomiPushClient();
        xiaomiPushClient.init(this, getString(R.string.mipush_app_id), getString(R.string.mipush_app_key));
        xiaomiPushClient.register();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices the observer stays
        // registered and the log open until the process ends.
        if (mediaStoreObserver != null) {
            getContentResolver().unregisterContentObserver(mediaStoreObserver);
        }
        super.onTerminate();
        XlogManager.close();
    }

    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param context 上下文
     * @return 返回进程的名字
     */
    public static String getProcessName(Context context) {
        // Scans running app processes for this pid; if the call throws, including when the list
        // comes back null, or no entry matches, it falls back to reading /proc.
        try {
            int mypid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                if (info.pid == mypid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // try other way
        return readProcessNameFromProc();
    }

    /**
     * Reads /proc/<pid>/cmdline byte by byte, stopping at the first NUL (read returns 0) or at end
     * of file (-1), so only the first argument, the process name, is kept. ISO-8859-1 maps each
     * byte to one char. Any failure returns null.
     */
    public static String readProcessNameFromProc() {
        String result = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            result = processName.toString();
        } catch (Throwable ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    public com.ixvimex.portfolio.database.MarketCoinDatabase database;

    // The app's Room database, opened on first use.
    public synchronized com.ixvimex.portfolio.database.MarketCoinDatabase getDatabase() {
        // Created on first call; synchronized so concurrent first callers share one instance.
        if (database == null) {
            database = com.ixvimex.portfolio.database.MarketCoinDatabase.build(this);
        }
        return database;
    }

    // wallet
    public com.ixvimex.walletcore.wallet.WalletPackage walletPackage;

    /** The wallet, read back from its store on first use; null while there is none. */
    public synchronized com.ixvimex.walletcore.wallet.WalletPackage getWalletPackage() {
        // When WalletStore.load returns null the field stays null, so each later call runs init
        // and load again.
        if (walletPackage == null) {
            com.app.walletcore.database.DatabaseProvider.init(this);
            walletPackage = com.ixvimex.walletcore.wallet.WalletStore.load(this);
        }
        return walletPackage;
    }

    /** Makes wp the wallet and stores it (PIN-encrypted); null forgets it. */
    public synchronized void setWalletPackage(com.ixvimex.walletcore.wallet.WalletPackage wp) {
        // Runs under the same lock as getWalletPackage, so a concurrent reader waits until both
        // the field and the store are updated.
        walletPackage = wp;
        com.ixvimex.walletcore.wallet.WalletStore.save(this, wp);
    }

    /** The signed-in account, null when signed out. */
    public shared.core.app.session.LoginState getAccount() {
        shared.core.app.session.LoginState state = shared.core.app.session.AppEnvironment.getInstance().getLoginState().getValue();
        // A state that exists but is not logged in is also reported as null.
        return state != null && state.isLoggedIn() ? state : null;
    }

    // Set once a key import finished.
    public static boolean importSucceeded;

    // Members the app start and the config package call
    public final AppExecutors executors = new AppExecutors();
    public final ExchangeRateManager exchangeRateManager = new ExchangeRateManager();

    public AppExecutors getExecutors() {
        return executors;
    }

    public final com.ixvimex.portfolio.config.TradeColors tradeColors = new com.ixvimex.portfolio.config.TradeColors();

    public com.ixvimex.portfolio.config.TradeColors getTradeColors() {
        return tradeColors;
    }

    public ExchangeRateManager getExchangeRateManager() {
        return exchangeRateManager;
    }

    // Manual records, assets and the watch list.
    public final app.core.DataCenter dataCenter = new app.core.DataCenter();

    public app.core.DataCenter getDataCenter() {
        return dataCenter;
    }
}
