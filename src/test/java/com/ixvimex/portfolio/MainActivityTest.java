/*
 * Launches MainActivity under Robolectric and checks what it sends to JS through the static
 * ReactContext.JS_CALLS list: nothing on a plain launch, one open-url emit for a deep link, and
 * one tab switch for each intent that carries extra_tab.
 */
package com.ixvimex.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JS_CALLS is static and keeps its entries across tests, so it is emptied before each one.
     */
    @Before
    public void clearJsCalls() {
        ReactContext.JS_CALLS.clear();
    }

    @Test
    public void plainLaunchShowsPortfolioAndEmitsNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view is the React root view, and its JS module name is
        // "portfolio".
        assertEquals("portfolio", ((ReactRootView) content.getChildAt(0)).getJSModuleName());
        assertTrue(ReactContext.JS_CALLS.isEmpty());
    }

    @Test
    public void deepLinkEmitsOpenUrl() {
        String url = "bupf://app.example/news/detail?id=7";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // A deep link gives exactly one call: an emit with the event name and a map holding the
        // full URL.
        assertEquals(1, ReactContext.JS_CALLS.size());
        ReactContext.JsCall call = ReactContext.JS_CALLS.get(0);
        assertEquals("emit", call.method);
        assertEquals("ixvimex_open_url", call.args.get(0));
        assertEquals(url, ((ReadableMap) call.args.get(1)).getString("url"));
    }

    @Test
    public void tabExtraReachesJsAtStartAndOnANewIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_tab", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // A copy of the start intent with extra_tab 4, delivered as a new intent to the running
        // activity.
        controller.newIntent(new Intent(intent).putExtra("extra_tab", 4));
        assertEquals(2, ReactContext.JS_CALLS.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("ixvimex_switch_tab", ReactContext.JS_CALLS.get(i).args.get(0));
            // i * 4 gives the expected tabs in order: 0 from the start intent, then 4 from the new
            // intent.
            assertEquals(i * 4, ((ReadableMap) ReactContext.JS_CALLS.get(i).args.get(1)).getInt("tab"));
        }
    }
}
