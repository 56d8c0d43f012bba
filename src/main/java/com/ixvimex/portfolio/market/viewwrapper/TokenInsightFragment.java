/*
 * Shows the TokenInsight landing page for one coin inside a WebView. onCreateView binds the views,
 * configures the WebView, reads a coin-name-to-token-code map from a bundled asset, and then
 * builds the page URL from the fragment arguments, the locale and night mode. loadCoinList must
 * run before loadTokenPage because the URL builder reads coinList. A progress bar follows page
 * loading, and the lifecycle overrides pause, resume and finally tear down the WebView.
 */
package com.ixvimex.portfolio.market.viewwrapper;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.theme.NightMode;
import app.core.main.ui.base.BaseFragment;
import app.locale.LocaleManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public final class TokenInsightFragment extends BaseFragment {

    @BindView(R.id.contentWebView)
    public BridgeWebView mWebView;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    // Coin name to TokenInsight token code, read from the bundled asset.
    public Map<String, String> coinList;

    @NonNull
    public static TokenInsightFragment newInstance(String symbol, String name) {
        // symbol and name are stored under keys that loadTokenPage reads back: name is the lookup
        // key into coinList and symbol is the fallback token code.
        TokenInsightFragment ret = new TokenInsightFragment();
        Bundle arguments = new Bundle();
        arguments.putString("symbol", symbol);
        arguments.putString("name", name);
        ret.setArguments(arguments);
        return ret;
    }

    public final void setupWebView(View view) {
        // The shared act_web layout has its own title bar, which this screen hides.
        view.findViewById(R.id.title_bar).setVisibility(View.GONE);
        final WebSettings webSettings = this.mWebView.getSettings();
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons are not shown.
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // JavaScript is enabled above, while scripts loaded from file URLs are kept from reaching
        // other origins or files.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        this.mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // progress runs from 0 to 100 as the page loads.
                progressBar.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }
        });
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // INVISIBLE hides the bar but keeps its layout space, so the page does not shift.
                TokenInsightFragment.this.progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                TokenInsightFragment.this.progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public final void loadCoinList() {
        // try-with-resources closes the reader and the stream even when parsing fails.
        try (final InputStream inputStream = getHostContext().getAssets().open("TokenInsightCoinList.json");
             final InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {
            final Gson gson = new GsonBuilder().create();
            coinList = gson.fromJson(inputStreamReader, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (IOException ioEx) {
            // On a read failure coinList stays null, and loadTokenPage then falls back to the
            // symbol argument.
            ioEx.printStackTrace();
        }
    }

    public final void loadTokenPage() {
        // Requires arguments set through newInstance; without them getArguments() is null and this
        // throws.
        final String symbol = getArguments().getString("symbol");
        final String name = getArguments().getString("name");

        final boolean isCN = LocaleManager.getInstance().isChinese();
        final boolean isDark = NightMode.isNightMode();
        final String theme = isDark ? "dark" : "light";
        final String language = isCN ? "zh-cn" : "en-us";
        String tokenCode = null;
        if (coinList != null && coinList.size() > 0) {
            tokenCode = coinList.get(name);
        }
        // Covers a missing map, a name absent from it, or a name mapped to an empty code, e.g.
        // name "Foo" not in the asset with symbol "FOO" gives tokenCode "FOO".
        if (TextUtils.isEmpty(tokenCode)) tokenCode = symbol;
        final String path = "https://tokenin.cn/landing/v2/?exchangeCode=ixvimex&tokenCode=%s&theme=%s&language=%s";
        // e.g. tokenCode "BTC", night mode on and a non-Chinese locale give
        // ...tokenCode=BTC&theme=dark&language=en-us.
        final String url = String.format(path, tokenCode, theme, language);
        this.mWebView.loadUrl(url);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain contentWebView and progress_bar, since the binding treats both
        // as required.
        final View rootView = inflater.inflate(R.layout.act_web, container, false);
        ButterKnife.bind(this, rootView);
        setupWebView(rootView);
        loadCoinList();
        loadTokenPage();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mWebView.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        this.mWebView.resumeTimers();
    }

    @Override
    public void onPause() {
        // The WebView is paused before super.onPause, mirroring onResume where it resumes after
        // super.
        this.mWebView.onPause();
        this.mWebView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            if (this.mWebView != null) {
                // Blank content and cleared history come before detaching from the parent and
                // destroy(); any exception in this teardown is ignored so super.onDestroy still
                // runs.
                this.mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                this.mWebView.clearHistory();
                ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
                this.mWebView.destroy();
                this.mWebView = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
