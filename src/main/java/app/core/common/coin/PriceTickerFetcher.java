package app.core.common.coin;

import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.database.CoinTickerBaseListQueryResult;
import com.ixvimex.portfolio.httpservice.AppServiceClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/** The tickers of one coin on every market that lists it, with its average. Blocking. */
public class PriceTickerFetcher {
    /** fullName may be null (any coin with the symbol). */
    public static List<MarketTicker> fetch(String base, String fullName) throws IOException {
        Response<CoinTickerBaseListQueryResult> response = AppServiceClient.getInstance().getTickerService()
                .getCoinTickers(base, fullName).execute();
        if (!response.isSuccessful()) throw new IOException("coinTickers: HTTP " + response.code());
        List<MarketTicker> tickers = new ArrayList<>();
        CoinTickerBaseListQueryResult result = response.body();
        if (result != null && result.data != null) {
            if (result.data.base != null) tickers.addAll(result.data.base);
            if (result.data.avg != null) tickers.add(result.data.avg);
        }
        return tickers;
    }
}
