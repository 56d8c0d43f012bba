package com.ixvimex.portfolio.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lib.core.app.util.ServerHosts;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void thePagesBridgeCallsReachTheHandlersAndGetTheirAnswers() {
        Intent intent = new Intent().putExtra("extra_url", "https://app.example/page");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity activity = controller.get();
        assertEquals("https://app.example/page", shadowOf(activity.mWebView).getLastLoadedUrl());

        WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();
        // Finishing a page injects the bridge script, seen as the last URL the view loaded.
        client.onPageFinished(activity.mWebView, "https://app.example/page");
        assertTrue(shadowOf(activity.mWebView).getLastLoadedUrl().contains("WebViewJavascriptBridge"));

        // True means the client handles the URL itself instead of letting the view navigate; the
        // answer carries the same callback id, 7.
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "jsbridge://call/getNativeInterfaceVersion/7?data="));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:WebViewJavascriptBridge._answer(\"7\",\"20201123\")", shadowOf(activity.mWebView).getLastLoadedUrl());

        // The data is the URL-encoded JSON object whose title field is Rewards.
        client.shouldOverrideUrlLoading(activity.mWebView, "jsbridge://call/setTitle/8?data=%7B%22title%22%3A%22Rewards%22%7D");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rewards", activity.getSupportActionBar().getTitle());

        // Closing needs no idle: the activity is finishing as soon as the call returns.
        client.shouldOverrideUrlLoading(activity.mWebView, "jsbridge://call/closeWeb/9?data=");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAccountGoesOnlyToPagesOnTheAppsWebHost() {
        Intent intent = new Intent().putExtra("extra_url", ServerHosts.webHost + "candy_bub/web/index.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();
        // On the app's web host the call is answered, and with no account signed in the answer
        // says not login.
        client.shouldOverrideUrlLoading(activity.mWebView, "jsbridge://call/getNativeToken/11?data=");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.mWebView).getLastLoadedUrl().contains("not login"));

        activity.mWebView.loadUrl("https://elsewhere.example/page");
        client.shouldOverrideUrlLoading(activity.mWebView, "jsbridge://call/getNativeToken/12?data=");
        client.shouldOverrideUrlLoading(activity.mWebView, "jsbridge://call/getImportedBalances/13?data=");
        shadowOf(Looper.getMainLooper()).idle();
        // After the view moves to another host neither call is answered, so the last loaded URL is
        // still that page.
        assertEquals("https://elsewhere.example/page", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void aPageWithoutUrlOpensAndALinkNoAppTakesAnswersFail() {
        // With no extra_url at all the activity still opens.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent()).setup().get();
        // With activity checking on, Robolectric throws when no activity resolves a started
        // intent, and the handler answers fail.
        shadowOf(activity.getApplication()).checkActivities(true);
        WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();
        client.shouldOverrideUrlLoading(activity.mWebView, "jsbridge://call/openLine/10?data=" + Uri.encode("{\"text\":\"nothing://x\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:WebViewJavascriptBridge._answer(\"10\",\"fail\")", shadowOf(activity.mWebView).getLastLoadedUrl());
    }
}
