/*
 * Tracks whether any of the app's activities is resumed and turns pause/resume pairs into state
 * changes sent through AppStateNotifier. register forwards activity pause and resume callbacks to
 * onPaused and onResumed, which share the paused and notified flags with the handler. A pause
 * posts a message delayed by 800 ms, and a resume within that window removes it, so switching
 * between activities sends nothing. When the delay runs out, notifyForeground calls
 * dispatch(true), and the next resume calls dispatch(false).
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class ActivityTracker {
    public static ActivityTracker instance = new ActivityTracker();
    private static final int MSG_NOTIFY_APP_BACKGROUND = 100;
    /**
     * Built with no Looper argument, so it runs on the Looper of the thread that creates the
     * singleton.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NOTIFY_APP_BACKGROUND) {
                String tag = (String) msg.obj;
                notifyForeground(tag);
            }
        }
    };
    public boolean notified = true;
    public boolean paused = true;

    public static ActivityTracker getInstance() {
        return instance;
    }

    /** No activity of the app is resumed. */
    public boolean isInBackground() {
        return paused;
    }

    public final void notifyForeground(String tag) {
        // notified blocks a second dispatch until onResumed clears it, so each long pause produces
        // at most one dispatch(true).
        if (!notified && paused) {
            notified = true;
            AppStateNotifier.getInstance().dispatch(true, tag);
        }
    }

    public void onPaused(Activity activity) {
        paused = true;
        Message message = handler.obtainMessage(MSG_NOTIFY_APP_BACKGROUND);
        message.obj = activity != null ? activity.getClass().getSimpleName() : "";
        handler.sendMessageDelayed(message, 800); // delayed so that a following resume can cancel it
    }

    public void onResumed(Activity activity) {
        handler.removeMessages(MSG_NOTIFY_APP_BACKGROUND);
        paused = false;
        // notified starts true, so the first resume dispatches. Later resumes dispatch only if a
        // delayed message already fired. For example, a pause followed by a resume after 500 ms
        // sends nothing, while a resume after 1000 ms sends dispatch(false).
        boolean enterForeground = notified;
        notified = false;
        if (enterForeground) {
            String tag = activity != null ? activity.getClass().getSimpleName() : "";
            AppStateNotifier.getInstance().dispatch(false, tag);
        }
    }

    @TargetApi(14)
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                onPaused(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onResumed(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }
        });
    }
}
