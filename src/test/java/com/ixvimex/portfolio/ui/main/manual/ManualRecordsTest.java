/*
 * Robolectric tests of the manual-record editors for fiat, exchange trades, ICO buys and mined
 * coins, and of the dispatcher that reopens a stored order. Each test fills an editor, taps done,
 * and waits until the editor either finishes or shows a dialog. It then checks the rows written to
 * key_info, deposit_withdraw_history, trade_history and balances. await, query, latestAlert and
 * click are public static so other test classes share them. Before each test the app's hosts point
 * at a fresh LocalServer and the cached service client is dropped.
 */
package com.ixvimex.portfolio.ui.main.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.MarketRepository;
import app.shared.core.model.record.ManualOrderInfo;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.room.PortfolioRecord;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels;
import com.ixvimex.portfolio.react.RNBaseActivity;

import lib.core.app.util.ServerHosts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ManualRecordsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        // Written before ServerHosts.init so that init picks up the local server's hosts.
        PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
        ServerHosts.init();
        synchronized (AppServiceClient.class) { AppServiceClient.instance = null; } // the app start may be building one on the old hosts
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so a later test does not reuse a client bound to this stopped server.
        AppServiceClient.instance = null;
    }

    /**
     * Polls up to 3000 times, idling the main looper and then sleeping 10 ms each time, which is
     * about 30 s, so callbacks posted by background work can run. The final assert fails the test
     * if the condition never holds.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Flattens the result into one string: columns are joined by commas and each row ends in a
     * semicolon. For example, two rows give "EUR,60;USD,50;", and no rows give "". A null column
     * appears as "null" because StringBuilder appends it that way.
     */
    public static String query(String sql, Object... args) {
        try (Cursor c = PortfolioApplication.getInstance().getDatabase().getOpenHelper().getReadableDatabase().query(sql, args)) {
            StringBuilder rows = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) rows.append(i == 0 ? "" : ",").append(c.getString(i));
                rows.append(";");
            }
            return rows.toString();
        }
    }

    /**
     * Returns null when no alert was shown or the latest one was dismissed, so await can poll it
     * safely.
     */
    static String dialogMessage() {
        Dialog dialog = latestAlert();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Keeps the last AlertDialog among all shown dialogs, skipping any other dialog types; returns
     * null if there is none.
     */
    public static AlertDialog latestAlert() {
        AlertDialog alert = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) alert = (AlertDialog) d;
        return alert;
    }

    /**
     * The extras are read as key and value pairs; an odd count throws on the missing value.
     */
    static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** ButterKnife's click listeners take one click per main-loop turn. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the looper lets the listener accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void fiatDepositIsStoredInTheFiatAccountAndEditedInPlace() throws Exception {
        ManualFiatActivity fiat = open(ManualFiatActivity.class, "base", "EUR");
        // With no quantity entered, done only shows the quantity toast and nothing is saved.
        click(fiat, R.id.done);
        assertEquals(text(R.string.import_manual_toast_quantity_wrong), ShadowToast.getTextOfLatestToast());

        fiat.mQuantityEdit.setText("100");
        click(fiat, R.id.done);
        await(fiat::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fiat).getResultCode());
        // The stored trade id is kept so the edit below can name the deposit it replaces.
        String id = query("SELECT tradeId FROM deposit_withdraw_history").replace(";", "");
        assertEquals("fiat,yahoo,1;", query("SELECT apikey, market, isManual FROM key_info"));
        assertEquals("EUR,100,0;", query("SELECT currency, amount, actionway FROM deposit_withdraw_history"));
        // The balance row takes the price 1.09, so 100 EUR is later valued at 109.
        assertEquals("EUR,100,1.09;", query("SELECT currency, amount, price FROM balances"));

        // The edit replaces the stored deposit; the holdings follow.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ManualFiatActivity.class)
                .putExtra("from", 1).putExtra("base", "EUR").putExtra("tradeid", id).putExtra("actionway", 2)
                .putExtra("amount", 100.0).putExtra("times", 1_600_000_000L);
        ManualFiatActivity editor = Robolectric.buildActivity(ManualFiatActivity.class, edit).setup().get();
        assertEquals("100.0", editor.mQuantityEdit.getText().toString());
        // While editing, the withdraw side cannot be chosen, so the deposit keeps its direction.
        assertTrue(!editor.mHeaderWithdraw.isEnabled());
        editor.mQuantityEdit.setText("60");
        click(editor, R.id.done);
        await(editor::isFinishing);
        // The edited row keeps the time from the times extra and the new amount of 60 instead of
        // adding a second row.
        assertEquals("EUR,60,1600000000;", query("SELECT currency, amount, timestamp FROM deposit_withdraw_history"));
        // Only the newest balance snapshot is checked, since the edit writes holdings again.
        assertEquals("60;", query("SELECT amount FROM balances WHERE timestamp = (SELECT MAX(timestamp) FROM balances)"));
    }

    @Test
    public void anEditWithoutATradeIdLeavesTheOtherRecords() throws Exception {
        ManualFiatActivity usd = open(ManualFiatActivity.class, "base", "USD");
        usd.mQuantityEdit.setText("50");
        click(usd, R.id.done);
        await(usd::isFinishing);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ManualFiatActivity.class)
                .putExtra("from", 1).putExtra("base", "EUR").putExtra("actionway", 2).putExtra("amount", 100.0);
        ManualFiatActivity editor = Robolectric.buildActivity(ManualFiatActivity.class, edit).setup().get();
        editor.mQuantityEdit.setText("60");
        click(editor, R.id.done);
        await(editor::isFinishing);
        // The EUR edit carried no trade id, so it is added as a new row and the USD row stays.
        assertEquals("EUR,60;USD,50;", query("SELECT currency, amount FROM deposit_withdraw_history ORDER BY currency"));
    }

    @Test
    public void aBuyDeductsFromTheFundedHoldingOfItsQuoteCoin() {
        ManualExchangeActivity buy = open(ManualExchangeActivity.class);
        PortfolioRecord okex = new PortfolioRecord();
        okex.market = "Okex";
        okex.setCoin("USDT");
        okex.amount = 5;
        buy.currentPair = Pair.create("BTC", "USDT");
        buy.marketName = "Binance";
        buy.deductOptions = new ArrayList<>(List.of(okex));
        buy.setupBuyDeductOptions();
        assertEquals("Okex", buy.deductSource.market);
    }

    @Test
    public void aWithdrawalBelowZeroAsksAndIsSavedOnContinue() throws Exception {
        ManualFiatActivity fiat = open(ManualFiatActivity.class, "base", "USD");
        // A 5 USD withdrawal from an empty account would go below zero, which brings up the
        // failed-record warning.
        fiat.onClickWithdraw();
        fiat.mQuantityEdit.setText("5");
        click(fiat, R.id.done);
        await(() -> text(R.string.manual_record_failed_desc).equals(dialogMessage()));
        // Continuing saves the withdrawal anyway, with actionway 1, and leaves a balance of -5.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(fiat::isFinishing);
        assertEquals("USD,5,1;", query("SELECT currency, amount, actionway FROM deposit_withdraw_history"));
        assertEquals("-5;", query("SELECT amount FROM balances"));
    }

    @Test
    public void icoBuyStoresThePaymentAndBothSidesOfTheTrade() throws Exception {
        ManualIcoActivity ico = open(ManualIcoActivity.class);
        // With the coin field empty, done stops at the coin toast.
        click(ico, R.id.done);
        assertEquals(text(R.string.import_manual_toast_coin_empty), ShadowToast.getTextOfLatestToast());

        // The lower-case ltc is stored as LTC.
        ico.mCoinEdit.setText("ltc");
        ico.mQuantityEdit.setText("10");
        ico.mQuoteQuantity.setText("0.5");
        click(ico, R.id.done);
        await(ico::isFinishing);
        assertEquals("ico,average;", query("SELECT apikey, market FROM key_info"));
        // Paying 0.5 BTC first records a 0.5 BTC deposit, so the purchase is funded.
        assertEquals("BTC,0.5,0;", query("SELECT currency, amount, actionway FROM deposit_withdraw_history"));
        // The trade is stored twice: LTC bought for BTC with rotate 0, and the mirror BTC sold for
        // LTC with rotate 1.
        assertEquals("LTC,BTC,10,0.5,0,0;BTC,LTC,0.5,10,1,1;",
                query("SELECT base, quote, amount, total, tradeway, rotate FROM trade_history ORDER BY rotate"));
        // The deposited 0.5 BTC is spent in full, which leaves BTC at 0 and LTC at 10.
        assertEquals("BTC,0;LTC,10;", query("SELECT currency, amount FROM balances ORDER BY currency"));
    }

    @Test
    public void aCoinWithoutPriceAndAnUnreachableServerShowTheirOwnMessages() throws Exception {
        ManualIcoActivity ico = open(ManualIcoActivity.class);
        ico.mCoinEdit.setText("NOPE");
        ico.mQuantityEdit.setText("1");
        ico.mQuoteQuantity.setText("0");
        click(ico, R.id.done);
        // A coin the server has no price history for gets its own message.
        await(() -> text(R.string.manual_record_err_history_unknown).equals(dialogMessage()));

        // With the server gone, even a known coin fails at the ticker refresh, and nothing reaches
        // trade_history.
        server.stop();
        ico.mCoinEdit.setText("LTC");
        click(ico, R.id.done);
        await(() -> text(R.string.manual_record_baseticker_refresh_err).equals(dialogMessage()));
        assertEquals("", query("SELECT * FROM trade_history"));
    }

    @Test
    public void exchangeBuyStoresTheTradeWithTheDepositThatPaysForIt() throws Exception {
        // The market refresh stores the exchanges' tickers; BTC, picked in the coin search, offers those listing it.
        Executors.newSingleThreadExecutor().submit(MarketRepository.getInstance()::fetchExchangeTickers).get();
        ManualExchangeActivity buy = open(ManualExchangeActivity.class);
        buy.onCoinClicked();
        // Answers the coin search as if BTC had been picked.
        shadowOf(buy).receiveResult(shadowOf(buy).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extra_symbol", "BTC").putExtra("extra_name", "BTC"));
        // The price hint comes from the fetched ticker; the wait holds until both the pair and
        // that hint are set.
        await(() -> buy.currentPair != null && buy.mPriceEdit.getHint().toString().startsWith("43012"));
        // Copying into a TreeSet sorts the market names, so the comparison does not depend on map
        // order.
        assertEquals("[Binance, Coinbase]", new TreeSet<>(buy.pairsByMarket.keySet()).toString());
        assertEquals("Binance", buy.marketName);
        click(buy, R.id.done);
        // Without a price, done stops at the price toast.
        assertEquals(text(R.string.import_manual_toast_price_wrong), ShadowToast.getTextOfLatestToast());

        buy.mPriceEdit.setText("40000");
        buy.mQuantityEdit.setText("2");
        // 2 BTC at 40000 costs 80000 USDT; the dialog names USDT(Binance) as the deposit that will
        // pay for it.
        click(buy, R.id.done);
        await(() -> buy.getString(R.string.manual_complete_tips_single, "USDT(Binance)").equals(dialogMessage()));
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(buy::isFinishing);
        assertEquals("manual:Binance;", query("SELECT apikey FROM key_info"));
        assertEquals("USDT,80000,0;", query("SELECT currency, amount, actionway FROM deposit_withdraw_history"));
        // As with ICO buys, the trade is stored as a pair of mirrored rows.
        assertEquals("BTC,USDT,2,80000,0;USDT,BTC,80000,2,1;", query("SELECT base, quote, amount, total, tradeway FROM trade_history ORDER BY rotate"));
    }

    @Test
    public void minedCoinsWithACostAreStoredInTheMinedAccount() throws Exception {
        ManualMinedActivity mined = open(ManualMinedActivity.class, "base", "ETH");
        // A negative fee is refused with the quantity toast, even though the quantity is valid.
        mined.mFeeEdit.setText("-1");
        mined.mQuantityEdit.setText("3");
        click(mined, R.id.done);
        assertEquals(text(R.string.import_manual_toast_quantity_wrong), ShadowToast.getTextOfLatestToast());
        mined.mFeeEdit.setText("0.1");
        click(mined, R.id.done);
        await(mined::isFinishing);
        assertEquals("mined,average;", query("SELECT apikey, market FROM key_info"));
        // The mined account holds the 3 ETH, and a BTC row at 0 is stored beside it.
        assertEquals("BTC,0;ETH,3;", query("SELECT currency, amount FROM balances ORDER BY currency"));
    }

    @Test
    public void theMinedEditorOpensFromTheEntryLinkWithoutACoin() throws Exception {
        // The link names the mined component but no coin.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bupf://app.example/asset/import?component=mined_manual"));
        RNBaseActivity entry = Robolectric.buildActivity(RNBaseActivity.class, link).setup().get();
        Intent intent = shadowOf(entry).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // stderr is captured so the database's log about a null bind value can be searched; the
        // finally block restores it even if setup throws.
        System.setErr(new PrintStream(errors, true));
        try {
            ManualMinedActivity mined = Robolectric.buildActivity(ManualMinedActivity.class, intent).setup().get();
            await(() -> mined.mQuantityEdit.getVisibility() == View.VISIBLE);
        } finally {
            System.setErr(stderr);
        }
        // No coin is looked up by a null name (MarketDao logs what it cannot bind).
        assertEquals(false, errors.toString().contains("bind value at index 1 is null"));
    }

    @Test
    public void aSavedRecordCountsInTheMainPortfolioAndInTodaysChange() throws Exception {
        // The wrapper keeps the database it was made with; this test's application has a new one.
        MultiPortfolioWrapper.instance = null;
        ManualFiatActivity fiat = open(ManualFiatActivity.class, "base", "EUR");
        fiat.mQuantityEdit.setText("100");
        click(fiat, R.id.done);
        // The wait is for the mapping of portfolio 1 to key 1, the point at which the saved record
        // belongs to the main portfolio.
        await(() -> query("SELECT portfolioId, keyId FROM portfolio_key_map").equals("1,1;"));
        // Built on a background thread, because the wrapper reads the database.
        PortfolioModels.PortfolioItem main = Executors.newSingleThreadExecutor().submit(() ->
                PortfolioModels.build(MultiPortfolioWrapper.getInstance().buildPortfolioInfos(0))).get().get(0);
        // 100 EUR at the stored price of 1.09 gives 109.
        assertEquals(109, main.value, 1e-4);
        // Stored today, the holding is all of today's change.
        assertEquals(109, main.change24h, 1e-4);
    }

    @Test
    public void aStoredOrderOpensItsEditorWithItsValues() {
        ManualDispatchActivity chooser = open(ManualDispatchActivity.class);
        ManualOrderInfo order = new ManualOrderInfo();
        // Type 2 opens the exchange editor; the other fields describe a sell of 2 BTC for 80000
        // USDT.
        order.type = 2;
        order.tradeId = "Binance:BTC:USDT-1600000000000";
        order.baseCoin = "BTC";
        order.quoteCoin = "USDT";
        order.marketName = "Binance";
        order.amount = 2;
        order.total = 80000;
        order.times = 1_600_000_000L;
        order.actionWay = 1;
        ManualDispatchActivity.dispatchManualOrder(chooser, order);
        Intent edit = shadowOf(chooser).getNextStartedActivity();
        ManualExchangeActivity editor = Robolectric.buildActivity(ManualExchangeActivity.class, edit).setup().get();
        // The price is derived as total divided by amount: 80000 / 2 = 40000.
        assertEquals("40000", editor.mPriceEdit.getText().toString());
        assertEquals("2.0", editor.mQuantityEdit.getText().toString());
        assertEquals("BTC/USDT", editor.mPairSymbolTv.getText().toString());
        assertEquals(1, editor.actionType);
        // When reopened, the side and the pair are locked, so an edit cannot change what the trade
        // was.
        assertTrue(!editor.mBuyTextView.isEnabled() && !editor.mPairLayout.isEnabled());

        // Type 5 is sent to the ICO editor instead.
        order.type = 5;
        ManualDispatchActivity.dispatchManualOrder(chooser, order);
        assertEquals(ManualIcoActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }
}
