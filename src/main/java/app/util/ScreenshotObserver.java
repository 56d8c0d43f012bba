/*
 * Detects screenshots by watching the media store. When notified of a change and given storage
 * read permission, onChange queries the newest image by modification date. If that image was added
 * within the last 1.5 seconds and its path contains a screenshot keyword, its file URI is sent to
 * the React Native side as an event. isRecent, isScreenshotPath and emitScreenshotEvent are
 * applied in that order.
 */
package app.util;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixvimex.portfolio.PortfolioApplication;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.File;

import app.react.JsEventEmitter;

public class ScreenshotObserver extends ContentObserver {
    /**
     * Milliseconds an image may have existed and still count as just taken.
     */
    private static final long DETECT_INTERVAL = 1500;
    public static final String[] screenshotKeywords = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    public ScreenshotObserver(Application application) {
        // A null Handler means onChange is called on a binder thread, not the main thread.
        super(null);
    }

    // timestamp is in seconds, as stored in the media store's date_added column
    public final boolean isRecent(long timestamp) {
        // Seconds are scaled to milliseconds. An image added 1 second ago gives about 1000 and
        // passes, while a timestamp in the future gives a negative value and fails.
        long elapsed = System.currentTimeMillis() - timestamp * 1000;
        return elapsed > 0 && elapsed < DETECT_INTERVAL;
    }

    public final boolean isScreenshotPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // Matching is a case-insensitive substring search, so
        // ".../Pictures/Screenshots/Screenshot_1.png" matches "screenshot".
        String lowerPath = path.toLowerCase();
        for (String keyword : screenshotKeywords) {
            if (lowerPath.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public final void emitScreenshotEvent(String path) {
        WritableNativeMap params = new WritableNativeMap();
        Uri mediaUri = Uri.fromFile(new File(path));
        // The path is sent as a file URI string under the key "uri".
        params.putString("uri", mediaUri.toString());
        JsEventEmitter.emitEvent("ixvimex_screen_shot", params);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (selfChange) {
            return;
        }

        if (ContextCompat.checkSelfPermission(PortfolioApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Cursor cursor = null;
        try {
            ContentResolver contentResolver = PortfolioApplication.getInstance().getContentResolver();
            cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {
                            MediaStore.Images.ImageColumns.DATE_ADDED,
                            MediaStore.Images.ImageColumns.DATA,
                    },
                    null,
                    null,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc"
            );
            if (cursor == null) {
                return;
            }
            // Only the first row, the most recently modified image, is inspected.
            if (cursor.moveToFirst()) {
                long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                if (isRecent(dateAdded)) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    if (isScreenshotPath(path)) {
                        emitScreenshotEvent(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including failed queries and early returns.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
