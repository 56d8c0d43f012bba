package app.common.core.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.ixvimex.portfolio.react.RNBaseActivity;

/**
 * Opens the trading-bot page of the JS app to copy an order on an exchange the user holds a key
 * for.
 */
public class CopyTradeNavigator {
    public static void openCopyTrade(Activity activity, String exchange, String base, String quote, String type, String copyTradeData) {
        Bundle props = new Bundle();
        props.putString("exchange", exchange);
        props.putString("base", base);
        props.putString("quote", quote);
        props.putString("type", type);
        props.putString("copyTradeData", copyTradeData);
        RNBaseActivity.startModule("TradingBotFamily", props, activity);
    }
}
