/*
 * Holds the package names of several messaging apps, plus a mutable kline host. initHost can
 * replace that host with a language-specific entry from the host config JSON stored in
 * preferences.
 */
package com.ixvario.util;

import app.util.AppContextHolder;

import org.json.JSONObject;

public class Constants {
    public static final String PACKAGE_WECHART = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String PACKAGE_LINE = "jp.naver.line.android";
    public static final String PACKAGE_KAKAO_TALK = "com.kakao.talk";
    public static final String PACKAGE_TELEGRAM = "org.telegram.messenger";
    /**
     * Mutable and static: it keeps this default until initHost finds a non-empty entry. Reads made
     * after that see the replacement.
     */
    public static String klineHost = "https://kline.trading.example/";

    // Picks the kline host for the current language from the stored host config, falling back to "en".
    public static void initHost() {
        String hostConfig = PreferenceUtils.getString(PreferenceUtils.KEY_HOST_CONFIG);
        // With no stored config, the default host stays in place.
        if (hostConfig == null) return;

        String language = AppContextHolder.getLanguageCode();
        try {
            JSONObject config = new JSONObject(hostConfig);

            // optJSONObject gives null when "klineHost" is missing or is not an object, and the
            // host is then left unchanged.
            JSONObject klineHostReule = config.optJSONObject("klineHost");

            if (klineHostReule != null) {
                // optString returns "" for a missing key, so the "en" fallback triggers. For
                // example, language "fr" with only an "en" entry gives the "en" host.
                String klineHostStr = klineHostReule.optString(language);
                if (klineHostStr == null || klineHostStr.isEmpty()) {
                    klineHostStr = klineHostReule.optString("en");
                }

                if (klineHostStr != null && !klineHostStr.isEmpty()) {
                    // Malformed JSON is caught below and leaves klineHost unchanged.
                    Constants.klineHost = klineHostStr;
                }
            }
        } catch (Exception e) {
        }

    }

}
