package com.ixvimex.portfolio.ui.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.MainActivity;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.account.AccountDataProvider;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.market.CoinAvgMarketActivity;
import com.ixvimex.portfolio.react.RNBaseActivity;
import com.ixvimex.portfolio.share.wechat.WXShareActivity;
import com.ixvimex.portfolio.widget.ShareViewBuilder;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;

import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.locale.LocaleManager;
import app.common.core.web.UrlHelper;
import app.common.core.navigation.ActivityNavigator;
import app.common.core.navigation.CopyTradeNavigator;
import app.common.core.FeatureFlags;
import lib.core.app.util.ServerHosts;
import shared.core.app.session.AppEnvironment;
import app.common.core.helper.NavigationHelper;
import app.client.core.widget.ShareSender;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebActivity extends BaseActivity {
  /**
   * Null when the intent has no usable URL.
   */
  public String url;
  @BindView(R.id.progress_bar) public ProgressBar progressBar;
  @BindView(R.id.contentWebView) public BridgeWebView mWebView;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_web);
    // Binding needs the layout set first; progressBar and mWebView stay null until this runs.
    ButterKnife.bind(this);
    parseIntentData(getIntent());

    setupWebView();

    // Answers with a fixed interface-version string; a call with no callback gets nothing.
    mWebView.registerHandler("getNativeInterfaceVersion", (data, function) -> {
      if (function != null) {
        function.onCallBack("20201123");
      }
    });

    // Each handler gets the raw string the page sent as data and a callback that may be null.
    mWebView.registerHandler("getNativeToken", this::handleGetNativeToken);

    mWebView.registerHandler("getImportedBalances", this::handleGetImportedBalances);
    mWebView.registerHandler("sharePoster", this::handleSharePoster);
    mWebView.registerHandler("userLogin", this::handleUserLogin);
    mWebView.registerHandler("closeWeb", this::handleCloseWeb);
    mWebView.registerHandler("setTitle", this::handleSetTitle);
    mWebView.registerHandler("userImportKey", this::handleUserImportKey);
    mWebView.registerHandler("goShareNews", this::handleGoShareNews);
    mWebView.registerHandler("openLine", this::handleOpenLine);
    mWebView.registerHandler("openUrlWithBrowser", this::handleOpenUrlWithBrowser);
    mWebView.registerHandler("share2019YearsReport", this::handleShare2019Report);
    mWebView.registerHandler("openCoinDetails", this::handleOpenCoinDetails);
    mWebView.registerHandler("copyTradeOrder", this::handleCopyTradeOrder);

    // Loaded after every handler is registered, so calls from the page's scripts find their
    // handler.
    mWebView.loadUrl(url);
  }

  @Override
  public void onDestroy() {
    // The WebView is blanked and cleared, detached from its parent, and only then destroyed, since
    // destroy expects a view already removed from the hierarchy. Any exception is swallowed so
    // super.onDestroy still runs.
    try {
      if (null != mWebView) {
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        mWebView.clearHistory();

        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        mWebView = null;
      }
    } catch (Exception e) {
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    mWebView.onPause();
    // pauseTimers is process-wide and pauses JavaScript timers in every WebView; onResume resumes
    // them.
    mWebView.pauseTimers();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    mWebView.onResume();
    mWebView.resumeTimers();
  }

  @Override
  public void onBackPressed() {
    // Back first walks the WebView's own history and leaves the activity only when no page
    // remains.
    if (mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  public static boolean openUrl(@NonNull Context context, @NonNull String url) {
    final UrlHelper urlHelper = new UrlHelper(url);
    final String realUrl = urlHelper.normalize();

    if(!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https")){
      openExternalUrl(context, realUrl);
    }else{
      Intent i = new Intent(context, WebActivity.class);
      i.putExtra("extra_url", realUrl);
      context.startActivity(i);
    }

    return true;
  }

  @SuppressLint("CheckResult")
  public static void openHomeWeb(Context context, String token) {
    openWebWithToken(context, token, false);
  }

  @SuppressLint("CheckResult")
  public static void openWebWithToken(Context context, String token, boolean myCoin) {
    // The key lookup runs off the main thread. The result is true when any key has isManual 0 and
    // a market other than "bu.simulate"; a database error is turned into false.
    Observable.just(0)
      .subscribeOn(Schedulers.io())
      .map(t -> {
        List<ApiKeyInfo> apiKeyInfos = PortfolioApplication.getInstance().getDatabase().apiKeyDao().getAllApiKeysSorted();
        for (ApiKeyInfo info : apiKeyInfos) {
          if (info.isManual == 0 && !TextUtils.equals(info.market, "bu.simulate")) {
            return Boolean.TRUE;
          }
        }
        return Boolean.FALSE;
      })
      .onErrorReturnItem(Boolean.FALSE)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(containCex -> {
        String url;
        String language = LocaleManager.getInstance().getLocaleInfo().langCode;
        String deviceId = ActivityNavigator.getDeviceId(PortfolioApplication.getInstance());
        // A missing device id is sent as "Unknown" so the parameter is never the text "null".
        if (null == deviceId) {
          deviceId = "Unknown";
        }

        // user_flag is 1 only when the user is logged in and such a key exists. Example: logged in
        // with no qualifying key gives 0.
        int userFlag = 0;
        if (AppEnvironment.getInstance().isLoggedIn() && containCex) {
          userFlag = 1;
        }
        if (myCoin) {
          url = "/candy_bub/web/mycoin.html";
        } else {
          url = "/candy_bub/web/index.html";
        }
        // Example: myCoin true gives webHost + "/candy_bub/web/mycoin.html?tk=" + token +
        // "&lang=..." + "&deviceid=..." + "&user_flag=0&channel=bu".
        url = ServerHosts.webHost + url + "?tk=" + token + "&lang=" + language + "&deviceid=" + deviceId + "&user_flag=" + userFlag + "&channel=bu";

        WebActivity.openUrl(context, url);
      }, error -> {

      });
  }

  public static void openIntentUrl(Context context, String url, WebView webView) {
    try {
      PackageManager manager = context.getApplicationContext().getPackageManager();
      Intent action = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
      action.addCategory(Intent.CATEGORY_BROWSABLE);
      action.setComponent(null);
      action.setSelector(null);
      if (action.resolveActivity(manager) != null) {
        action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(action);
        return;
      }

      String fallback = action.getStringExtra("browser_fallback_url");
      if (fallback != null) {
        webView.loadUrl(fallback);
        return;
      }

      Intent marketIntent = new Intent(Intent.ACTION_VIEW)
        .setData(Uri.parse("market://details?id=" + action.getPackage()));
      if (marketIntent.resolveActivity(manager) != null) {
        context.startActivity(marketIntent);
      }
    }
    catch (Exception e) {
    }
  }

  /**
   * Opens the URL with ACTION_VIEW in a new task. When no app resolves it, startActivity throws,
   * and the exception is only printed.
   */
  public static void openExternalUrl(Context context, String url) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      String packageName = context.getApplicationContext().getPackageName();
      ComponentName componentName = intent.resolveActivity(context.getApplicationContext().getPackageManager());
      String resolvePackageName = componentName != null ? componentName.getPackageName() : "";

      if (!packageName.equals(resolvePackageName)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void parseIntentData(@Nullable Intent intent) {
    // Reset first so a null intent leaves url null.
    url = null;
    if (null == intent) {
      return;
    }

    // parse the intent uri to extra
    final Uri uri = intent.getData();
    if (null != uri) {
      String uriUrl;

      if (!TextUtils.equals(uri.getScheme(), "http") && !TextUtils.equals(uri.getScheme(), "https")) {
        uriUrl = uri.getQueryParameter("url");
      } else {
        uriUrl = uri.toString();
      }

      if (!TextUtils.isEmpty(uriUrl) && isWebUrl(uriUrl)) {
        intent.putExtra("extra_url", uriUrl);
      }
    }

    // get the extra
    url = intent.getStringExtra("extra_url");
  }

  private static boolean isWebUrl(String value) {
    final String scheme = Uri.parse(value).getScheme();
    return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
  }

  private void closeActivity(View view) {
    finish();
  }

  public final void setupWebView() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(this::closeActivity);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Only the fixed index page prefix swaps the back arrow for a close icon.
    if(url != null && url.startsWith("https://ticker.app.example/candy/web/index.html")){
      toolbar.setNavigationIcon(R.drawable.ic_close_24dp);
    }

    final WebSettings settings = mWebView.getSettings();

    // auto zoom
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);

    // Enable built in zoom control
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);

    // load setting
    settings.setLoadsImagesAutomatically(true);
    settings.setDefaultTextEncodingName("utf-8");

    // enable js
    settings.setJavaScriptEnabled(true);

    // enable cache
    settings.setBlockNetworkImage(false);
    configureWebCache(settings);

    // allow http, https mixed
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // keep file urls confined to their own origin
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setAllowFileAccessFromFileURLs(false);

    // Hardware layer for rendering; progress events below drive the progress bar.
    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {

      }
    });

    // The bridge client is kept as a delegate, not installed directly, so this client can add
    // progress handling and its own URL routing.
    BridgeWebViewClient fallback = new BridgeWebViewClient(mWebView);
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // The bridge client puts the page's side of the bridge into each loaded page.
        fallback.onPageFinished(view, url);
        progressBar.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (fallback.shouldOverrideUrlLoading(view, url)) {
          return true;
        }

        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
          return false;
        }
        if (url.startsWith("intent://")) {
          openIntentUrl(WebActivity.this, url, mWebView);
        } else {
          openExternalUrl(WebActivity.this, url);
        }
        return true;
      }
    });
  }

  /**
   * LOAD_DEFAULT uses cached content until it expires. DOM storage, database and app cache are
   * enabled only when a cache directory exists, and that directory holds the app cache.
   */
  public final void configureWebCache(WebSettings settings) {
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);

    final File cacheDir = getCacheDir();
    if (cacheDir != null) {
      final String appCachePath = cacheDir.getAbsolutePath();
      settings.setDomStorageEnabled(true);
      settings.setDatabaseEnabled(true);
      settings.setAppCacheEnabled(true);
      settings.setAppCachePath(appCachePath);
    }
  }

  /**
   * The page is answered before finish, while the bridge is still alive.
   */
  private void handleCloseWeb(String data, CallBackFunction function) {
    if (function != null) {
      function.onCallBack("success");
    }

    finish();
  }

  /**
   * Expects JSON with a "title" field; an empty data string or title leaves the toolbar alone. It
   * answers "success" in both cases.
   */
  private void handleSetTitle(String data, CallBackFunction function) {
    if (!TextUtils.isEmpty(data)) {
      Gson gson = new Gson();
      AccountDataProvider.TitleInfo info = gson.fromJson(data, AccountDataProvider.TitleInfo.class);

      if (!TextUtils.isEmpty(info.title)) {
        setToolbarTitle(info.title);
      }
    }

    if (function != null) {
      function.onCallBack("success");
    }
  }

  /**
   * Opens MainActivity on tab 0 and answers "success" without waiting for the result.
   */
  private void handleUserImportKey(String data, CallBackFunction function) {
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra("extra_tab", 0);
    startActivity(intent);

    if (function != null) {
      function.onCallBack("success");
    }
  }

  /**
   * When the feature flag is off, nothing opens, but the page still gets "success".
   */
  private void handleGoShareNews(String data, CallBackFunction function) {
    if (FeatureFlags.shareNewsEnabled) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.putExtra("extra_tab", 4);
      startActivity(intent);
    }

    if (function != null) {
      function.onCallBack("success");
    }
  }

  /**
   * The "text" field is used as the URI of a VIEW intent. A missing field, bad JSON or no handling
   * app all answer "fail".
   */
  private void handleOpenLine(String data, CallBackFunction function) {
    try {
      JSONObject jsonString = new JSONObject(data);
      Intent lineIntent = new Intent();
      lineIntent.setData(Uri.parse(jsonString.getString("text")));
      lineIntent.setAction("android.intent.action.VIEW");
      startActivity(lineIntent);

      if (function != null) {
        function.onCallBack("success");
      }
    } catch (JSONException | ActivityNotFoundException e) {
      e.printStackTrace();
      if (function != null) {
        function.onCallBack("fail");
      }
    }
  }

  /**
   * The raw data string is the URL; "success" is sent even when openExternalUrl fails.
   */
  private void handleOpenUrlWithBrowser(String data, CallBackFunction function) {
    openExternalUrl(this, data);

    if (function != null) {
      function.onCallBack("success");
    }
  }

  private void handleShare2019Report(String data, CallBackFunction function) {
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.grid_report_2019);
    // The current page URL, minus "&device=app", goes into the share bundle under "qrcode".
    final String qrcode = mWebView.getUrl().replace("&device=app","");
    Bundle source = new Bundle();
    source.putString("qrcode", qrcode);

    final ShareSender helper = new ShareSender(this, bitmap, null, 12);
    helper.send(ShareViewBuilder.Type.GRID_REPORT, source, null);

    if (function != null) {
      function.onCallBack("success");
    }
  }

  /**
   * optString gives "" for a missing key, so absent fields reach start as empty strings rather
   * than failing; only unparsable JSON answers "fail".
   */
  private void handleOpenCoinDetails(String data, CallBackFunction function) {
    try {
      JSONObject jsonString = new JSONObject(data);

      String base = jsonString.optString("base");
      String fullName = jsonString.optString("fullName");
      String from = jsonString.optString("from");

      CoinAvgMarketActivity.start(this, base, fullName, from);

      if (function != null) {
        function.onCallBack("success");
      }
    } catch (JSONException e) {
      e.printStackTrace();
      if (function != null) {
        function.onCallBack("fail");
      }
    }
  }

  private void handleCopyTradeOrder(String data, CallBackFunction function) {
    // Builds a map from market to that market's first key with isManual not 1, in getAllApiKeys
    // order. A later key for the same market is skipped. A database error answers "fail".
    Flowable.just(0)
            .subscribeOn(Schedulers.io())
            .map(integer -> {
              List<ApiKeyInfo> apiKeyInfos = PortfolioApplication.getInstance().getDatabase().apiKeyDao().getAllApiKeys();
              HashMap<String, ApiKeyInfo> keyMap = new HashMap<>();
              for (ApiKeyInfo apiKeyInfo : apiKeyInfos) {
                if (!keyMap.containsKey(apiKeyInfo.market) && apiKeyInfo.isManual != 1) {
                  keyMap.put(apiKeyInfo.market, apiKeyInfo);
                }
              }
              return keyMap;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(keyMap -> importTradeOrders(data, function, keyMap),
                    error -> {
                      if (function != null) {
                        function.onCallBack("fail");
                      }
                    });
  }

  /**
   * The first entry of marketList that has a key wins. Example: ["a","b"] with keys only for "b"
   * answers "success" and opens copy trade on "b". With no match, it answers "import_api" and
   * opens key import for "a". A missing marketList throws, and the exception message becomes the
   * answer.
   */
  private void importTradeOrders(String data, CallBackFunction function, HashMap<String, ApiKeyInfo> keyMap) throws Exception {
    try {
      JSONObject jsonString = new JSONObject(data);

      JSONArray marketList = jsonString.optJSONArray("marketList");
      String base = jsonString.optString("base");
      String quote = jsonString.optString("quote");
      String copyTradeData = jsonString.optString("copyTradeData");

      if (marketList.length() == 0) {
        function.onCallBack("invalid params");
        return;
      }

      String availExchange = null;
      for (int i = 0; i < marketList.length(); i++) {
        String exName = marketList.optString(i);
        if (keyMap.containsKey(exName)) {
          availExchange = exName;
          break;
        }
      }

      if (availExchange != null) {
        if (function != null) {
          function.onCallBack("success");
        }

        CopyTradeNavigator.openCopyTrade(this, availExchange, base, quote, "bot", copyTradeData);
      } else {
        if (function != null) {
          function.onCallBack("import_api");
        }

        NavigationHelper.openApiKeyImport(this, marketList.optString(0));
      }
    } catch (Exception e) {
      e.printStackTrace();

      if (function != null) {
        function.onCallBack(e.getMessage());
      }
    }
  }

  /**
   * A page outside the web host gets no answer at all. The observer is attached before the token
   * refresh; if the LiveData already holds a value, that value may be the one sent.
   */
  private void handleGetNativeToken(String data, CallBackFunction function) {
    if (!isAppPage(mWebView.getUrl())) {
      return;
    }
    answerOnce(AccountDataProvider.getInstance().getAccountLiveData(), function);

    AppEnvironment.getInstance().refreshToken(AppEnvironment.getInstance().getToken());
  }

  private void handleGetImportedBalances(String data, CallBackFunction function) {
    if (!isAppPage(mWebView.getUrl())) {
      return;
    }
    // Sets the refresh trigger before observing, so the answer may be the fresh balances or a
    // value already held.
    AccountDataProvider.getInstance().setRefreshTrigger(true);
    answerOnce(AccountDataProvider.getInstance().getBalanceLiveData(), function);
  }

  /** The account's token and balances go only to pages on the app's own web host. */
  private static boolean isAppPage(String pageUrl) {
    Uri page = Uri.parse(pageUrl == null ? "" : pageUrl);
    Uri web = Uri.parse(ServerHosts.webHost);
    return TextUtils.equals(page.getScheme(), web.getScheme()) && TextUtils.equals(page.getAuthority(), web.getAuthority());
  }

  /** The page takes one answer per call, so the observer goes after the first value. */
  private <T> void answerOnce(LiveData<T> data, CallBackFunction function) {
    Gson gson = new Gson();
    data.observe(this, new Observer<T>() {
      @Override
      public void onChanged(T value) {
        // Removed before answering, so a later value cannot call the same callback again. Gson
        // turns a null value into "null".
        data.removeObserver(this);
        if (function != null) {
          function.onCallBack(gson.toJson(value));
        }
      }
    });
  }

  private void handleSharePoster(String data, CallBackFunction function) {
    // The raw data string is passed on unparsed.
    WXShareActivity.start(this, data);

    if (function != null) {
      function.onCallBack("success");
    }
  }

  private void handleUserLogin(String data, CallBackFunction function) {
    if (function != null) {
      function.onCallBack("success");
    }

    // Finishing only schedules teardown, so this activity can still start the sign-in screen right
    // after.
    finish();

    RNBaseActivity.startSignIn(this, null);
  }
}
