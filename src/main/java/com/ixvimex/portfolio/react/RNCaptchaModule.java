/*
 * Exposes a native module named "Captcha" to JavaScript, whose verify call resolves its promise
 * with "success" at once. getResult builds a JSON string with code and message fields from an
 * error code and text.
 */
package com.ixvimex.portfolio.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class RNCaptchaModule extends ReactContextBaseJavaModule {
    private static final String TAG = "RNCaptchaModule";
    private static final String MODULE_NAME = "Captcha";
    private static final boolean DEBUG = false;

    private static final String BASE_URL = "https://ticker.example/geetest/v1";
    private static final String CAPTCHA_URL = BASE_URL + "/mobile-geetest/register";
    private static final String VALIDATE_URL = BASE_URL + "/mobile-geetest/ajax_validate";

    private static final int ERR_GEETEST = -1;
    private static final int ERR_CLOSE = -2;
    private static final int ERR_ACTIVITY = -100;

    public RNCaptchaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Resolves immediately without showing any UI, so callers always receive "success".
     */
    @ReactMethod
    public void verify(final Promise promise) {
        promise.resolve("success");
    }

    /**
     * Builds {"code":…, "message":…} with JSONObject.
     */
    private String getResult(int errCode, String errMsg) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", errCode);
            result.put("message", errMsg);
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only if JSONObject throws. Locale.ENGLISH keeps the %d digits in ASCII whatever
        // the device locale is.
        return String.format(Locale.ENGLISH, "{\"code\":%d,\"message\":\"%s\"}", errCode, errMsg);
    }
}
