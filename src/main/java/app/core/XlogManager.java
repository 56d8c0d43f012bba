/*
 * Opens and closes the Mars xlog appender, which writes logs under the xlog folder of the external
 * cache directory. logOpened records a successful open, and close does nothing without it.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

/**
 * 日志管理
 */
public class XlogManager {

    public static boolean logOpened = false;

    public static String getLogDir(Context context) {
        String logDir = null;
        try {
            // getExternalCacheDir can return null when external storage is unavailable. The
            // resulting exception is caught and null is returned, which makes open stop early.
            logDir = context.getExternalCacheDir().getAbsolutePath() + "/xlog";
        } catch (Exception e) {
        }
        return logDir;
    }

    public static void open(Context context) {
        if (!isSupported()) return;
        if (context == null) return;

        try {
            String logDir = getLogDir(context);
            if (TextUtils.isEmpty(logDir)) {
                return;
            }
            Xlog.open(true, 2, 0, "", logDir, "BU", "");
            Xlog.setConsoleLogOpen(true);

            Log.setLogImp(new Xlog());
            logOpened = true;
        } catch (Throwable e) {

        }
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;

    }

    public static void close() {
        if (!isSupported() || !logOpened)return;
        try{
            Log.appenderClose();
        }catch (Throwable e){

        }
    }
}
