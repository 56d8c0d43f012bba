/*
 * Bridges the app's display-currency setting and exchange rates to React Native as the
 * "ExchangeRate" module. getConstants gives JS the current currency, rate and system-currency
 * values at load time. Later changes reach JS as events sent through the inherited notifyEvent.
 * changeCurrency stores the choice and calls notifyCurrencyChanged, which builds the event on the
 * IO executor. getSupportedCurrency sends the supported-rate list as a JSON string on a second
 * event.
 */
package com.ixvimex.portfolio.react;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.ixvimex.portfolio.config.CurrencyConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNExchangeRateModule extends NativeBaseModule {
    private static final String TAG = "ExchangeRate";
    private static final boolean DEBUG = false;
    private static final String MODULE_NAME = "ExchangeRate";

    /**
     * Both event names are handed to the base class through getEventName.
     */
    private static final String CURRENCY_CHANGED_EVENT = "currencyChangedEvent";
    private static final String CURRENCY_SUPPORTED_EVENT = "currencySupportedEvent";
    public RNExchangeRateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    /**
     * Static, so native code can announce a currency change as well. The work runs on the IO
     * executor, so this returns before the event is sent. A missing rate is sent as 1.0 and the
     * currency stays as configured, whereas getConstants also reports USD in that case.
     */
    public static void notifyCurrencyChanged() {
        PortfolioApplication.getInstance().getExecutors().getIoExecutor().execute(() -> {
            WritableMap map = Arguments.createMap();
            String currency =  CurrencyConfig.getCurrency();
            map.putString("currency", currency);

            // Looks up the rate by the configured currency code. Null means the repository has no
            // rate for it.
            Double exchangeRate = PortfolioApplication.getInstance().getExchangeRateManager().getRepository().getRate(currency);
            if (exchangeRate != null) {
                map.putDouble("exchangeRate", exchangeRate);
            } else {
                map.putDouble("exchangeRate", 1.0d);
            }

            map.putBoolean("isSystemSetting", CurrencyConfig.isSystemSetting());
            map.putString("systemCurrency", CurrencyConfig.getSystemCurrency());
            notifyEvent(CURRENCY_CHANGED_EVENT, map);
        });
    }

    @Override
    public String[] getEventName() {
        return new String[] {CURRENCY_CHANGED_EVENT, CURRENCY_SUPPORTED_EVENT};
    }

    @NonNull
    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Builds on the superclass constants, starting a fresh map when none is returned.
        Map<String, Object> constants = super.getConstants();
        if (constants == null) {
            constants = new HashMap<>();
        }

        String currency = CurrencyConfig.getCurrency();
        // The rate is read once and fixed in the constants. Later changes reach JS only through
        // the change event.
        Double exchangeRate = PortfolioApplication.getInstance().getExchangeRateManager().getRepository().getRate(currency);
        if (exchangeRate != null) {
            constants.put("currentExchangeRate", exchangeRate);
        } else {
            // 没有兑换率来源，默认法币货币使用USD
            constants.put("currentExchangeRate", 1);
            // Only the reported currency becomes USD; the stored setting in CurrencyConfig is
            // unchanged. Here the fallback rate is the integer 1, while the change event sends
            // 1.0.
            currency = "USD";
        }
        constants.put("currentCurrency", currency);
        constants.put("isSystemSetting", CurrencyConfig.isSystemSetting());
        constants.put("systemCurrency", CurrencyConfig.getSystemCurrency());

        return constants;
    }

    @ReactMethod
    public void changeCurrency(String currency) {
        // The setting is saved before the notification, so the event reads the new value back from
        // CurrencyConfig.
        CurrencyConfig.setCurrency(currency);
        notifyCurrencyChanged();
    }

    @ReactMethod
    public void getSupportedCurrency() {
       // Gson serializes the list as [{"currency": ..., "rate": ...}, ...]. If serialization
       // throws, json stays null and the event is still emitted carrying null.
       List<ExchangeRate> currencies = PortfolioApplication.getInstance().getExchangeRateManager().getRepository().getSupportedRates();

        // 以JSON字符串形式发送
        String json = null;
        try {
            Gson gson = new GsonBuilder().create();
            json = gson.toJson(currencies,new TypeToken<List<ExchangeRate>>(){}.getType());
        } catch (Exception e) {}

        notifyEvent(CURRENCY_SUPPORTED_EVENT, json);
    }

    @Override
    public boolean hasConstants() {
        return true;
    }

    /**
     * The shape of one supported rate. Gson writes its two public fields by name, so renaming them
     * changes the JSON that JS reads.
     */
    public static final class ExchangeRate implements IKeepClass {
        public String currency;
        public double rate;
    }
}
