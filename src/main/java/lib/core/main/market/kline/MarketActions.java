/*
 * Holds a process-wide singleton of LiveData that market screens observe: the smart ring state,
 * the K-line interval code, the indicator choice and the quote-currency flag. The ring flags live
 * in preferences, and each setter writes its preference and then republishes both flags together.
 * The interval and indicators are kept only in memory, and the currency flag is read from its
 * preference on first access.
 */
package lib.core.main.market.kline;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvario.market.model.IndicatorSetting;
import com.ixvario.util.PreferenceUtils;

/**
 * The market screens' shared choices. The candlestick smart ring: whether it is open and whether
 * it shows by itself (preferences key_is_smart_menu_open, default on, and
 * key_is_smart_menu_auto_show, default off).
 */
public class MarketActions {
    public static final String KEY_SMART_MENU_OPEN = "key_is_smart_menu_open";
    public static final String KEY_SMART_MENU_AUTO_SHOW = "key_is_smart_menu_auto_show";
    private static final MarketActions INSTANCE = new MarketActions();

    private final MutableLiveData<SmartMenuState> smartMenuState = new MutableLiveData<>();

    public static MarketActions getInstance() {
        return INSTANCE;
    }

    /**
     * Loads from preferences only while no value is held, so the first observer sees one at once.
     * Later calls return the held state without rereading preferences.
     */
    public LiveData<SmartMenuState> getSmartMenuState() {
        if (smartMenuState.getValue() == null) publishSmartMenuState();
        return smartMenuState;
    }

    /**
     * Writing the preference first ensures that the republished state reads back the new value.
     */
    public void setSmartMenuOpen(boolean open) {
        PreferenceUtils.putBoolean(KEY_SMART_MENU_OPEN, open);
        publishSmartMenuState();
    }

    public void setSmartMenuAutoShow(boolean autoShow) {
        PreferenceUtils.putBoolean(KEY_SMART_MENU_AUTO_SHOW, autoShow);
        publishSmartMenuState();
    }

    /**
     * LiveData.setValue must run on the main thread, so every setter here has to be called from
     * it.
     */
    private void publishSmartMenuState() {
        smartMenuState.setValue(new SmartMenuState(PreferenceUtils.getBoolean(KEY_SMART_MENU_OPEN, true),
                PreferenceUtils.getBoolean(KEY_SMART_MENU_AUTO_SHOW, false)));
    }

    /**
     * An immutable snapshot of both flags; a new instance is published on every change.
     */
    public static class SmartMenuState {
        public final boolean open;
        public final boolean autoShow;

        public SmartMenuState(boolean open, boolean autoShow) {
            this.open = open;
            this.autoShow = autoShow;
        }
    }

    // tv: the fullscreen K-line's choices: its interval code (1 at first: one hour), its
    // indicators, and whether its header shows prices in the quote currency.
    public static final String KEY_ORIGINAL_CURRENCY = "key_kline_ticker_currency_original";
    /**
     * Starts at 1 in memory and never touches preferences, so the choice returns to 1 each time
     * the process starts.
     */
    private final MutableLiveData<Integer> intervalType = new MutableLiveData<>(1);
    private final MutableLiveData<MarketEvent> marketEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> originalCurrency = new MutableLiveData<>();

    public LiveData<Integer> getIntervalType() {
        return intervalType;
    }

    public void selectIntervalType(int type) {
        intervalType.setValue(type);
    }

    public LiveData<MarketEvent> getMarketEvent() {
        return marketEvent;
    }

    /**
     * Each call publishes a new MarketEvent, and setValue notifies observers even when the same
     * setting is chosen again.
     */
    public void selectIndicators(IndicatorSetting setting) {
        marketEvent.setValue(new MarketEvent(setting));
    }

    /**
     * Defaults to false when the preference is unset. Like getSmartMenuState, it loads only while
     * the held value is null.
     */
    public LiveData<Boolean> getOriginalCurrency() {
        if (originalCurrency.getValue() == null) {
            originalCurrency.setValue(PreferenceUtils.getBoolean(KEY_ORIGINAL_CURRENCY, false));
        }
        return originalCurrency;
    }

    /** The indicators chosen for the K-line chart. */
    public static class MarketEvent {
        public final IndicatorSetting setting;

        public MarketEvent(IndicatorSetting setting) {
            this.setting = setting;
        }
    }
}
