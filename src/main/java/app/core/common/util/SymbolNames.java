package app.core.common.util;

import app.market.db.MarketDao;
import com.ixvimex.portfolio.database.Market;

import java.util.List;

/**
 * Coin names as the market list gives them.
 */
public final class SymbolNames {

    /** The full name of base as traded on exchange ("bitcoin" for BTC), or "" when missing or not listed. */
    public static String fullName(String base, String exchange) {
        if (base == null) return "";
        List<Market> markets = MarketDao.searchMarkets(base, "%", exchange);
        return markets.isEmpty() || markets.get(0).full_name == null ? "" : markets.get(0).full_name;
    }
}
