/*
 * Shows a chooser of four manual-entry editors (exchange, fiat, mined, ICO) and offers two static
 * helpers that open one of those editors directly from a numeric type code. Clicks on the
 * chooser's rows reach the onClick methods through the generated binding class. Each of those
 * methods starts its editor for a result under one shared request code, and a successful result
 * closes the chooser and passes RESULT_OK back to whoever opened it. The static helpers use
 * startActivity instead, so their editors never report back here, and both map the same codes, 2
 * to 5, onto the same four editor classes.
 */
package com.ixvimex.portfolio.ui.main.manual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvimex.portfolio.R;

import app.shared.core.model.record.ManualOrderInfo;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.ui.base.BaseActivity;

public class ManualDispatchActivity extends BaseActivity {

    /**
     * Shared by all four editors, so onActivityResult cannot tell which one returned and treats
     * any of them alike.
     */
    private static final int REQUEST_CODE_MANUAL = 1000;

    /**
     * Wired to the toolbar in onCreate, so the up arrow simply leaves this screen the way the back
     * button does.
     */
    private void onNavigationClick(View view) { onBackPressed(); }

    @OnClick
    public void onClickExchange() {
        Intent intent = new Intent(this, ManualExchangeActivity.class);
        // Started for a result so that a saved entry can also close this chooser; see
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_MANUAL);
    }

    @OnClick
    public void onClickFiat() {
        Intent intent = new Intent(this, ManualFiatActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MANUAL);
    }

    @OnClick
    public void onClickMined() {
        Intent intent = new Intent(this, ManualMinedActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MANUAL);
    }

    @OnClick
    public void onClickIco() {
        Intent intent = new Intent(this, ManualIcoActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MANUAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return closes the chooser; a cancelled editor leaves the user here to
        // pick another type.
        if (requestCode == REQUEST_CODE_MANUAL && resultCode == Activity.RESULT_OK) {
            // Passes success on so the screen that opened this chooser sees the same outcome as if
            // it had opened the editor itself.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.manual_dispatch_act);
        // Must follow setContentView, because the binding looks up the row views in the inflated
        // layout and throws if a required one is absent.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Has to run before getSupportActionBar below, which returns the action bar this call
        // installs.
        setSupportActionBar(toolbar);
        // Replaces the default up handling; the lambda only forwards to onNavigationClick.
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Opens the editor matching the order's type (2 exchange, 3 fiat, 4 mined, 5 ico), prefilled with its values.
    public static void dispatchManualOrder(Activity activity, ManualOrderInfo manualOrderInfo) {
        // If the type is none of 2 to 5, this stays "default": no editor opens, but the event is
        // still logged.
        String orderType = "default";
        if (manualOrderInfo.type == 2) {
            orderType = "exchange";
            Intent intent = new Intent(activity, ManualExchangeActivity.class);
            // Every branch here sets from to 1, while openManualPage never sets it, so an editor
            // receives this extra only when opened through this method.
            intent.putExtra("from", 1);
            intent.putExtra("base", manualOrderInfo.baseCoin);
            intent.putExtra("market", manualOrderInfo.marketName);
            intent.putExtra("quote", manualOrderInfo.quoteCoin);
            intent.putExtra("amount", manualOrderInfo.amount);
            // The order keeps a total rather than a unit price, so the price is derived: a total
            // of 500 for an amount of 2 sends a price of 250.
            intent.putExtra("price", manualOrderInfo.total / manualOrderInfo.amount);
            intent.putExtra("feecoin", manualOrderInfo.feeCoin);
            intent.putExtra("fee", manualOrderInfo.fee);
            intent.putExtra("times", manualOrderInfo.times);
            intent.putExtra("actionway", manualOrderInfo.actionWay);
            // tradeid, times and actionway are sent on all four branches; market, price and the
            // fee pair go only to the exchange editor.
            intent.putExtra("tradeid", manualOrderInfo.tradeId);
            activity.startActivity(intent);
        } else if (manualOrderInfo.type == 3) {
            orderType = "fiat";
            Intent intent = new Intent(activity, ManualFiatActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("base", manualOrderInfo.baseCoin);
            intent.putExtra("actionway", manualOrderInfo.actionWay);
            intent.putExtra("amount", manualOrderInfo.amount);
            intent.putExtra("times", manualOrderInfo.times);
            intent.putExtra("tradeid", manualOrderInfo.tradeId);
            activity.startActivity(intent);
        } else if (manualOrderInfo.type == 4) {
            orderType = "mined";
            Intent intent = new Intent(activity, ManualMinedActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("base", manualOrderInfo.baseCoin);
            intent.putExtra("quote", manualOrderInfo.quoteCoin);
            // The mined and ICO editors get the raw total, unlike the exchange branch, which sends
            // total divided by amount as the price.
            intent.putExtra("total", manualOrderInfo.total);
            intent.putExtra("actionway", manualOrderInfo.actionWay);
            intent.putExtra("amount", manualOrderInfo.amount);
            intent.putExtra("times", manualOrderInfo.times);
            intent.putExtra("tradeid", manualOrderInfo.tradeId);
            activity.startActivity(intent);
        } else if (manualOrderInfo.type == 5) {
            orderType = "ico";
            Intent intent = new Intent(activity, ManualIcoActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("base", manualOrderInfo.baseCoin);
            intent.putExtra("quote", manualOrderInfo.quoteCoin);
            intent.putExtra("total", manualOrderInfo.total);
            intent.putExtra("actionway", manualOrderInfo.actionWay);
            intent.putExtra("amount", manualOrderInfo.amount);
            intent.putExtra("times", manualOrderInfo.times);
            intent.putExtra("tradeid", manualOrderInfo.tradeId);
            activity.startActivity(intent);
        }
        // The event name is the chosen type label, paired with the fixed action "change".
        WalletAnalytics.logEvent(orderType, "change");
    }

    /**
     * Opens an editor for a new entry, prefilled only with the coin symbol and, for the exchange
     * editor, the market name; a code outside 2 to 5 opens nothing and, unlike
     * dispatchManualOrder, logs nothing.
     */
    public static void openManualPage(int orderType, Activity activity, String marketName, String symbol) {
        if (orderType == 2) {
            Intent intent = new Intent(activity, ManualExchangeActivity.class);
            intent.putExtra("base", symbol);
            intent.putExtra("market", marketName);
            activity.startActivity(intent);
        } else if (orderType == 3) {
            // marketName is not passed to the fiat, mined or ICO editors.
            Intent intent = new Intent(activity, ManualFiatActivity.class);
            intent.putExtra("base", symbol);
            activity.startActivity(intent);
        } else if (orderType == 4) {
            Intent intent = new Intent(activity, ManualMinedActivity.class);
            intent.putExtra("base", symbol);
            activity.startActivity(intent);
        } else if (orderType == 5) {
            Intent intent = new Intent(activity, ManualIcoActivity.class);
            intent.putExtra("base", symbol);
            activity.startActivity(intent);
        }
    }
}
