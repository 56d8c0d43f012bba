/*
 * Native module "ThemeManager" that gives JS, as constants, the current theme, the theme and event
 * names, and the colour-reverse flag from SharedPrefs.
 */
package com.ixvimex.portfolio.react;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import app.core.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

import skin.support.utils.SkinPreference;

public class RNThemeModule extends ReactContextBaseJavaModule {

    public static String THEME_DARK = "dark";
    public static String THEME_NORMAL = "light";

    public static String THEME_CHANGED_EVENT = "themeChangedEvent";

    public static String COLOR_REVERSE_EVENT = "increaseDecreaseColorReverse";


    /**
     * Any non-empty skin name counts as dark. The empty name that NativeMe loads for the default
     * skin gives light.
     */
    public static String getCurrentTheme() {
        String theme = SkinPreference.getInstance().getSkinName();
        return !TextUtils.isEmpty(theme) ? THEME_DARK : THEME_NORMAL;
    }

    private boolean reverseColor() {
        return SharedPrefs.isColorChangeCn();
    }

    public RNThemeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ThemeManager";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();

        constants.put("currentTheme", getCurrentTheme());
        constants.put("themeNormal", THEME_NORMAL);
        constants.put("themeDark", THEME_DARK);
        constants.put("themeChangedEvent", THEME_CHANGED_EVENT);
        constants.put("colorReverse", reverseColor());
        constants.put("colorReverseEvent", COLOR_REVERSE_EVENT);

        return constants;
    }

    /**
     * Returning true tells the bridge that getConstants has values to export.
     */
    @Override
    public boolean hasConstants() {
        return true;
    }
}
