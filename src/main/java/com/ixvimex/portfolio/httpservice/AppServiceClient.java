/*
 * Builds, once per process, a shared set of Retrofit service proxies and the OkHttp clients behind
 * them. Three clients differ mainly in their interceptor: one appends the common device and locale
 * query parameters, one also forces cache revalidation against a 10 MiB disk cache, and one adds
 * version fields. The constructor creates the clients first and then every service except the
 * order service, which getOrderService builds on first use. Callers reach the proxies through
 * getInstance and the getters. The static factories build further clients with other timeouts that
 * this class does not hold itself.
 */
package com.ixvimex.portfolio.httpservice;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.utils.NetworkUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import lib.core.app.api.AccountBookService;
import lib.core.app.api.AssetService;
import lib.core.app.api.CandleService;
import lib.core.app.api.CandyService;
import lib.core.app.api.CoinService;
import lib.core.app.api.DateGsonService;
import lib.core.app.api.MarketService;
import lib.core.app.api.OrderService;
import lib.core.app.api.PushStatsService;
import lib.core.app.api.RankService;
import lib.core.app.api.RefreshService;
import lib.core.app.api.TickerService;
import lib.core.app.api.WalletService;
import lib.core.app.api.WebsiteService;
import app.locale.LocaleManager;
import app.common.core.navigation.ActivityNavigator;
import lib.core.app.util.ServerHosts;
import lib.core.base.net.AppCallAdapterFactory;
import lib.web.http.okhttp.cookie.AppCookieJar;
import lib.web.http.okhttp.cookie.OkHttpConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppServiceClient {
    /**
     * Each service field stays null until its init method runs; the constructor fills all but
     * orderService, and each init method does nothing when its field is already set.
     */
    public DateGsonService dateGsonService;
    public TickerService tickerService;
    public AssetService assetService;
    public MarketService marketService;
    public WalletService walletService;
    public RefreshService refreshService;
    public CoinService coinService;
    public OrderService orderService;
    public NewsService newsService;
    public HuoXingLoginService huoXingLoginService;
    public RankService rankService;
    public CandyService candyService;
    public CandleService candleService;
    public WebsiteService websiteService;
    public AccountBookService accountBookService;
    public PushStatsService pushStatsService;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; the disk cache reads this value once in the
     * constructor, so changing it later does not resize an existing instance's cache.
     */
    public static int CACHE_SIZE = 10 * 1024 * 1024; // 10M
    /**
     * client carries authInterceptor, cacheClient carries noCacheInterceptor plus the disk cache,
     * and versionClient carries versionInterceptor; every service built on the same client shares
     * that client's connection pool.
     */
    public OkHttpClient client, cacheClient, versionClient;
    public Cache cache;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock keeps two threads that both saw null from each building
     * a full client set. It relies on instance being volatile, so a thread never reads a partly
     * constructed object.
     */
    public static AppServiceClient getInstance() {
        if (instance == null) {
            synchronized (AppServiceClient.class) {
                if (instance == null) {
                    instance = new AppServiceClient();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers, including the three interceptors declared further down, run before this
     * body, so they are non-null when passed to the client factories here. The clients must exist
     * before the init calls, because each Retrofit builder reads them.
     */
    public AppServiceClient() {
        // The cache lives in the application's cache directory, so construction depends on the
        // application instance being available.
        cache = new Cache(PortfolioApplication.getInstance().getCacheDir(), CACHE_SIZE);
        client = createClient(authInterceptor);
        // Only this client gets the disk cache and the TLS 1.2 step for old Android versions.
        cacheClient = buildClient(noCacheInterceptor, cache, true);
        versionClient = createClient(versionInterceptor);

        // initOrderService is left out of this sequence; getOrderService creates that proxy when
        // it is first requested.
        initTickerService();
        initAssetService();
        initMarketService();
        initDateGsonService();

        initWalletService();
        initRefreshService();
        initCoinService();

        initNewsService();
        initLoginService();
        initRankService();
        initCandyService();
        initCandleService();
        initWebsiteService();
        initAccountBookService();
        initPushStatsService();
    }

    public static volatile AppServiceClient instance = null;

    @NonNull
    public static Map<String, String> commonParams() {
        // A new map is built on each call, so callers such as versionInterceptor can add keys
        // without affecting other requests. Values are read at call time, so a change of locale or
        // time zone shows up in the next request.
        Map<String, String> params = new HashMap<>();
        // For example, if the locale lookup throws, the request still carries device_id, app_ver,
        // os, os_api and the time-zone keys, but no language, brand, model or pkg keys.
        try {
            params.put("device_id", ActivityNavigator.getDeviceId(PortfolioApplication.getInstance()));
            // versionInterceptor sends this same fixed number again under the key version.
            params.put("app_ver", String.valueOf(211000004));
            params.put("os", "Android");
            params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();
            // When no time zone is available, both tz keys are left out.
            if (tz != null) {
                params.put("tz_name", tz.getID());
                // getOffset returns milliseconds for the current instant, daylight saving
                // included; dividing by 1000 gives seconds, so an offset of 28,800,000 ms is sent
                // as "28800".
                params.put("tz_offset", String.valueOf(tz.getOffset(System.currentTimeMillis()) / 1000));
            }
            LocaleManager.LocaleInfo langInfo = LocaleManager.getInstance().getLocaleInfo();
            params.put("sys_lang", langInfo.language);
            params.put("sys_region", langInfo.country);
            params.put("app_lang", LocaleManager.getInstance().getLocaleInfo().langCode);
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("pkg", "com.ixvimex.portfolio");
        } catch (Exception ex) {
            // Errors are ignored; whatever parameters were gathered are still used.
        }
        return params;
    }

    @NonNull
    public static OkHttpClient createClient(@Nullable Interceptor authInterceptor) {
        return buildClient(authInterceptor, null, false);
    }

    @NonNull
    public static OkHttpClient buildClient(@Nullable Interceptor authInterceptor,
                                           @Nullable Cache cache, boolean allowTls12) {
        // Connect, read and write each get 20,000 ms, and each limit applies to its own phase
        // rather than to the whole call.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS);

        // Added as an application interceptor, so it runs once per call and before the cache;
        // cached responses are therefore keyed by the URL that already carries the added
        // parameters.
        if (authInterceptor != null) {
            clientBuilder.addInterceptor(authInterceptor);
        }

        if (cache != null) {
            clientBuilder.cache(cache);
        }

        // Runs only when requested and on API 21 or lower. If enabling fails, the stack trace is
        // printed and the client is still built without the step.
        if (allowTls12 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            try {
                NetworkUtil.enableTls12(clientBuilder);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return clientBuilder.build();
    }

    /**
     * In OkHttp a timeout of 0 means no timeout, so a stalled call here waits indefinitely. Failed
     * connections are not retried, and cookies go through AppCookieJar. OkHttpConfig.apply runs
     * last, so any setting it changes replaces the ones above.
     */
    public static OkHttpClient createCookieClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .cookieJar(new AppCookieJar());

        OkHttpConfig.apply(clientBuilder);
        return clientBuilder.build();
    }

    /**
     * Uses a 12 s connect timeout with short 3 s read and write timeouts; the 10 s ping interval
     * applies to HTTP/2 and web socket connections made through this client. Its interceptor
     * repeats authInterceptor's logic, so this static client adds the same query parameters
     * without needing an AppServiceClient instance.
     */
    public static OkHttpClient createPollingClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(12 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                .pingInterval(10 * 1000, TimeUnit.MILLISECONDS);
        Interceptor ins = new ParamInterceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HttpUrl.Builder builder = original.url().newBuilder();
                addQueryParams(builder, commonParams());
                Request.Builder requestBuilder = original.newBuilder().url(builder.build());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
        clientBuilder.addInterceptor(ins);
        return clientBuilder.build();
    }

    /**
     * Retrofit tries call adapters in the order they were added: RxJava return types go to
     * RxJava2CallAdapterFactory first, other types are offered to AppCallAdapterFactory, and plain
     * Call falls back to the built-in adapter. Each service gets its own single-thread executor,
     * and callbacks for enqueued Calls run there rather than on the main thread.
     */
    public final void initTickerService() {
        if (tickerService == null) {
            tickerService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.API_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(TickerService.class);
        }
    }

    /**
     * Same setup as the ticker service, but against ASSET_HOST.
     */
    public final void initAssetService() {
        if (assetService == null) {
            assetService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.ASSET_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(AssetService.class);
        }
    }

    public final void initMarketService() {
        if (marketService == null) {
            marketService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.MARKET_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(MarketService.class);
        }
    }

    /**
     * Uses the same host and client as the ticker service, but its Gson reads Date fields as Unix
     * seconds through DateDeserializer; services built with the plain
     * GsonConverterFactory.create() keep Gson's default date handling.
     */
    public final void initDateGsonService() {
        if (dateGsonService == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // A fresh GsonBuilder is used here, so this adapter affects only this service's
            // converter.
            gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
            dateGsonService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.API_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(DateGsonService.class);
        }
    }

    /**
     * Rebuilds the URL with commonParams appended, calling it per request so each request carries
     * current values; newBuilder keeps the method, headers and body.
     */
    public Interceptor authInterceptor = new ParamInterceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            HttpUrl.Builder builder = original.url().newBuilder();
            addQueryParams(builder, commonParams());
            Request.Builder requestBuilder = original.newBuilder().url(builder.build());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    };

    /**
     * Besides the common parameters, it sets Cache-Control to max-age=0. That replaces any
     * Cache-Control header the service declared and makes the cache check a stored response with
     * the server before using it. Only cacheClient uses this interceptor.
     */
    public Interceptor noCacheInterceptor = new ParamInterceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            HttpUrl.Builder builder = original.url().newBuilder();
            addQueryParams(builder, commonParams());
            CacheControl cacheControl = new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build();
            Request.Builder requestBuilder = original.newBuilder()
                    .cacheControl(cacheControl)
                    .url(builder.build());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    };

    /**
     * Adds version with the same number as app_ver. It puts pkg again with the value commonParams
     * already set, so the map still holds one pkg key. Even if commonParams stopped early on an
     * exception, version and pkg are still sent. Changing the map affects no other request,
     * because commonParams returns a fresh map.
     */
    public Interceptor versionInterceptor = new ParamInterceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            HttpUrl.Builder builder = original.url().newBuilder();
            Map<String, String> params = commonParams();
            params.put("version", String.valueOf(211000004));
            params.put("pkg", "com.ixvimex.portfolio");
            addQueryParams(builder, params);
            Request.Builder requestBuilder = original.newBuilder().url(builder.build());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    };

    public final void initNewsService() {
        if (newsService == null) {
            newsService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.NEWS_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(NewsService.class);
        }
    }

    /**
     * Called only from getOrderService. It uses versionClient and registers no call adapter
     * factory, so OrderService methods must use return types Retrofit handles by default, such as
     * Call.
     */
    public final void initOrderService() {
        if (orderService == null) {
            orderService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.ORDER_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(versionClient)
                    .build()
                    .create(OrderService.class);
        }
    }

    /**
     * The only service on cacheClient, so its responses pass through the disk cache under
     * noCacheInterceptor's forced revalidation.
     */
    public final void initRefreshService() {
        if (refreshService == null) {
            refreshService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.REFRESH_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(cacheClient)
                    .build()
                    .create(RefreshService.class);
        }
    }

    /**
     * Reads dates as Unix seconds, the same as dateGsonService, but against WALLET_HOST.
     */
    public final void initWalletService() {
        if (walletService == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
            walletService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.WALLET_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(WalletService.class);
        }
    }

    public final void initRankService() {
        if (rankService == null) {
            rankService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.RANK_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(RankService.class);
        }
    }

    public final void initCandleService() {
        if (candleService == null) {
            candleService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.CANDLE_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(CandleService.class);
        }
    }

    /**
     * From here on, the init methods take their base URLs from string literals rather than
     * ServerHosts; otherwise the setup matches the ticker service.
     */
    public final void initAccountBookService() {
        if (accountBookService == null) {
            accountBookService = new Retrofit.Builder()
                    .baseUrl("https://account-book-rest.api.portfolio-tracker.example")
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(AccountBookService.class);
        }
    }

    /**
     * No call adapter factory is registered, so CoinService methods are limited to Retrofit's
     * default return types, such as Call.
     */
    public final void initCoinService() {
        if (coinService == null) {
            coinService = new Retrofit.Builder()
                    .baseUrl("https://coin.portfolio-tracker.example")
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(CoinService.class);
        }
    }

    public final void initWebsiteService() {
        if (websiteService == null) {
            websiteService = new Retrofit.Builder()
                    .baseUrl("https://www.coin-club.example")
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(WebsiteService.class);
        }
    }

    public final void initCandyService() {
        if (candyService == null) {
            candyService = new Retrofit.Builder()
                    .baseUrl("https://candyapi.coinpedia.one")
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(CandyService.class);
        }
    }

    public final void initLoginService() {
        if (huoXingLoginService == null) {
            huoXingLoginService = new Retrofit.Builder()
                    .baseUrl("https://ssl.huoxing24.com")
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(new AppCallAdapterFactory())
                    .client(client)
                    .build()
                    .create(HuoXingLoginService.class);
        }
    }

    /**
     * The push server also takes the holdings and watch list uploads.
     */
    public final void initPushStatsService() {
        // Shares the order service's host but uses the plain parameter client, so these requests
        // carry no version key. Like the order service, it registers no call adapter factory.
        if (pushStatsService == null) {
            pushStatsService = new Retrofit.Builder()
                    .baseUrl(ServerHosts.ORDER_HOST)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(PushStatsService.class);
        }
    }

    /**
     * This getter and the others below, except getOrderService, return whatever the constructor
     * built and never create a proxy themselves.
     */
    public PushStatsService getPushStatsService() {
        return pushStatsService;
    }

    public AccountBookService getAccountBookService() {
        return accountBookService;
    }

    public AssetService getAssetService() {
        return assetService;
    }

    public CoinService getCoinService() {
        return coinService;
    }

    public WebsiteService getWebsiteService() {
        return websiteService;
    }

    public CandyService getCandyService() {
        return candyService;
    }

    public MarketService getMarketService() {
        return marketService;
    }

    public DateGsonService getDateGsonService() {
        return dateGsonService;
    }

    public TickerService getTickerService() {
        return tickerService;
    }

    public NewsService getNewsService() {
        return newsService;
    }

    @NonNull
    public OrderService getOrderService() {
        // Creates the proxy on first use, so unlike the other getters this one does not depend on
        // the constructor having built it.
        initOrderService();
        return orderService;
    }

    public RefreshService getRefreshService() {
        return refreshService;
    }

    public WalletService getWalletService() {
        return walletService;
    }

    public RankService getRankService() {
        return rankService;
    }

    public CandleService getCandleService() {
        return candleService;
    }

    // Base interceptor that appends the given parameters to the request URL's query.
    public abstract static class ParamInterceptor implements Interceptor {
        public ParamInterceptor() {}

        /**
         * OkHttp's addQueryParameter appends rather than replaces, so a key already in the request
         * URL appears twice. Entries whose key is null or empty are skipped, while values are
         * passed on as they are.
         */
        public void addQueryParams(@NonNull HttpUrl.Builder builder, @NonNull Map<String, String> params) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String paramKey = param.getKey();
                String paramValue = param.getValue();
                if (TextUtils.isEmpty(paramKey)) {
                    continue;
                }
                builder.addQueryParameter(paramKey, paramValue);
            }
        }
    }

    // Reads dates sent as Unix timestamps in seconds.
    public static final class DateDeserializer implements JsonDeserializer<Date> {
        /**
         * The enclosing class can still call this private constructor, and that is where both
         * instances in this code are created.
         */
        private DateDeserializer() {}

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // getAsLong accepts a JSON number or a numeric string. A value of 90 becomes 90 * 1000
            // = 90,000 ms after the epoch.
            long longTime = json.getAsLong();
            return new Date(longTime * 1000);
        }
    }
}
