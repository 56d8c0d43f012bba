// Tencent Mars xlog stand-in: appends plain-text lines to <logDir>/<prefix>_<yyyyMMdd>.xlog, and to logcat
// when the console log is open.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    private static String logDir;
    private static String namePrefix;
    private static boolean consoleLogOpen;

    /**
     * Ignores isLoadLib, level, mode, cacheDir and pubkey, so every level is written as plain
     * text, whereas Mars xlog filters by level and writes compressed, optionally encrypted files.
     */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String nameprefix, String pubkey) {
        new File(logDir).mkdirs();
        Xlog.logDir = logDir;
        Xlog.namePrefix = nameprefix;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    @Override
    public synchronized void log(String level, String tag, String msg) {
        if (consoleLogOpen) android.util.Log.println(android.util.Log.INFO, tag, msg);
        if (logDir == null) return;
        Date now = new Date();
        File file = new File(logDir, namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized void appenderClose() {
        logDir = null;
    }

    @Override
    public void appenderFlush(boolean isSync) {
    }
}
