/*
 * Opens RNBaseActivity from a deep link and checks that the URI picks the React component, that
 * each query parameter becomes a string prop, and that opening the page tells JS it is active.
 */
package com.ixvimex.portfolio.react;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RNBaseActivityTest {

    @Test
    public void deepLinkOpensMappedComponentWithProps() {
        // Cleared so that the last recorded JS call after setup is the activity's active notice.
        ReactContext.JS_CALLS.clear();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bupf://app.example/news/detail?id=42&lang=en"))
                .setClass(RuntimeEnvironment.getApplication(), RNBaseActivity.class);
        RNBaseActivity activity = Robolectric.buildActivity(RNBaseActivity.class, intent).setup().get();

        ReactRootView root = RNBaseActivity.getRootView(activity);
        assertEquals("NewsDetail", root.getJSModuleName());
        assertEquals("42", root.getAppProperties().getString("id"));
        assertEquals("en", root.getAppProperties().getString("lang"));
        // The newest call carries the event name first and a map with pageName and active set to 1
        // second.
        List<Object> active = ReactContext.JS_CALLS.get(ReactContext.JS_CALLS.size() - 1).args;
        assertEquals(RNModuleActiveNotify.MODULE_ACTIVE_EVENT, active.get(0));
        assertEquals("NewsDetail", ((ReadableMap) active.get(1)).getString("pageName"));
        assertEquals(1, ((ReadableMap) active.get(1)).getInt("active"));
    }
}
