/*
 * Gives JS the default locale's decimal and grouping separators as "NumberFormat" constants, so
 * numbers formatted in JS can follow the device settings.
 */
package com.ixvimex.portfolio.react;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

public class RNNumberFormatModule extends ReactContextBaseJavaModule {
    public RNNumberFormatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NumberFormat";
    }

    @Override
    public boolean hasConstants() {
        return true;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        Map<String, Object> constants = new HashMap<>();
        // Each separator is a char, and prepending "" turns it into a one-character string. For US
        // English this gives "." and ",".
        constants.put("decimalSeparator", "" + symbols.getDecimalSeparator());
        constants.put("groupingSeparator", "" + symbols.getGroupingSeparator());
        return constants;
    }

}
