package com.ixvimex.portfolio.model.importer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.R;

/**
 * Hears an import's progress on the main thread, whatever thread the importer reports from, until
 * it is released.
 */
public abstract class ImportProgressListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mReleased;

    /** Step current of total within a part of the import (see R.array.import_progress_parts). */
    public static final class Progress {
        public int current;
        public int total;
        public int part;
    }

    public void release() {
        mReleased = true;
    }

    public abstract void onImportProgress(@NonNull Progress progress);

    void post(int current, int total, int part) {
        Progress progress = new Progress();
        progress.current = current;
        progress.total = total;
        progress.part = part;
        mHandler.post(() -> {
            if (!mReleased) onImportProgress(progress);
        });
    }

    /** The progress line shown to the user; empty before a part has a total. */
    public static String formatProgress(Context context, int current, int total, int part) {
        String[] parts = context.getResources().getStringArray(R.array.import_progress_parts);
        if (total <= 0 || part < 0 || part >= parts.length) return "";
        return context.getString(R.string.import_progress_message, parts[part], current, total);
    }
}
