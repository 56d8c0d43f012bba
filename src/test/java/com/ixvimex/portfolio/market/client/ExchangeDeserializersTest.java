/*
 * Checks the custom Gson deserializers for exchange responses, each registered for its target type
 * on one shared Gson instance. There are four groups of tests. Bitfinex arrays are read by
 * position. Coinbase Pro and Gdax ledger entries pick a subclass from their type tag. Bithumb,
 * OKEx and CEX.IO balances are keyed by coin. Bitstamp transactions split into trades and
 * transfers, and YoBit trades are keyed by trade id. Each test also checks what exception bad
 * input raises.
 */
package com.ixvimex.portfolio.market.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import app.common.core.market.okex.OkexFunds;
import app.core.common.market.exchange.BithumbBalances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExchangeDeserializersTest {

    /**
     * When a List of one of these types is read, Gson's collection adapter looks up the element
     * type, so each element also goes through the registered deserializer.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(BitfinexConfig$Wallet.class, new BitfinexConfig$WalletDeserializer())
            .registerTypeAdapter(BitfinexConfig$Trade.class, new BitfinexConfig$TradeDeserializer())
            .registerTypeAdapter(CoinbaseProConfig$Ledger.class, new CoinbaseProConfig$LedgerDeserializer())
            .registerTypeAdapter(BithumbBalances.class, new BithumbConfig$BalanceDeserializer())
            .registerTypeAdapter(OkexFunds.class, new OkexConfig$FundDeserializer())
            .registerTypeAdapter(CexIoConfig$BalanceArray.class, new CexIoConfig$BalanceDeserializer())
            .registerTypeAdapter(BitstampConfig$Transaction.class, new BitstampConfig$TransactionDeserializer())
            .registerTypeAdapter(YoBitConfig.TradeHistory.class, new YoBitConfig.TradeHistoryDeserializer())
            .create();

    @Test
    public void positionalArraysReadTheirIndexes() {
        // Index 1 of a wallet array is the currency and index 2 the balance, so the second wallet
        // reads USD and the first reads 1.5.
        List<BitfinexConfig$Wallet> wallets = gson.fromJson("[[\"exchange\",\"BTC\",1.5,0,null],[\"margin\",\"USD\",20,0,null]]",
                new TypeToken<List<BitfinexConfig$Wallet>>() {}.getType());
        assertEquals("USD", wallets.get(1).CURRENCY);
        assertEquals(1.5, wallets.get(0).BALANCE, 0);

        // By position, index 4 is the executed amount (-0.5), index 9 the fee (-0.01) and index 10
        // the fee currency (USD).
        BitfinexConfig$Trade trade = gson.fromJson("[7,\"tBTCUSD\",1500000000000,9,-0.5,6000,\"EXCHANGE\",0,0,-0.01,\"USD\"]",
                BitfinexConfig$Trade.class);
        assertEquals(-0.5, trade.EXEC_AMOUNT, 0);
        assertEquals(-0.01, trade.FEE, 0);
        assertEquals("USD", trade.FEE_CURRENCY);
        try {
            // A two-element wallet has no index 2, and the test expects the
            // IndexOutOfBoundsException to come out of fromJson unwrapped.
            gson.fromJson("[[\"exchange\",\"BTC\"]]", new TypeToken<List<BitfinexConfig$Wallet>>() {}.getType());
            fail("a short array has no balance");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void taggedLedgerEntriesPickTheirType() {
        // The type tag chooses the subclass: match, transfer or rebate. The details object fills
        // the fields specific to each subclass.
        List<CoinbaseProConfig$Ledger> ledgers = gson.fromJson("["
                + "{\"type\":\"match\",\"created_at\":\"t1\",\"amount\":\"1\",\"details\":{\"order_id\":\"o\",\"product_id\":\"BTC-USD\"}},"
                + "{\"type\":\"transfer\",\"created_at\":\"t2\",\"amount\":\"2\",\"details\":{\"direction\":\"deposit\"}},"
                + "{\"type\":\"transfer\",\"created_at\":\"t3\",\"amount\":\"3\",\"details\":{\"source\":\"fork\",\"ticker\":\"BCH\"}},"
                + "{\"type\":\"rebate\",\"created_at\":\"t4\",\"amount\":\"0.1\"}]",
                new TypeToken<List<CoinbaseProConfig$Ledger>>() {}.getType());
        // A rebate comes without details.
        assertTrue(ledgers.get(3) instanceof CoinbaseProConfig$LedgerRebate);
        // Gdax's static deserialize applies the same rule, so a rebate without details still
        // becomes a rebate.
        assertTrue(GdaxConfig$Ledger.deserialize(JsonParser.parseString("{\"type\":\"rebate\",\"created_at\":\"t\",\"amount\":\"1\"}"))
                instanceof GdaxConfig$LedgerRebate);
        assertEquals("BTC-USD", ((CoinbaseProConfig$LedgerMatch) ledgers.get(0)).product_id);
        // "direction" names the other side of the transfer
        assertEquals("withdraw", ((CoinbaseProConfig$LedgerTransfer) ledgers.get(1)).transfer_type);
        // A transfer with a source detail takes that source, fork, as its transfer type.
        assertEquals("fork", ((CoinbaseProConfig$LedgerTransfer) ledgers.get(2)).transfer_type);
        // The amount stays the string it was given in the JSON.
        assertEquals("3", ledgers.get(2).amount);
        try {
            gson.fromJson("[{\"type\":\"interest\",\"created_at\":\"t\",\"amount\":\"1\",\"details\":{}}]",
                    new TypeToken<List<CoinbaseProConfig$Ledger>>() {}.getType());
            fail("an unknown ledger type fails the list");
        } catch (JsonParseException expected) {
            // An unknown tag fails the whole list, and the message names the tag so the failure
            // can be traced.
            assertTrue(expected.getMessage().contains("interest"));
        }
    }

    @Test
    public void keyedBalancesGiveCoinAmounts() {
        // Only total_ keys give amounts: btc from total_btc gives 2.5, and total_krw gives the
        // second entry. The in_use and available keys are skipped, hence a size of 2.
        BithumbBalances bithumb = gson.fromJson("{\"total_btc\":\"2.5\",\"in_use_btc\":\"1\",\"available_btc\":\"1.5\",\"total_krw\":100}",
                BithumbBalances.class);
        assertEquals(2, bithumb.amounts.size());
        assertEquals(2.5, bithumb.amounts.get("btc"), 0);

        // Free and freezed amounts add up per coin: btc is 1 + 0.5 = 1.5. ltc appears only in free
        // and reads 0.
        OkexFunds okex = gson.fromJson("{\"free\":{\"btc\":\"1\",\"ltc\":\"0\"},\"freezed\":{\"btc\":\"0.5\"}}", OkexFunds.class);
        assertEquals(1.5, okex.amounts.get("btc"), 0);
        assertEquals(0, okex.amounts.get("ltc"), 0);

        // timestamp and username are not coins. Each other key is one, with available plus orders
        // as its amount: BTC 1.5 + 0.5 = 2.0, and USD 10 with no orders.
        CexIoConfig$BalanceArray cexIo = gson.fromJson("{\"timestamp\":\"1\",\"username\":\"u\","
                + "\"BTC\":{\"available\":\"1.5\",\"orders\":\"0.5\"},\"USD\":{\"available\":\"10\"}}", CexIoConfig$BalanceArray.class);
        assertEquals(2, cexIo.list.size());
        for (com.ixvimex.portfolio.account.AccountDataProvider.CurrencyBalance balance : cexIo.list) {
            assertEquals("BTC".equals(balance.coin) ? 2.0 : 10.0, balance.amount, 0);
        }
        try {
            // A non-numeric balance string raises NumberFormatException, which the test expects
            // from fromJson unwrapped.
            gson.fromJson("{\"total_btc\":\"n/a\"}", BithumbBalances.class);
            fail("a balance that is no number fails");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void transactionRecordsSplitIntoTradesAndTransfers() {
        // Type 2 becomes a trade and type 0 a transfer. Type 14 is in neither list but still
        // counts toward size, which is 3.
        BitstampConfig$Transaction tx = gson.fromJson("["
                + "{\"type\":\"2\",\"id\":1,\"order_id\":9,\"datetime\":\"2018-01-01 00:00:00\",\"fee\":\"0.1\",\"btc_usd\":\"10000\",\"btc\":\"0.5\",\"usd\":\"-5000\"},"
                + "{\"type\":\"0\",\"id\":2,\"datetime\":\"2018-01-02 00:00:00\",\"fee\":\"0\",\"usd\":\"0\",\"eth\":\"2.5\"},"
                + "{\"type\":\"14\",\"id\":3}]", BitstampConfig$Transaction.class);
        assertEquals(3, tx.size);
        assertEquals("btc", tx.tradeList.get(0).baseSymbol);
        assertEquals(-5000, tx.tradeList.get(0).quoteAmount, 0);
        // The datetime is read as UTC and stored in epoch seconds.
        assertEquals(1514764800L, tx.tradeList.get(0).time);
        // With usd at 0 and eth at 2.5, the transfer's currency is eth.
        assertEquals("eth", tx.transferList.get(0).currency);
        assertEquals(2.5, tx.transferList.get(0).amount, 0);
        // A withdrawal's type and order id are no currency, whichever key comes first.
        BitstampConfig$Transaction withdrawal = gson.fromJson("[{\"type\":\"1\",\"id\":5,\"order_id\":8,"
                + "\"datetime\":\"2018-01-03 00:00:00\",\"fee\":\"0\",\"ada\":\"-20\"}]", BitstampConfig$Transaction.class);
        assertEquals("ada", withdrawal.transferList.get(0).currency);
        // The withdrawal keeps its negative sign: ada -20.
        assertEquals(-20, withdrawal.transferList.get(0).amount, 0);

        YoBitConfig.TradeHistory history = gson.fromJson("{\"77\":{\"pair\":\"ltc_btc\",\"amount\":2,\"rate\":0.01,"
                + "\"order_id\":\"5\",\"is_your_order\":1,\"type\":\"sell\",\"timestamp\":\"1500000000\"}}", YoBitConfig.TradeHistory.class);
        // The object key 77 becomes the trade id. The pair ltc_btc is split at the underscore, and
        // its second part, btc, is the quote.
        assertEquals(77, history.tradeInfoList.get(0).id);
        assertEquals("btc", history.tradeInfoList.get(0).quote);
        try {
            // Type 7 is unknown and fails the whole parse with JsonParseException.
            gson.fromJson("[{\"type\":\"7\",\"id\":4}]", BitstampConfig$Transaction.class);
            fail("an unknown transaction type fails the list");
        } catch (JsonParseException expected) {
        }
    }
}
