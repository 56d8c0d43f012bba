/*
 * Holds a process-wide test configuration, which loadConfig may replace from a JSON file at the
 * root of external storage; DeviceUtil reads its mcc override. Until a load succeeds the defaults
 * apply: no mcc override and useBetaApi false.
 */
package com.ixvimex.portfolio.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;
import app.util.FileUtils;
import com.google.gson.Gson;

public class TestConfigManager {
    public static class TestConfig implements IKeepClass {
        public String mcc = null;
        public boolean useBetaApi = false;
    }

    public static TestConfig config = new TestConfig();

    public static void loadConfig() {
        // From API 23 the write-storage runtime permission must already be granted; otherwise
        // loading is skipped and the current config stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(PortfolioApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        String rawData = FileUtils.readFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ixvimex_test.json");
        // An empty read keeps the current config.
        if (rawData.isEmpty()) {
            return;
        }
        try {
            // Gson builds the object through its no-argument constructor, so fields missing from
            // the JSON keep their declared defaults.
            TestConfig t = new Gson().fromJson(rawData, TestConfig.class);
            // A null result is ignored, and parse errors are printed while the previous config is
            // kept.
            if (t != null) {
                config = t;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
