/*
 * Static helpers over the default SharedPreferences of the application context, plus initDefaults,
 * which seeds keys that are not yet stored. put* methods save with apply, which updates memory at
 * once and writes to disk in the background. commit* methods write synchronously on the calling
 * thread, hence their worker-thread annotation.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.preference.PreferenceManager;

import com.ixvimex.portfolio.PortfolioApplication;

import app.util.DeviceUtils;

import java.util.UUID;

public final class SharedPrefs {
    /**
     * Read once when the class is initialized, so PortfolioApplication.getInstance() must already
     * return the application by then.
     */
    public static Context appContext = PortfolioApplication.getInstance();

    /**
     * 同步存储
     *
     * @param key   key
     * @param value value
     */
    @WorkerThread
    public static void commitBoolean(@NonNull String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * 同步存储
     *
     * @param key   key
     * @param value value
     */
    @WorkerThread
    public static void commitString(@NonNull String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static int getInt(@NonNull String key) {
        return getInt(key, 0);
    }

    public static int getInt(@NonNull String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    @Nullable
    public static String getString(@NonNull String key) {
        return getString(key, null);
    }

    @Nullable
    public static String getString(@NonNull String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        try {
            // When the stored value has another type, getString throws ClassCastException, and
            // that surfaces here as a RuntimeException naming the key.
            return preferences.getString(key, defaultValue);
        } catch (Exception e) {
            throw new RuntimeException("getString error: " + key + "  " + e.getMessage());
        }
    }

    public static boolean isColorChangeCn() {
        return getBoolean("key_change_color_cn");
    }

    public static void initDefaults() {
        // Read before any of the writes below. For example, a fresh install sets the header
        // position to 1 and key_show_cloud_asset_dialog to false, while a stored previous version
        // code of 5 gives 0 and true.
        final boolean isFirstInstall = isFirstInstall();
        // Each default is written only when its key is absent, so values already saved survive
        // repeated calls.
        if (!contains("key_asset_header_position")) {
            putInt("key_asset_header_position", isFirstInstall ? 1 : 0);
        }
        if (!contains("device_user_id")) {
            // The Android ID is joined with the current millisecond time and hashed into a
            // name-based UUID, so each generation differs. Because it is stored once, it stays
            // fixed afterwards.
            String andId = DeviceUtils.getAndroidId(appContext) + System.currentTimeMillis();
            UUID uuid = UUID.nameUUIDFromBytes(andId.getBytes());
            String userId = uuid.toString();
            putString("device_user_id", userId);
        }
        if (!contains("key_asset_group_same_coin")) {
            putBoolean("key_asset_group_same_coin", true);
        }
        if (!contains("key_asset_group_stable_coin")) {
            putBoolean("key_asset_group_stable_coin", true);
        }
        if (!contains("key_show_cloud_asset_dialog")) {
            putBoolean("key_show_cloud_asset_dialog", !isFirstInstall);
        }
    }

    public static boolean isFirstInstall() {
        // A missing key reads as 0, so any stored value of 0 or below counts as a first install.
        return getInt("key_version_code_prev") <= 0;
    }

    public static void putBoolean(@NonNull String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putInt(@NonNull String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putString(@NonNull String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
