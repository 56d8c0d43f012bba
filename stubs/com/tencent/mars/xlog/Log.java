// Tencent Mars xlog stand-in: the logging front that hands lines to the appender set with setLogImp.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void log(String level, String tag, String msg);

        void appenderClose();

        void appenderFlush(boolean isSync);
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        if (logImp != null) logImp.appenderClose();
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) logImp.appenderFlush(isSync);
    }

    public static void d(String tag, String msg) {
        if (logImp != null) logImp.log("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logImp != null) logImp.log("I", tag, msg);
    }
}
