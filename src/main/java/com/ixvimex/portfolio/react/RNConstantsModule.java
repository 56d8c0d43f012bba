/*
 * Native module "ConstantsModule" whose getConstants builds a map of app, device and locale facts
 * for JS. It covers locale codes, device and user ids, build identifiers, model and OS version,
 * theme and colour settings, which messaging apps are installed, and layout sizes. Most values are
 * literals or are read from SharedPrefs and helper classes. The navigation bar height and action
 * bar size are converted from pixels to dp before they are sent.
 */
package com.ixvimex.portfolio.react;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;

import com.ixvimex.portfolio.PortfolioApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableNativeMap;

import app.ui.systembar.SystemBars;

import app.core.SharedPrefs;
import app.locale.LocaleManager;
import app.theme.NightMode;
import app.util.AppContextHolder;
import app.util.CarrierUtils;
import app.util.DeviceUtils;
import app.util.DisplayUtils;
import app.util.TimeFormatConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class RNConstantsModule extends ReactContextBaseJavaModule {

    public RNConstantsModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ConstantsModule";
    }

    @Override
    public Map<String, Object> getConstants() {

        Map<String, Object> constants = new HashMap<>();
        // The application instance, not an activity, supplies the theme and resources used for the
        // action bar lookup below.
        Context context = PortfolioApplication.getInstance();

        LocaleManager locale = LocaleManager.getInstance();
        LocaleManager.LocaleInfo info = locale.getLocaleInfo();

        constants.put("mcc", CarrierUtils.getCarrierMcc());
        constants.put("app_lang", info.langCode);
        constants.put("app_country", info.countryCode);
        constants.put("app_locale", info.fullCode);
        constants.put("system_lang", info.language);
        constants.put("system_country", info.country);

        constants.put("installedApp", installedApp());
        constants.put("device_id", DeviceUtils.getAndroidId(context));
        constants.put("commitId", "1637b68bd");
        constants.put("device_user_id", SharedPrefs.getString("device_user_id"));
        constants.put("channel", "gp");
        constants.put("versionName", "3.8.1");
        constants.put("version", 222030801);
        constants.put("can_check_update", Boolean.FALSE);
        constants.put("pkg", PortfolioApplication.getInstance().getPackageName());
        constants.put("scheme", "bupf");
        constants.put("model", Build.MODEL);
        constants.put("os_version", Build.VERSION.RELEASE);
        constants.put("miui", readMIVersion());
        constants.put("theme", NightMode.isNightMode() ? "dark" : "light");
        constants.put("reversed", SharedPrefs.isColorChangeCn());
        constants.put("date_format_type", TimeFormatConfig.getTimeFormatSetting());
        // This compares the literal "gp" with "beta", so the value sent is false.
        constants.put("useBetaApi", TextUtils.equals("gp", "beta"));
        // Defaults to true when the key has never been stored.
        constants.put("canShowBindGADialogForTrade", SharedPrefs.getBoolean("key_show_bind_google_auth_dialog", true));

        // 计算安全区域并传给 RN
        constants.put("safeBottom", DisplayUtils.pxToDp(SystemBars.getNavigationBarHeight()));

        // 传递 actionBarSize 给 RN
        try {
            TypedValue tv = new TypedValue();
            // actionBarSize is added only when the theme resolves the attribute. If it does not,
            // or anything throws, JS receives no such key.
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                int actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
                constants.put("actionBarSize", DisplayUtils.pxToDp(actionBarSize));
            }
        } catch (Exception ignored) {
        }

        return constants;
    }

    /**
     * Keys are the app names JS expects; each value says whether that package is installed on the
     * device.
     */
    private WritableNativeMap installedApp() {

        WritableNativeMap map = new WritableNativeMap();
        map.putBoolean("WeChat", AppContextHolder.isPackageInstalled("com.tencent.mm"));
        map.putBoolean("Telegram", AppContextHolder.isPackageInstalled("org.telegram.messenger"));
        map.putBoolean("Line", AppContextHolder.isPackageInstalled("jp.naver.line.android"));
        map.putBoolean("KakaoTalk", AppContextHolder.isPackageInstalled("com.kakao.talk"));
        map.putBoolean("QQ", AppContextHolder.isPackageInstalled("com.tencent.mobileqq"));
        map.putBoolean("WhatsApp", AppContextHolder.isPackageInstalled("com.whatsapp"));
        return map;
    }

    /**
     * Reads a system property through the hidden SystemProperties.get method by reflection, since
     * that class is not part of the public SDK.
     */
    private String readMIVersion() {
        String className = "android.os.SystemProperties";
        String method = "get";
        String property = "ro.miui.ui.version.name";

        String value = "";
        Class<?> spClass;
        try {
            spClass = Class.forName(className);
            Method getMethod = spClass.getMethod(method, new Class[]{String.class});
            // get is static, so the receiver passed to invoke is ignored.
            value = (String) getMethod.invoke(spClass, new Object[]{property});
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and returns the empty default. Otherwise the caller
        // gets whatever get returns, even when the property is missing.
        return value;
    }
}
