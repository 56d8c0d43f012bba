package app.common.core.market.request;

import com.ixvimex.baselib.IKeepClass;

/** The request whose parameters the server echoes in its CoinMarketMoneyFlow answer. */
public class CoinMarketMoneyFlowRequest {
    public static class CoinMarketMoneyFlowRequestParam implements IKeepClass {
    }
}
