/*
 * A static front over a single SharedPreferences file, private to the app and named after its
 * package. Getters return a default when the key is absent: false, 0, 0L or null, unless the
 * caller passes one. The put methods write through apply, while the commit methods write through
 * commit and are marked for worker threads. Every call fetches the preferences afresh through
 * getPreferences, which needs the application instance to exist.
 */
package com.ixvario.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ixvimex.portfolio.PortfolioApplication;

public final class PreferenceUtils {
    /**
     * Holds the JSON host config that Constants.initHost reads.
     */
    public static final String KEY_HOST_CONFIG = "key_host_config";
    public static final String KEY_SETTING_LOCAL = "key_setting_local";
    //.............................................................
    //.                        GET                                .
    //.............................................................
    //.............................................................

    public static boolean getBoolean(@NonNull String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(@NonNull String key, boolean defValue) {
        // SharedPreferences throws ClassCastException if the key was stored with another type.
        return getPreferences().getBoolean(key, defValue);
    }

    public static float getFloat(@NonNull String key, float def) {
        return getPreferences().getFloat(key, def);
    }

    public static int getInt(@NonNull String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public static int getInt(@NonNull String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static long getLong(@NonNull String key) {
        // A missing key reads as 0L.
        return getLong(key, 0L);
    }

    public static long getLong(@NonNull String key, long def) {
        return getPreferences().getLong(key, def);
    }

    @Nullable
    public static String getString(@NonNull String key) {
        // A missing key reads as null, so callers such as Constants.initHost check for it.
        return getString(key, null);
    }

    @Nullable
    public static String getString(@NonNull String key, String def) {
        return getPreferences().getString(key, def);
    }

    //.............................................................
    //.                        PUT                                .
    //.............................................................
    //.............................................................

    public static void putBoolean(@NonNull String key, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putFloat(@NonNull String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static void putInt(@NonNull String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putLong(@NonNull String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void putString(@NonNull String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    //.............................................................
    //.                 COMMIT AND EDIT API                       .
    //.............................................................
    //.............................................................

    @WorkerThread
    public static void commitBoolean(@NonNull String key, boolean value) {
        // commit blocks until the disk write finishes, hence @WorkerThread. Its boolean result is
        // discarded here.
        getPreferences().edit().putBoolean(key, value).commit();
    }

    @WorkerThread
    public static void commitString(@NonNull String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    //.............................................................
    //.                        OTHER                              .
    //.............................................................
    //.............................................................

    private static SharedPreferences getPreferences() {
        // Depends on PortfolioApplication.getInstance() being set. Android hands back the same
        // SharedPreferences object for the same name, so looking it up on each call does not
        // reload the file.
        Context appContext = PortfolioApplication.getInstance().getApplicationContext();
        // This is the name PreferenceManager.getDefaultSharedPreferences uses, so both reach the
        // same file.
        String prefName = appContext.getPackageName() + "_preferences";
        return appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    /** Red for up and green for down; the same flag as SharedPrefs.isColorChangeCn. */
    public static boolean isReversed() {
        // A missing key gives false, meaning not reversed.
        return getBoolean("key_change_color_cn");
    }

    public static boolean isWatermarkEnabled() {
        // The default is true, so the watermark shows until it is switched off.
        return getBoolean("key_watermark_enabled", true);
    }

    public static void setWatermarkEnabled(boolean enabled) {
        putBoolean("key_watermark_enabled", enabled);
    }

    public static void remove(String key) {
        // Removing a key that is absent does nothing, and the removal is written through apply.
        getPreferences().edit().remove(key).apply();
    }
}
