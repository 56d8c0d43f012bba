/*
 * Robolectric tests that drive the React Native page modules (FakeNavigator, Router, Login) as JS
 * would and check the intents they start. setUp takes the manager from ReactInstanceHolder, begins
 * building its context and resumes it with a plain AppCompatActivity as the host. Each test looks
 * up a module by its JS name through the module helper, calls its methods with a JsPromise from
 * RNModulesTest, and reads the started intents back from the shadow application in the order they
 * were queued.
 */
package com.ixvimex.portfolio.react;

import static com.ixvimex.portfolio.react.RNModulesTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReadableMap;
import com.ixvimex.portfolio.MainActivity;
import com.ixvimex.portfolio.react.RNModulesTest.JsPromise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The modules that open and close React pages, as JS calls them. */
@RunWith(RobolectricTestRunner.class)
public class RNPageModulesTest {
    private ReactInstanceManager manager;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        manager = ReactInstanceHolder.INSTANCE.getReactInstance();
        manager.createReactContextInBackground();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Resuming with a live activity gives the manager a host activity, which the modules that
        // start or finish pages work from.
        manager.onHostResume(activity);
    }

    /**
     * The cast to T is unchecked, so a module of the wrong class fails with ClassCastException
     * where the caller assigns the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private <T extends NativeModule> T module(String name) {
        return (T) manager.getNativeModule(name);
    }

    /**
     * Each call removes and returns the oldest started intent not yet read, or null once none
     * remain, so a test must read intents in the order the code started them.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void fakeNavigatorLeavesTheRnPages() {
        Bundle props = new Bundle();
        RNBaseActivity.startModule("LinkPicker", props, activity);
        // Each page is built from the intent startModule just queued, which leaves two LinkPicker
        // pages with latest on top of previous.
        RNBaseActivity previous = Robolectric.buildActivity(RNBaseActivity.class, nextStarted()).setup().get();
        RNBaseActivity.startModule("LinkPicker", props, activity);
        RNBaseActivity latest = Robolectric.buildActivity(RNBaseActivity.class, nextStarted()).setup().get();
        RNFakeNavigatorModule navigator = module("FakeNavigator");
        navigator.gotoMainPage();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // gotoMainPage queues a MainActivity intent carrying extra_tab 2.
        assertEquals(2, main.getIntExtra("extra_tab", -1));
        // Both pages must be finishing afterwards, not just the top one.
        navigator.closePreviousPage();
        assertTrue(latest.isFinishing());
        assertTrue(previous.isFinishing());
    }

    @Test
    public void routerChecksAndOpensLinks() {
        RNRouterModule router = module("Router");
        JsPromise can = new JsPromise();
        // The same promise is reused: the valid link resolves true, and the empty one then sets
        // its error to exactly "Invalid URL: ".
        router.canOpenURL("bupf://app.example/news/detail?id=1", can);
        assertEquals(true, can.value);
        router.canOpenURL("", can);
        assertEquals("Invalid URL: ", can.error);

        JsPromise opened = new JsPromise();
        router.openURL("bupf://app.example/page/calculator", opened);
        assertEquals(true, opened.value);
        // The started intent carries the URL unchanged as its data string.
        assertEquals("bupf://app.example/page/calculator", nextStarted().getDataString());

        router.jumpToLink(opened);
        // jumpToLink queues an intent whose extra_tab is 4.
        assertEquals(4, nextStarted().getIntExtra("extra_tab", -1));
        router.selectOtherLink("[\"a\"]", opened);
        Intent picker = nextStarted();
        // The picker is the LinkPicker React page, named through the same ModuleNameKey extra used
        // for the sign-in page below.
        assertEquals("LinkPicker", picker.getStringExtra("ModuleNameKey"));
        router.openGooglePlayForTrader("com.example.trader", "Trader", opened);
        // The Play Store intent is nested inside the started one as EXTRA_INTENT, its URL built
        // from the package id passed in.
        Intent play = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.trader", play.getDataString());

        JsPromise initial = new JsPromise();
        router.getInitialURL(initial);
        // With no launch link, the initial URL resolves to null.
        assertNull(initial.value);

        // in-app links open the app's own screen (a device throws when no filter matches)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, the intent must match a filter declared in the manifest, and
        // it has to resolve to RNBaseActivity.
        router.openURLInApp("bupf://app.example/page/coin_search?keyword=btc", opened);
        assertEquals(RNBaseActivity.class.getName(),
                nextStarted().resolveActivity(activity.getPackageManager()).getClassName());
    }

    @Test
    public void captchaOnTheSignInScreen() {
        Intent signIn = new Intent(activity, RNBaseActivity.class).putExtra("ModuleNameKey", "MainRouter");
        // A MainRouter page is built and made the host, so the Login module runs with that page as
        // its current activity.
        RNBaseActivity router = Robolectric.buildActivity(RNBaseActivity.class, signIn).setup().get();
        manager.onHostResume(router);
        JsPromise auth = new JsPromise();
        ((RNLoginModule) module("Login")).getGeeTestAuth(
                map("{\"success\":1,\"gt\":\"g\",\"challenge\":\"c1\",\"new_captcha\":true}"), auth);
        // The resolved map carries the challenge from the input ("c1") under geetest_challenge.
        assertEquals("c1", ((ReadableMap) auth.value).getString("geetest_challenge"));
    }
}
