package app.common.core;

import android.content.Context;
import android.os.Environment;

import app.core.XlogManager;

import java.io.File;

/**
 * Where the app keeps its log files and the files it hands on (external storage).
 */
public final class StorageHelper {

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder xlog writes to. */
    public static String getLogFolder(Context context) {
        return XlogManager.getLogDir(context);
    }

    /** The app's external files folder, or null when there is none. */
    public static String getStorageFilesLocation(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }
}
