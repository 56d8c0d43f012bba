/*
 * Publishes a map of device, locale, configuration and app-setting values to JavaScript as the
 * constants of the native module "Constant". getConstants gathers each value when it runs, from
 * app-wide helpers and preferences and from two private helpers. One helper checks whether five
 * messaging packages are installed, and the other reads a system property through reflection.
 * Nothing in this module refreshes the values afterwards.
 */
package com.ixvimex.portfolio.react;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.utils.DeviceUtil;
import com.ixvimex.portfolio.utils.TestConfigManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableNativeMap;

import com.ixvario.util.PreferenceUtils;
import app.locale.LocaleManager;
import app.theme.NightMode;
import app.common.core.navigation.ActivityNavigator;
import app.util.TimeFormatConfig;
import app.util.DisplayUtils;
import app.common.core.util.TradeConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 项目中常用的变量
 */
public final class RNConstantModule extends ReactContextBaseJavaModule {

    public RNConstantModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Constant";
    }

    /**
     * Each key is a display label paired with one package check, and all five keys are always
     * present.
     */
    private WritableNativeMap installedApp() {
        WritableNativeMap retMap = new WritableNativeMap();
        retMap.putBoolean("WeChat", ActivityNavigator.isAppInstalled("com.tencent.mm"));
        retMap.putBoolean("Telegram", ActivityNavigator.isAppInstalled("org.telegram.messenger"));
        retMap.putBoolean("Line", ActivityNavigator.isAppInstalled("jp.naver.line.android"));
        retMap.putBoolean("KakaoTalk", ActivityNavigator.isAppInstalled("com.kakao.talk"));
        retMap.putBoolean("QQ", ActivityNavigator.isAppInstalled("com.tencent.mobileqq"));
        return retMap;
    }

    private String readMIVersion() {
        String version = "";
        try {
            @SuppressLint("PrivateApi")
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class);
            // The receiver argument is ignored because get is static. Any reflection failure is
            // logged and the method returns the initial empty version.
            version = (String) method.invoke(clz, "ro.miui.ui.version.name");
        } catch (ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // Uses the application context, so the theme lookup further down uses the application
        // theme, not an activity's.
        Context context = PortfolioApplication.getContext();
        LocaleManager.LocaleInfo entry = LocaleManager.getInstance().getLocaleInfo();
        constants.put("mcc", DeviceUtil.getMcc());
        constants.put("is_hxby", LocaleManager.getInstance().isHxby());
        constants.put("app_lang", entry.langCode);
        constants.put("app_country", entry.countryCode);
        constants.put("app_locale", entry.fullCode);
        constants.put("system_lang", entry.language);
        constants.put("system_country", entry.country);
        constants.put("device_id", ActivityNavigator.getDeviceId(context));
        constants.put("trade_enable", TradeConfig.tradeEnable);
        constants.put("device_user_id", PreferenceUtils.getString("device_user_id"));

        // channel, version, scheme and can_check_update are fixed literals, not read from the
        // build or from preferences.
        constants.put("channel", "gp");
        constants.put("version", "2.11.4");

        constants.put("can_check_update", false);
        constants.put("pkg", PortfolioApplication.getContext().getPackageName());
        constants.put("scheme", "bupf");
        constants.put("model", Build.MODEL);

        constants.put("os_version", Build.VERSION.RELEASE);
        constants.put("installedApp", installedApp());
        constants.put("miui", readMIVersion());
        // Sent as the string "dark" or "light", not as a boolean.
        constants.put("theme", NightMode.isNightMode() ? "dark" : "light");
        constants.put("reversed", PreferenceUtils.isReversed());
        constants.put("date_format_type", TimeFormatConfig.getTimeFormatSetting());
        constants.put("useBetaApi", TestConfigManager.config.useBetaApi);
        // Defaults to true when the preference has never been written.
        constants.put("canShowBindGADialogForTrade", PreferenceUtils.getBoolean("key_show_bind_google_auth_dialog", true));

        try {
            final TypedValue actionbarSizeTypedValue = new TypedValue();
            // The theme attribute is unpacked to pixels and then converted to dp. If the attribute
            // doesn't resolve, or any step throws, the actionBarSize key is simply left out.
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, actionbarSizeTypedValue, true)) {
                constants.put("actionBarSize", DisplayUtils.pxToDp(TypedValue.complexToDimensionPixelSize(actionbarSizeTypedValue.data, context.getResources().getDisplayMetrics())));
            }
        } catch (Exception e) {
        }

        return constants;
    }
}
