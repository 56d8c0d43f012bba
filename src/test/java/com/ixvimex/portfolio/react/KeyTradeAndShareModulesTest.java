/*
 * Drives the app's React native modules the way JS does, each test on a fresh MainActivity whose
 * hosts point at one LocalServer shared by the whole class. Every module call goes through js(),
 * which runs it on its own thread and joins it. Work the module hands on to the main thread or to
 * background threads is awaited separately. Answers come back through JsPromise, whose get() idles
 * the main looper until the promise settles, or as events recorded in ReactContext.JS_CALLS, which
 * event() polls. Database checks go through db() on a single IO thread, because Room rejects
 * main-thread queries. start() must run first in each test so the hosts and the app's service
 * client are rebuilt on the local server.
 */
package com.ixvimex.portfolio.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonParser;
import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.MainActivity;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.config.AdConfigManager;
import com.ixvimex.portfolio.database.Market;
import com.ixvimex.portfolio.database.MarketCoinDatabase;
import com.ixvimex.portfolio.database.room.KeyInfo;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.react.fetcher.RNExFetcherModule;

import app.market.db.MarketDao;
import lib.core.app.util.ServerHosts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import server.LocalServer;

/** The key, trade, import, search, share, log and ad modules, each called as JS calls it, on the app's database and the local server. */
@RunWith(RobolectricTestRunner.class)
public class KeyTradeAndShareModulesTest {
    /**
     * One thread serves every db() read, so reads from all tests run one after another in
     * submission order.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    /**
     * Started on the first start() call and reused by every later test in this class.
     */
    private static LocalServer server;
    /**
     * Rebuilt in each start(); the import test reads the intent it starts and whether it is
     * finishing.
     */
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        if (server == null) server = LocalServer.start(0);
        // The host config has to be stored before ServerHosts.init() runs on the next line, so
        // that init picks up the local server's hosts rather than the old preference.
        PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
        ServerHosts.init();
        synchronized (AppServiceClient.class) { AppServiceClient.instance = null; } // the app start may be building one on the old hosts
        // setup() takes the activity through create, start and resume, so every test begins from a
        // freshly resumed main screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared after the activity is up, so events sent while the app started cannot satisfy
        // event() or last() in the test.
        ReactContext.JS_CALLS.clear();
    }

    @SuppressWarnings("unchecked")
    private static <T> T module(String name) {
        // The cast is unchecked, so a module of another type fails with ClassCastException at the
        // caller's assignment rather than here.
        return (T) ReactInstanceHolder.INSTANCE.getReactInstance().getNativeModule(name);
    }

    /** Runs a call on a thread of its own, as JS's calls reach native modules, and waits for it. */
    private static void js(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call, "native modules");
        thread.start();
        // join only waits for the call itself to return; anything the module posted elsewhere may
        // still be pending, which is why results are read through JsPromise.get() or event().
        thread.join();
    }

    /** A read of the app's database, off the main thread as Room wants. */
    private static <T> T db(Function<MarketCoinDatabase, T> read) throws Exception {
        Callable<T> call = () -> read.apply(PortfolioApplication.getInstance().getDatabase());
        // get() blocks the test thread until the read finishes and rethrows any failure wrapped in
        // an ExecutionException.
        return IO.submit(call).get();
    }

    /** Idles the main thread while other threads work, until done (30 s at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 600 rounds with a 50 ms sleep give the 30 s limit. Each round first runs queued
        // main-looper tasks, because under Robolectric posted main-thread work only runs when the
        // test idles the looper. A condition that turns true after about 120 ms ends the loop on
        // the fourth check.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs main-thread work queued by whatever just finished. await never fails on
        // timeout, so callers must assert the condition themselves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A promise as JS holds it. */
    static final class JsPromise implements Promise {
        /**
         * volatile because resolve and reject run on a module thread while get() polls on the test
         * thread.
         */
        volatile Object value;
        volatile String error;
        /**
         * Kept apart from value, so that resolve(null) still counts as settled.
         */
        volatile boolean settled;

        @Override public void resolve(Object value) { this.value = value; settled = true; }
        /**
         * Only the code is kept and the message is dropped, so tests compare codes such as "-1".
         */
        @Override public void reject(String code, String message) { error = code; settled = true; }
        @Override public void reject(Throwable e) { error = String.valueOf(e); settled = true; }

        /**
         * A promise that never settles fails the "settled" assertion after 30 s instead of
         * hanging. A rejected promise returns null here, and its code is read from error.
         */
        Object get() throws InterruptedException {
            await(() -> settled);
            assertTrue("settled", settled);
            return value;
        }
    }

    /** The last event sent to JS under that name, once it has been sent. */
    private static ReadableMap event(String name) throws InterruptedException {
        // Returns the latest event of that name, so an older one left from an earlier call would
        // satisfy it at once; the import test clears JS_CALLS before repeating a call for this
        // reason.
        await(() -> last(name) != null);
        return last(name);
    }

    private static ReadableMap last(String name) {
        ReadableMap found = null;
        // Iterates over a copy because module threads may append while the loop runs. found keeps
        // being overwritten, so the most recent match wins. Only calls whose first argument is the
        // name and whose second is a map count.
        for (ReactContext.JsCall call : new ArrayList<>(ReactContext.JS_CALLS)) {
            if (call.args.size() > 1 && name.equals(call.args.get(0)) && call.args.get(1) instanceof ReadableMap) found = (ReadableMap) call.args.get(1);
        }
        return found;
    }

    /**
     * The secret is derived from the api key ("k1" gives "s-k1"). Every key starts with alias
     * "old", so a rename shows up. A null cloudKeyId means the key has no cloud copy.
     */
    private static WritableMap key(String market, String apiKey, String cloudKeyId) {
        WritableMap map = Arguments.createMap();
        map.putString("market", market);
        map.putString("apikey", apiKey);
        map.putString("secretKey", "s-" + apiKey);
        map.putString("extra", "");
        map.putString("alias", "old");
        map.putString("cloudKeyId", cloudKeyId);
        return map;
    }

    private static ReadableArray keys(RNAPIKeyManagerModule keys) throws InterruptedException {
        JsPromise all = new JsPromise();
        js(() -> keys.getAPIKeys(all));
        // Waits for the module's answer and hands back its list of key rows.
        return (ReadableArray) all.get();
    }

    @Test
    public void apiKeysAreAddedRenamedByKeyOrCloudIdAndRemoved() throws Exception {
        RNAPIKeyManagerModule keys = module("APIKeyManager");
        js(() -> keys.addAPIKey(key("Binance", "k1", null)));
        js(() -> keys.addAPIKey(key("Kraken", "k2", null)));
        // The same market and api key as the first key, with an empty cloud id, so the rename has
        // to find the row by its api key.
        WritableMap rename = key("Binance", "k1", "");
        rename.putString("alias", "main");
        JsPromise renamed = new JsPromise();
        js(() -> keys.updateAlias(rename, renamed));
        // The module resolves a successful rename with 0.
        assertEquals(0, renamed.get());

        ReadableArray all = keys(keys);
        assertEquals(2, all.size());
        // Rows come back in insertion order, so only the first key carries the new alias.
        assertEquals("main", all.getMap(0).getString("alias"));
        assertEquals("old", all.getMap(1).getString("alias"));
        // A key added through addAPIKey comes back with isManual 3.
        assertEquals(3, all.getMap(0).getInt("isManual"));
        // Adding a key also stores a tradable flag under a preference key built from its api key,
        // here "key_apikey_tradable_k1".
        assertTrue(PreferenceUtils.getBoolean("key_apikey_tradable_k1", false));

        JsPromise byMarket = new JsPromise();
        js(() -> keys.getAPIKeysByMarket("Kraken", byMarket));
        // removeApiKey takes the row id read back from the module, not the api key.
        String krakenId = ((ReadableArray) byMarket.get()).getMap(0).getString("id");
        JsPromise removed = new JsPromise();
        js(() -> keys.removeApiKey(krakenId, removed));
        assertEquals(true, removed.get());
        assertEquals(1, keys(keys).size());
    }

    @Test
    public void cloudIdsAreStoredAndACloudKeyIsDeletedAfterConfirming() throws Exception {
        RNAPIKeyManagerModule keys = module("APIKeyManager");
        js(() -> keys.addAPIKey(key("Binance", "k1", null)));
        // The row id of the only stored key, used to attach the cloud id below.
        String id = keys(keys).getMap(0).getString("id");
        // The key reaches the cloud as the key screen uploads it.
        HttpURLConnection upload = (HttpURLConnection) new URL(server.baseUrl() + "api/cloud/key/upload").openConnection();
        // With output enabled, HttpURLConnection sends the body as a POST. The server answers with
        // data.key_id, the id the key has in the cloud.
        upload.setDoOutput(true);
        upload.getOutputStream().write("{\"apiKey\":\"k1\"}".getBytes(StandardCharsets.UTF_8));
        String cloudId = JsonParser.parseString(new String(upload.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("key_id").getAsString();
        WritableMap stored = Arguments.createMap();
        stored.putString("keyId", id);
        stored.putString("cloudKeyId", cloudId);
        JsPromise storing = new JsPromise();
        // updateCloudAPIKey takes a list of keyId and cloudKeyId pairs, so a single pair is
        // wrapped in an array.
        WritableArray list = Arguments.createArray();
        list.pushMap(stored);
        js(() -> keys.updateCloudAPIKey(list, storing));
        storing.get();
        assertEquals(cloudId, keys(keys).getMap(0).getString("cloudKeyId"));

        JsPromise kept = new JsPromise();
        js(() -> keys.removeCloudAPIKey(stored, kept));
        // The confirm dialog is posted to the main thread, so the looper must be idled before
        // getLatestDialog() can find it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        kept.get();
        // Declining the confirmation rejects with "-1" and leaves the cloud id stored.
        assertEquals("-1", kept.error);

        JsPromise deleting = new JsPromise();
        js(() -> keys.removeCloudAPIKey(stored, deleting));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming resolves true and clears the stored cloud id to an empty string.
        assertEquals(true, deleting.get());
        assertEquals("", keys(keys).getMap(0).getString("cloudKeyId"));

        JsPromise again = new JsPromise();
        // Asking again for a cloud key that was already deleted rejects with "-1", even when the
        // user confirms.
        js(() -> keys.removeCloudAPIKey(stored, again));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        again.get();
        assertEquals("-1", again.error);
    }

    @Test
    public void tradeSymbolsKnowTheirFavouritesWhichReachTheCloud() throws Exception {
        RNTradeSymbolManager symbols = module("TradeSymbolManager");
        WritableArray pairs = Arguments.createArray();
        // Inserted as BTC/USDT and then ETH/USDT, so row 0 of the query is BTC and row 1 is ETH.
        for (String base : new String[]{"BTC", "ETH"}) {
            WritableMap pair = Arguments.createMap();
            pair.putString("base", base);
            pair.putString("quote", "USDT");
            pairs.pushMap(pair);
        }
        js(() -> symbols.insertExchangeSymbols("Binance", pairs));
        js(() -> symbols.insertFavoriteSymbolWithExchange("Binance", "ETH", "USDT"));
        // The favourite reaches the cloud asynchronously, so the test waits for a request to the
        // add path whose body names ETH.
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api/cloud/favorite/add") && r.body.contains("ETH")));

        JsPromise query = new JsPromise();
        js(() -> symbols.queryExchangeSymbols("Binance", query));
        ReadableArray rows = (ReadableArray) query.get();
        assertFalse(rows.getMap(0).getBoolean("favorite"));
        assertTrue(rows.getMap(1).getBoolean("favorite"));

        js(() -> ((RNAPIKeyManagerModule) module("APIKeyManager")).addAPIKey(key("Binance", "k1", null)));
        js(() -> symbols.addMarketOrderItem("k1", "ETH", "USDT", "o1"));
        // The order is written asynchronously. The test polls the DAO up to 300 times, 100 ms
        // apart (30 s), before it queries through the module.
        for (int i = 0; i < 300 && db(d -> d.exchangeSymbolDao().queryMarketOrders("k1", "ETH", "USDT")).isEmpty(); i++) Thread.sleep(100);
        JsPromise orders = new JsPromise();
        js(() -> symbols.queryMarketOrdersWithKeyAndSymbol("k1", "ETH", "USDT", orders));
        assertEquals("o1", ((ReadableArray) orders.get()).getMap(0).getString("orderId"));
    }

    @Test
    public void tradeKeysAreStoredEncryptedAndReadBack() throws Exception {
        TradeApiKeyStorage storage = module("TradeApiKeyStorage");
        WritableMap key = Arguments.createMap();
        key.putString("apiKey", "pub");
        key.putString("secretKey", "secret");
        key.putString("market", "Binance");
        key.putString("extra", "");
        js(() -> storage.saveTradeApiKey("t1", key));
        KeyInfo row = null;
        // The save is asynchronous, so the test polls for the row up to 300 times, sleeping 100 ms
        // after each miss.
        for (int i = 0; i < 300 && row == null; i++, Thread.sleep(100)) row = db(d -> d.portfolioDao().getKeyInfo("t1"));
        // The stored secret must differ from the plain one, and getTradeApiKey below must turn it
        // back into "secret".
        assertNotEquals("secret", row.secretKey);

        JsPromise read = new JsPromise();
        js(() -> storage.getTradeApiKey("t1", read));
        assertEquals("secret", ((ReadableMap) read.get()).getString("secretKey"));
        assertEquals("pub", ((ReadableMap) read.get()).getString("apiKey"));
    }

    /** JS's part: answer the exchange fetch that native code asked for. */
    private static ReadableMap fetchRequest() throws InterruptedException {
        // Waits for the latest exchangeFetcherEvent and returns its data map, which carries the
        // key_id and secret the native side wants checked.
        return event("exchangeFetcherEvent").getMap("data");
    }

    @Test
    public void anImportedKeyIsCheckedByTheJsFetcherStoredAndReported() throws Exception {
        NativeImportKey importer = module("ImportKeyModule");
        RNExFetcherModule fetcher = module("ExFetcherModule");
        // The importer is told its screen is active before any import, and idling runs what that
        // posts to the main thread.
        js(() -> importer.lifecycle(true));
        shadowOf(Looper.getMainLooper()).idle();
        // The key arrives as a JSON string with key, secret and extra fields.
        js(() -> importer.onImportKey("Binance", "{\"key\":\"ik\",\"secret\":\"is\",\"extra\":\"\"}"));
        ReadableMap request = fetchRequest();
        assertEquals("is", request.getString("secret"));
        // Plays JS: it answers the fetch for the same key_id with a balance of 1.5 BTC.
        js(() -> fetcher.onBalance("Binance", request.getString("key_id"), "[{\"currency\":\"BTC\",\"total\":1.5}]"));
        // Code 0 reports a newly stored key. The balance answer also leaves exactly one stored BTC
        // row.
        assertEquals(0, event("ImportKeyEvent").getInt("code"));
        assertNotNull(db(d -> d.apiKeyDao().findByApiKey("ik")));
        assertEquals(1, (int) db(d -> d.apiKeyDao().countBySymbol("BTC")));

        // Cleared so that event() below cannot return the first import's event.
        ReactContext.JS_CALLS.clear();
        js(() -> importer.onImportKey("Binance", "{\"key\":\"ik\",\"secret\":\"is\",\"extra\":\"\"}"));
        // Importing the same api key again reports code 1 and shows a dialog.
        assertEquals(1, event("ImportKeyEvent").getInt("code"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // onImportSuccess starts MainActivity with extra_auto_market set to the exchange and
        // finishes the current screen.
        js(() -> importer.onImportSuccess("Binance"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Binance", main.getStringExtra("extra_auto_market"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSimulatedExchangeWithoutUserShowsItsDialogAndNoResult() throws Exception {
        NativeImportKey importer = module("ImportKeyModule");
        js(() -> importer.lifecycle(true));
        shadowOf(Looper.getMainLooper()).idle();
        js(() -> importer.onImportKey("bu.simulate", "{\"key\":\"sk\",\"secret\":\"ss\",\"extra\":\"\"}"));
        ReadableMap request = fetchRequest();
        // JS answers with an error from the simulator's user check instead of a balance.
        js(() -> ((RNExFetcherModule) module("ExFetcherModule")).onResponseError("bu.simulate", request.getString("key_id"), "fetchBalance",
                "{\"exchange\":\"bu.simulate\",\"message\":\"no user\",\"queryPath\":\"/simulator/api/v2/checkuser\",\"statusCode\":\"0\"}"));
        // The dialog comes up asynchronously, so the test polls until the latest dialog is an
        // AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(activity.getString(com.ixvimex.portfolio.R.string.trading_simulation_no_user_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Neither an ImportKeyEvent nor a stored row appears, so the error ends the import before
        // anything is saved.
        assertNull(last("ImportKeyEvent"));
        assertNull(db(d -> d.apiKeyDao().findByApiKey("sk")));
    }

    @Test
    public void coinSearchFindsCoinsOfTheMarketList() throws Exception {
        Market btc = new Market();
        btc.exchange = "Binance";
        btc.base = "BTC";
        btc.quote = "USDT";
        btc.full_name = "bitcoin";
        MarketDao.replaceMarkets(Arrays.asList(btc), 1);
        // "bit" matches the market through its full name "bitcoin", not through its symbol BTC.
        js(() -> ((NativeSearch) module("BUSearchModule")).searchCoin("bit"));
        ReadableMap found = event("BUSearchEvent");
        assertEquals("bit", found.getString("keyword"));
        // The event's data field is a JSON string, so it is checked by text.
        assertTrue(found.getString("data"), found.getString("data").contains("\"symbol\":\"BTC\""));
    }

    @Test
    public void tradeBridgeEmitsPairSwitchesAndHandsPermissionsOn() throws Exception {
        RNTradeBridgeModule bridge = module("TradeBridge");
        js(() -> bridge.switchTradePair("k1", "BTC", "USDT", "chart"));
        // Read with last() and no waiting, so the event has to be sent before switchTradePair
        // returns.
        assertEquals("switchTradePair", last("moduleTradeEvent").getString("func"));
        // A one-element array serves as a mutable box, because the lambda can only capture
        // effectively final locals.
        int[] heard = {0};
        RNTradeBridgeModule.PermissionListener listener = (market, result) -> heard[0] = result;
        RNTradeBridgeModule.addTradePermissionListener(listener);
        js(() -> bridge.onPermissionResult("Binance", RNTradeBridgeModule.PERMISSION_SUCCESS));
        // The listener list is static, so the listener is removed to keep it from reaching later
        // tests.
        RNTradeBridgeModule.removeTradePermissionListener(listener);
        assertEquals(RNTradeBridgeModule.PERMISSION_SUCCESS, heard[0]);

        // The guide pops up only after the first recorded trade: false before any trade, true
        // after one, and false again after the second.
        assertFalse(RNTradeBridgeModule.popupTelegramGuideDialog(activity));
        js(() -> bridge.recordTradeOperation(true));
        assertTrue(RNTradeBridgeModule.popupTelegramGuideDialog(activity));
        js(() -> bridge.recordTradeOperation(true));
        assertFalse(RNTradeBridgeModule.popupTelegramGuideDialog(activity));
    }

    @Test
    public void adsComeFromTheServedConfigAndOnlyValidOnes() throws Exception {
        // The ad config is loaded from the local server asynchronously, so the test waits until it
        // is non-null.
        await(() -> AdConfigManager.getInstance().getConfig() != null);
        JsPromise activities = new JsPromise();
        js(() -> ((RNADModule) module("AD")).getActivityAd(activities));
        ReadableArray valid = (ReadableArray) activities.get();
        // Of the two activity ads served, getActivityAd keeps only the valid one, "a1", while
        // getAdData below returns both.
        assertEquals(1, valid.size());
        assertEquals("a1", valid.getMap(0).getString("id"));
        JsPromise all = new JsPromise();
        js(() -> ((RNADModule) module("AD")).getAdData(all));
        assertEquals(2, ((ReadableMap) all.get()).getArray("activity").size());
        assertEquals("Binance", ((ReadableMap) all.get()).getArray("exchange").getMap(0).getString("name"));
    }

    @Test
    public void logsAndAScrubbedDatabaseAreUploaded() throws Exception {
        File s3 = Files.createTempDirectory("s3").toFile();
        // The s3.dir property points the upload at a temp directory, so the zip can be read from
        // the example-log-bucket folder under it.
        System.setProperty("s3.dir", s3.getPath());
        // The upload needs mounted external storage; the test unmounts it at the end to make the
        // upload fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A key whose api key is "secret-key", so the test can check that the uploaded database
        // copy is scrubbed.
        js(() -> ((RNAPIKeyManagerModule) module("APIKeyManager")).addAPIKey(key("Binance", "secret-key", null)));
        com.tencent.mars.xlog.Log.d("test", "a log line");
        RNUploadLogAndDbModule upload = module("UploadLogAndDb");
        JsPromise done = new JsPromise();
        js(() -> upload.upload(done));
        assertEquals("success", done.get());
        File[] zips = new File(s3, "example-log-bucket").listFiles();
        List<String> names = new ArrayList<>();
        File db = new File(s3, "marketcoin.db");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zips[0]))) {
            // Walks the zip entries. Files.copy reads only the current entry from the stream,
            // giving a standalone database file that SQLite can open.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                names.add(e.getName());
                if (e.getName().equals("marketcoin.db")) Files.copy(zip, db.toPath());
            }
        }
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith(".xlog")));
        try (android.database.Cursor c = android.database.sqlite.SQLiteDatabase.openDatabase(db.getPath(), null, 0)
                .rawQuery("SELECT apikey, secretKey FROM key_info", null)) {
            assertTrue(c.moveToFirst());
            // The key row is still there in the uploaded copy, but its api key and secret are
            // blanked.
            assertEquals("", c.getString(0));
            assertEquals("", c.getString(1));
        }

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        JsPromise failed = new JsPromise();
        js(() -> upload.upload(failed));
        failed.get();
        // With storage unmounted, the upload rejects instead of resolving "success".
        assertNotNull(failed.error);
    }

    @Test
    public void aBadShareArgumentDropsThatShareOnly() throws Exception {
        NativeShare share = module("BUShareModule");
        // Malformed JSON and an empty string are each dropped, and neither blocks the valid share
        // that follows.
        js(() -> share.shareGridOrderAssets("{not json"));
        js(() -> share.shareComment(""));
        js(() -> share.shareGridOrderAssets("{\"market\":\"hydax\",\"base\":\"btc\",\"quote\":\"usdt\",\"startTimestamp\":0,"
                + "\"stopTimestamp\":90000000,\"gridProfitPercent\":12.5,\"transactionCount\":3}"));
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog channels = ShadowDialog.getLatestDialog();
        assertTrue(channels.isShowing());
        // A valid grid order share opens the channel chooser with 8 entries.
        assertEquals(8, ((AlertDialog) channels).getListView().getCount());
        channels.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // A feed post without avatar or picture still renders.
        js(() -> share.shareComment("{\"title\":\"Hello\",\"nick_name\":\"me\",\"page_uri\":\"https://example.org/p/1\"}"));
        // Waits for a dialog other than the dismissed chooser, which proves the feed share
        // produced its own.
        await(() -> ShadowDialog.getLatestDialog() != channels);
        assertNotEquals(channels, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFeedPostWithAPictureIsSharedAndTheNextShareGoesOn() throws Exception {
        NativeShare share = module("BUShareModule");
        // The avatar and picture are served by the local server, so the request log shows whether
        // they were fetched.
        js(() -> share.shareComment("{\"title\":\"Hello\",\"page_uri\":\"https://example.org/p/1\",\"head_uri\":\""
                + server.baseUrl() + "static/head.png\",\"picture_uri\":\"" + server.baseUrl() + "static/picture.png\"}"));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/static/picture.png")));
        Dialog feed = ShadowDialog.getLatestDialog();
        feed.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // After the feed dialog is dismissed, another share still opens a dialog of its own.
        js(share::shareBurnRank);
        await(() -> ShadowDialog.getLatestDialog() != feed);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewsLinkIsSharedAsAnImage() throws Exception {
        NativeShare share = module("BUShareModule");
        // The data field is itself JSON inside the outer JSON string, so its quotes are escaped
        // twice.
        js(() -> share.share("{\"type\":\"news_link\",\"data\":\"{\\\"currency\\\":\\\"BTC\\\",\\\"title\\\":\\\"BTC up\\\"}\"}"));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
