/*
 * Each method opens one page from the given activity. Four of them start a JS module through
 * RNBaseActivity.startModule with a Bundle of string props, and openSetting starts the native
 * SettingActivity.
 */
package app.common.core.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvimex.portfolio.react.RNBaseActivity;
import com.ixvimex.portfolio.ui.setting.SettingActivity;

/**
 * Opens the settings and import pages of the JS app.
 */
public class NavigationHelper {
    public static void openCurrencySetting(Activity activity) {
        Bundle props = new Bundle();
        // The flag travels as the string "true", not as a boolean, like every prop in this class.
        props.putString("isSetting", "true");
        RNBaseActivity.startModule("ExchangeRateSetting", props, activity);
    }

    public static void openTradeCurrencySetting(Activity activity) {
        Bundle props = new Bundle();
        props.putString("isSetting", "true");
        // Same module and flag as openCurrencySetting, with type "trade" added.
        props.putString("type", "trade");
        RNBaseActivity.startModule("ExchangeRateSetting", props, activity);
    }

    public static void openDateFormatSetting(Activity activity) {
        Bundle props = new Bundle();
        props.putString("category", "date_format");
        RNBaseActivity.startModule("MeSettingsCategory", props, activity);
    }

    /** The app's settings screen. */
    public static void openSetting(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    public static void openApiKeyImport(Activity activity, String market) {
        Bundle props = new Bundle();
        // The market string is passed through unchecked as the module's market prop.
        props.putString("market", market);
        RNBaseActivity.startModule("ImportAPI", props, activity);
    }
}
