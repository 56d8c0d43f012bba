package com.ixvimex.portfolio.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.PortfolioApplication;

import app.common.core.navigation.ActivityNavigator;

import java.util.Currency;
import java.util.Locale;

/**
 * The user's fiat currency (a stored choice, else the system's) and its rate against USD.
 */
public class CurrencyConfig {
    public static final String KEY_CURRENCY = "key_currency";
    private static final CurrencyConfig INSTANCE = new CurrencyConfig();

    private final MutableLiveData<Double> rate = new MutableLiveData<>();

    public static CurrencyConfig getInstance() {
        return INSTANCE;
    }

    public static String getCurrency() {
        String currency = PreferenceUtils.getString(KEY_CURRENCY);
        return currency == null ? getSystemCurrency() : currency;
    }

    public static void setCurrency(String currency) {
        PreferenceUtils.putString(KEY_CURRENCY, currency);
        load();
    }

    /** True while no currency was chosen, so the system's is used. */
    public static boolean isSystemSetting() {
        return PreferenceUtils.getString(KEY_CURRENCY) == null;
    }

    /** The currency of the device's region; USD when it has none. */
    public static String getSystemCurrency() {
        try {
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (Exception e) {
            return "USD";
        }
    }

    public static String getFiatSymbol() {
        return ActivityNavigator.getCurrencySymbol(getCurrency());
    }

    /** Reads the stored rate of the user's currency off the main thread; 1 when none is known. */
    public static void load() {
        PortfolioApplication.getInstance().getExecutors().getIoExecutor().execute(() -> {
            Double value = PortfolioApplication.getInstance().getExchangeRateManager().getRepository()
                    .getRate(getCurrency());
            INSTANCE.rate.postValue(value == null ? 1.0 : value);
        });
    }

    /** USD to the user's currency; loads it on first use. */
    public LiveData<Double> getRateLiveData() {
        if (rate.getValue() == null) load();
        return rate;
    }
}
