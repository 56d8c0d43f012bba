/*
 * Builds and posts notifications on the single "push" channel. The three public methods differ
 * only in the big-text style or large icon they add to the shared builder. All of them end in
 * show, which creates the channel on Android 8 and later, posts the notification and records the
 * time in seconds. getLastShowTime returns 0 when nothing has been posted. Failures are logged and
 * returned as false instead of being thrown.
 */
package app.client.core.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.R;

import app.client.core.util.Logger;

/** Posts the push notifications, and remembers when the last one was shown (epoch seconds). */
public final class NotificationHelper {
    /**
     * Both the builder and the created channel use this id, so the two must match.
     */
    public static final String CHANNEL_ID = "push";
    private static final String KEY_LAST_SHOW_TIME = "key_push_last_show_time";

    public static boolean showNotification(Context context, int id, PendingIntent intent, CharSequence title, CharSequence content) {
        return show(context, id, builder(context, intent, title, content));
    }

    /** A title may be absent; the content shows in full when expanded. */
    public static boolean showMessageNotification(Context context, int id, PendingIntent intent, CharSequence title, CharSequence content) {
        return show(context, id, builder(context, intent, title, content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content)));
    }

    public static boolean showLargeIconNotification(Context context, int id, PendingIntent intent, CharSequence title, CharSequence content, Bitmap largeIcon) {
        return show(context, id, builder(context, intent, title, content).setLargeIcon(largeIcon));
    }

    public static long getLastShowTime() {
        return PreferenceUtils.getLong(KEY_LAST_SHOW_TIME, 0);
    }

    /**
     * Auto-cancel removes the notification when the user taps it and its intent opens.
     */
    private static NotificationCompat.Builder builder(Context context, PendingIntent intent, CharSequence title, CharSequence content) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true);
    }

    private static boolean show(Context context, int id, NotificationCompat.Builder builder) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26 on. Creating a channel whose id already exists does
            // not replace it, so repeating this on every post is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // Posting again with an id that is already shown replaces that notification.
            manager.notify(id, builder.build());
            // Recorded only after notify succeeds, in whole seconds; 5,999 ms, for example, is
            // stored as 5.
            PreferenceUtils.putLong(KEY_LAST_SHOW_TIME, System.currentTimeMillis() / 1000);
            return true;
        } catch (Exception e) {
            Logger.log("Failed to show notification: " + e);
            return false;
        }
    }
}
