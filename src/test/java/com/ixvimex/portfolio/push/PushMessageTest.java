/*
 * Drives push messages from dispatch to display. PushDispatcher.dispatchMessage turns a title-less
 * message into a notification. Its tap, replayed through MainActivity, must hand the link to JS as
 * a recorded ReactContext call. PushHistoryManager.handleMessage must show a message only once and
 * skip it when expired, of an unknown style, or switched off in NotificationSettingActivity. setUp
 * clears the manager singleton and the recorded JS calls so each test starts empty. waitFor runs
 * the main looper every 20 ms for up to 1000 rounds, about 20 s, and fails the test if the
 * condition is still false.
 */
package com.ixvimex.portfolio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixvimex.portfolio.MainActivity;
import com.ixvimex.portfolio.ui.setting.NotificationSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.client.core.push.PushHistoryManager;
import app.core.ActivityTracker;
import app.core.push.PushDispatcher;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this reset, a manager left by an earlier test would be reused, along with the
        // push ids it had already seen.
        PushHistoryManager.instance = null;
        ReactContext.JS_CALLS.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A timeout fails here instead of in a later assertion, so a missing notification shows up
        // as a failed wait.
        assertTrue(done.getAsBoolean());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The data value is a JSON string that the handlers parse themselves.
     */
    private static Map<String, String> message(String type, String data) {
        Map<String, String> message = new HashMap<>();
        message.put("type", type);
        message.put("data", data);
        return message;
    }

    private static long inAnHour() {
        // Current time in epoch seconds plus an hour, so these messages have not expired.
        return System.currentTimeMillis() / 1000 + 3600;
    }

    /** A message without a title goes through PushReceiver to a notification; its tap hands the link to the JS app. */
    @Test
    public void pushReachesNotificationWhoseTapOpensTheLink() throws Exception {
        String link = "bupf://app.example/trade?pair=BTC";
        PushDispatcher.dispatchMessage(app, message("uri_trade",
                "{\"push_id\":\"t1\",\"content\":\"BTC is up\",\"uri\":\"" + link + "\",\"expired\":" + inAnHour() + "}"));
        // The notification may be posted after dispatchMessage returns, so the looper runs until
        // it appears.
        waitFor(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals("BTC is up", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent returns the intent inside the PendingIntent, which starts MainActivity as
        // a real tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // The last recorded call is checked: its first argument is the event name and its second a
        // map holding the url.
        ReactContext.JsCall call = ReactContext.JS_CALLS.get(ReactContext.JS_CALLS.size() - 1);
        assertEquals("ixvimex_open_url", call.args.get(0));
        assertEquals(link, ((ReadableMap) call.args.get(1)).getString("url"));
    }

    /** A message is shown once, and not when expired, of an unknown style or switched off in the settings. */
    @Test
    public void messageChecks() throws Exception {
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        ActivityTracker.getInstance().paused = true;
        // The first click switches uri_message off, as the next assertion confirms.
        settings.binding.messageSwitch.performClick();
        assertEquals(false, MessagePushHandler.isPushTypeEnabled("uri_message"));
        String shown = "{\"push_id\":\"m1\",\"style\":1,\"expired\":" + inAnHour()
                + ",\"message\":[{\"locale\":\"default\",\"content\":\"Hello\",\"uri\":\"bupf://app.example/news\"}]}";
        handle(message("uri_message", shown));
        // While the switch is off, the message is dropped before any notification.
        assertTrue(notifications().isEmpty());

        // The second click switches the type back on for the remaining checks.
        settings.binding.messageSwitch.performClick();
        handle(message("uri_message", shown));
        handle(message("uri_message", shown));
        // m2 changes only the style, to 3, which must not show.
        handle(message("uri_message", shown.replace("m1", "m2").replace("\"style\":1", "\"style\":3")));
        // Inserting a minus sign makes m3's expiry negative, which lies in the past.
        handle(message("uri_message", shown.replace("m1", "m3").replace("\"expired\":", "\"expired\":-")));
        // Of the five messages, only the first m1 shows: the repeated m1 is a duplicate, and m2
        // and m3 are rejected.
        assertEquals(1, notifications().size());
        assertNull(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static void handle(Map<String, String> message) throws Exception {
        // handleMessage runs on another thread, and get() waits for it, rethrowing any failure as
        // an ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> PushHistoryManager.getInstance().handleMessage(message)).get();
    }
}
