/*
 * Lets JavaScript trigger a diagnostic upload. upload() builds a transfer listener tied to the
 * caller's promise and hands the packaging work to the app's IO executor. packageAndUploadLogs
 * gathers the .xlog files and a copy of marketcoin.db, and scrubs the copy through
 * handleDbBeforeReport. It then clears older prefixed zips, zips everything into the storage files
 * folder and passes the archive to beginUpload for an S3 TransferUtility upload. Progress reaches
 * JavaScript as events under the exported event name, and the outcome settles the promise through
 * that same listener, whose onError the packaging steps also call when they give up.
 */
package com.ixvimex.portfolio.react;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.ixvimex.portfolio.PortfolioApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.tencent.mars.xlog.Log;

import app.common.core.StorageHelper;
import app.common.core.upload.S3Helper;
import app.common.core.upload.ZipHelper;
import app.common.core.navigation.ActivityNavigator;
import app.util.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 提供日志上传功能
 */
public class RNUploadLogAndDbModule extends ReactContextBaseJavaModule {
    private static final String TAG = "RNUploadLogAndDbModule";
    /**
     * The progress event name is exported to JavaScript through getConstants, so both sides use
     * one string.
     */
    private static String UPLOAD_PROGRESS_EVENT = "log_upload_progress";
    private ReactApplicationContext mReactContext;

    public RNUploadLogAndDbModule(ReactApplicationContext context) {
        super(context);
        mReactContext = context;
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>();
        // JavaScript reads the event name under the key uploadProgressEvent and subscribes to it.
        // Each event carries a whole percentage.
        map.put("uploadProgressEvent", UPLOAD_PROGRESS_EVENT);
        return map;
    }

    @ReactMethod
    public void upload(final Promise promise) {
        // One listener serves the whole transfer. Its finished flag makes sure the promise is
        // rejected at most once, whether the failure arrives as a FAILED or CANCELED state or
        // through onError.
        final TransferListener listener = new TransferListener() {
            boolean finished = false;
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    promise.resolve("success");
                } else if (state == TransferState.FAILED ||
                    state == TransferState.CANCELED) {
                    if (!finished) {
                        promise.reject("-1","failed");
                        finished = true;
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long current, long total) {
                // Progress is skipped while the total is not yet positive, which also avoids
                // dividing by zero.
                if (total > 0) {
                    // Multiplying before dividing keeps integer precision. For example, 512 of
                    // 2048 bytes gives 51200 / 2048 = 25.
                    int prog = (int)(current * 100 / total);
                    mReactContext.getJSModule(RCTNativeAppEventEmitter.class)
                            .emit(UPLOAD_PROGRESS_EVENT, prog);
                }
            }

            @Override
            public void onError(int id, Exception e) {
                if (!finished) {
                    // This is also reached from packageAndUploadLogs and beginUpload with id -1
                    // and a null exception when packaging gives up.
                    promise.reject("id", "");
                    finished = true;
                }
            }
        };
        // Listing, copying, scrubbing and zipping all touch disk and SQLite, so they run on the IO
        // executor. upload returns at once and the promise settles later.
        PortfolioApplication.getInstance().getExecutors().getIoExecutor().execute(() -> {
            packageAndUploadLogs(listener);
        });
    }

    @Override
    public String getName() {
        // JavaScript looks this module up as UploadLogAndDb, not by the class name.
        return "UploadLogAndDb";
    }

    @Override
    public boolean hasConstants() {
        return true;
    }

    /**
     * Collects the .xlog files and a scrubbed copy of marketcoin.db, zips them into the storage
     * files folder, then uploads the zip. Without storage, a files folder or the zip, the listener
     * hears an error instead.
     */
    private void packageAndUploadLogs(TransferListener listener) {
        // Without storage nothing can be written, so the promise is rejected before any work
        // starts.
        if (!StorageHelper.isStorageAvailable()) {
            listener.onError(-1, null);
            return;
        }
        // flush
        Log.appenderFlush(true);

        // Absolute paths are collected in the order they are added: log files first, then the
        // scrubbed database copy if it survives.
        ArrayList<String> paths = new ArrayList<>();
        File[] xlogFiles = null;
        String logFileFolder = StorageHelper.getLogFolder(PortfolioApplication.getInstance());
        if (!TextUtils.isEmpty(logFileFolder)) {
            File xlogFile = new File(logFileFolder);
            // Only names ending exactly in .xlog are taken. listFiles returns null when the folder
            // is missing or unreadable, and the next check tolerates that.
            xlogFiles = xlogFile.listFiles(new SuffixFilter(".xlog"));
            if (xlogFiles != null && xlogFiles.length > 0) {
                for (int i = 0; i < xlogFiles.length; ++i) {
                    paths.add(xlogFiles[i].getAbsolutePath());
                }
            }
        }

        File database = PortfolioApplication.getInstance().getDatabasePath("marketcoin.db");
        String databasePath = database.getAbsolutePath();
        String dbFolder = StorageHelper.getStorageFilesLocation(PortfolioApplication.getInstance());
        // The copy goes under the same file name into the storage files folder, the same folder
        // that receives the zip.
        String databaseTmp = dbFolder + "/marketcoin.db";
        if (!TextUtils.isEmpty(databasePath) && !TextUtils.isEmpty(databaseTmp)) {
            // Only the copy is scrubbed and zipped. The app's own database is never modified, but
            // its write-ahead log is first folded into the file that is copied.
            try (Cursor checkpoint = PortfolioApplication.getInstance().getDatabase().getOpenHelper()
                    .getWritableDatabase().query("PRAGMA wal_checkpoint(FULL)")) {
                checkpoint.moveToFirst();
            }
            FileUtils.copyFile(databasePath, databaseTmp);
            // remove some private information.
            handleDbBeforeReport(databaseTmp);
            // handleDbBeforeReport deletes the copy when scrubbing fails, so this existence check
            // keeps an unscrubbed database out of the zip.
            if (new File(databaseTmp).exists()) {
                paths.add(databaseTmp);
            }
        }

        String uploadLogFolder = StorageHelper.getStorageFilesLocation(PortfolioApplication.getInstance());
        if (!TextUtils.isEmpty(uploadLogFolder)) {
            // Older archives carry the same prefix and .zip suffix as the new name. They are
            // removed before zipping; calling this afterwards would delete the new archive too.
            removeXlogZipFiles(uploadLogFolder);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // The name is built from the folder, the log prefix, the fixed _211000004_ segment and
            // a 14-digit local timestamp from yyyyMMddHHmmss, followed by .zip.
            String zipFileName = uploadLogFolder + "/" + ActivityNavigator.getLogFilePrefix(PortfolioApplication.getInstance()) + "_211000004_" +
                    dateFormat.format(new Date()) + ".zip";
            ZipHelper.zip(paths, zipFileName);
            // delete tmp file
            if (!TextUtils.isEmpty(databaseTmp)) {
                // The temporary copy and its rollback journal are removed whether or not zipping
                // succeeded, so only the archive stays on disk.
                FileUtils.deleteFile(new File(databaseTmp));
                FileUtils.deleteFile(new File(databaseTmp + "-journal"));
            }
            File file = new File(zipFileName);
            // A missing zip means there is nothing to send, so the listener reports failure
            // instead of starting an upload.
            if (file.exists()) {
                beginUpload(zipFileName, listener);
            } else {
                listener.onError(-1, null);
            }
        } else {
            listener.onError(-1, null);
        }
    }

    private void beginUpload(String path, TransferListener listener) {
        if (path == null) {
            listener.onError(-1, null);
            return;
        }
        File file = new File(path);
        // The object key is the zip's file name alone. The returned observer reports state and
        // progress for this transfer.
        TransferObserver observer = getTransferUtility().upload("example-log-bucket", file.getName(),
                file);
        if (listener != null) {
            // Without a listener the upload still starts, but nobody hears its outcome.
            observer.setTransferListener(listener);
        }
    }

    private TransferUtility getTransferUtility() {
        return S3Helper.getTransferUtility(PortfolioApplication.getInstance());
    }

    /**
     * Scrubs the copied database in place. It blanks key fields on every exchange key (all rows
     * but manual records, isManual 1) and drops the trade keys and the wallet tables. Any failure
     * deletes the copy and its journal so an unscrubbed file is never zipped.
     */
    private void handleDbBeforeReport(String databasePath) {

        if (TextUtils.isEmpty(databasePath)) {
            return;
        }


        SQLiteDatabase db = null;
        boolean completed = false;
        try {
            // Flag 0 is SQLiteDatabase.OPEN_READWRITE. Without CREATE_IF_NECESSARY a missing copy
            // throws, and the catch turns that into deletion.
            db = SQLiteDatabase.openDatabase(databasePath, null, 0);
            if (db != null) {
                db.execSQL("drop index if exists index_key_info_apikey");
                // clear apikey, secretkey and extra
                db.execSQL("update key_info set apikey = '', secretKey = '', extra = '' where isManual <> 1");
                db.execSQL("drop table if exists trade_key_info");

                db.execSQL("drop table if exists wallet_tag");
                db.execSQL("drop table if exists wallet_balance");
                db.execSQL("drop table if exists wallet_transaction");
                // completed is set only after every statement has run. The finally block uses it
                // to decide whether the copy is deleted.
                completed = true;
            }
        } catch (Exception e) {
        } finally {
            // Closing has its own try, so an exception while closing cannot skip the deletion
            // below.
            try {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            } catch (Exception e) {
            }
            if (!completed) {
                // The journal goes too, so nothing from a half-scrubbed copy is left beside it.
                FileUtils.deleteFile(new File(databasePath));
                FileUtils.deleteFile(new File(databasePath + "-journal"));
            }
        }
    }

    private void removeXlogZipFiles(String logFolder) {
        try {
            File xlogFile = new File(logFolder);
            // The prefix comes from ActivityNavigator, the same source used to name new archives.
            // Any exception here, including one from a null prefix, is swallowed so that cleanup
            // does not stop packaging.
            File[] xlogFiles = xlogFile.listFiles(
                    new PrefixSuffixFilter(ActivityNavigator.getLogFilePrefix(PortfolioApplication.getInstance()), ".zip"));
            if (xlogFiles != null && xlogFiles.length > 0) {
                for (int i = 0; i < xlogFiles.length; ++i) {
                    // The result of delete() is ignored, so a file that cannot be removed simply
                    // stays.
                    xlogFiles[i].delete();
                }
            }
        } catch (Exception e) {
        }
    }

    public static class SuffixFilter implements FilenameFilter {
        public String suffix;
        public SuffixFilter(String suffixStr) {
            suffix = suffixStr;
        }

        @Override
        public boolean accept(File dir, String name) {
            // Matching is case-sensitive, so a name ending in .XLOG is not collected.
            return name.endsWith(suffix);
        }
    }

    public static class PrefixSuffixFilter implements FilenameFilter {
        public String prefix;
        public String suffix;
        public PrefixSuffixFilter(String prefix, String suffixStr) {
            this.prefix = prefix;
            suffix = suffixStr;
        }

        @Override
        public boolean accept(File dir, String name) {
            // Both ends of the name must match. A null prefix makes startsWith throw.
            return name.startsWith(prefix) && name.endsWith(suffix);
        }
    }
}
