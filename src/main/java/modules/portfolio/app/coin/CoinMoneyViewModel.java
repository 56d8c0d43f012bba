/*
 * Exposes three loaders, each a LiveData that runs one MarketService call off the main thread and
 * publishes loading, then success or error. The Request lambdas choose the service method and its
 * arguments: moneyFlow ignores the market, while the chart and big-trade requests pass it on.
 * Because the loaders belong to the ViewModel, their last values survive configuration changes.
 */
package modules.portfolio.app.coin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvario.util.Resource;
import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.data.HttpResult;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.market.model.CoinMarketBigTradeData;
import com.ixvimex.portfolio.market.model.CoinMarketMoneyFlowData;
import com.ixvimex.portfolio.market.model.CoinMoneyData;

import app.core.common.coin.CoinPair;
import io.reactivex.schedulers.Schedulers;
import lib.core.app.api.MarketService;
import retrofit2.Call;

/** The money flow of a coin from the market server: per market, over time, and big orders. */
public class CoinMoneyViewModel extends ViewModel {
    private final Loader<CoinMoneyData> moneyFlow =
            new Loader<>((service, market, pair) -> service.getMoneyFlow(pair.symbol, pair.fullName));
    private final Loader<CoinMarketMoneyFlowData> moneyFlowChart =
            new Loader<>((service, market, pair) -> service.getMoneyFlowChart(market, pair.symbol, pair.fullName));
    private final Loader<CoinMarketBigTradeData> bigTrade =
            new Loader<>((service, market, pair) -> service.getBigTrade(market, pair.symbol, pair.fullName));

    public Loader<CoinMoneyData> getMoneyFlow() {
        return moneyFlow;
    }

    public Loader<CoinMarketMoneyFlowData> getMoneyFlowChart() {
        return moneyFlowChart;
    }

    public Loader<CoinMarketBigTradeData> getBigTrade() {
        return bigTrade;
    }

    /**
     * One blocking Retrofit call built from the service, a market (possibly null) and the pair.
     */
    interface Request<T extends IKeepClass> {
        Call<HttpResult<T>> call(MarketService service, String market, CoinPair pair);
    }

    /** Loading at once, then the server's data, or an error when it has none or can't be reached. */
    public static class Loader<T extends IKeepClass> extends MutableLiveData<Resource<T>> {
        private final Request<T> request;

        Loader(Request<T> request) {
            this.request = request;
        }

        /** The coin on every market. */
        public void load(CoinPair pair) {
            // Passes a null market: moneyFlow's request ignores it, and the other two requests
            // hand null straight to the service.
            load(null, pair);
        }

        public void load(String market, CoinPair pair) {
            // setValue only works on the main thread, so load must be called there. The result
            // comes back through postValue from the io thread.
            setValue(Resource.loading(null));
            Schedulers.io().scheduleDirect(() -> {
                try {
                    // execute() blocks, which is why the call runs on Schedulers.io. A null body,
                    // such as on a non-2xx response, gives an error with a null message, and a
                    // body without data gives an error carrying the server's message.
                    HttpResult<T> result = request.call(AppServiceClient.getInstance().getMarketService(),
                            market, pair).execute().body();
                    postValue(result == null || result.data == null
                            ? Resource.error(result == null ? null : result.message, null)
                            : Resource.success(result.data));
                } catch (Exception e) {
                    // Network and parsing failures both end as an error holding the exception's
                    // message.
                    postValue(Resource.error(e.getMessage(), null));
                }
            });
        }
    }
}
