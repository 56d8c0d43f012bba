/*
 * Room entity for one market ticker row in market_coin_ticker. copyFrom fills it from a
 * MarketTicker with a timestamp the caller supplies, then adjusts some values before storage. The
 * unique index allows one row for each market, base, quote and fullname combination.
 */
package com.ixvimex.portfolio.database.ticker;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.data.MarketTicker;

@Entity(tableName = "market_coin_ticker",
        indices = {@Index(value = {"market", "base", "quote","fullname"}, unique = true)})
public class CoinTicker implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String market;
    public String base;
    public String quote;
    public double price;
    public double fiat;
    public double change_percent;
    public double high;
    public double low;
    public double volume;
    public long timestamp;
    public String fullname;


    public void copyFrom(MarketTicker ticker, long timestamp) {
        // Resetting id to 0 lets Room's autoGenerate assign a fresh key when the row is inserted.
        id = 0;
        market = ticker.market;
        base = ticker.base;
        quote = ticker.quote;
        price = ticker.price;
        fiat = ticker.fiat;
        change_percent = ticker.change_percent;
        high = ticker.high;
        low = ticker.low;
        volume = ticker.volume;
        this.timestamp = timestamp;
        fullname = ticker.full_name;
        
        // A zero volume is stored as 1.0
        if (Double.compare(volume, 0) == 0) {
            volume = 1.0;
        }
        
        // Pairs of USD-pegged currencies are fixed at 1.0 with no change
        if ((base.equals("USD")||base.equals("USDT")||base.equals("WUSD"))&&(quote.equals("USD")||quote.equals("USDT")||quote.equals("WUSD"))) {
            price = 1.0;
            fiat= 1.0;
            high = 1.0;
            low = 1.0;
            change_percent=0.0;
        }

    }
}
