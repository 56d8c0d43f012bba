/*
 * Native module "Login" that runs a captcha check for JS. It takes the captcha helper owned by the
 * current activity and builds the challenge JSON from the map JS passed. It then starts
 * verification through GeetestHelper on the UI thread. The promise resolves with the three
 * geetest_ fields of the validate result, or is rejected.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;

import com.ixvimex.portfolio.MainActivity;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.geetest.sdk.GT3GeetestUtils;

import app.util.GeetestHelper;

import org.json.JSONObject;

public class RNLoginModule extends ReactContextBaseJavaModule {

    public RNLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Login";
    }

    /**
     * Rejects with code "-1" when there is no live activity, when it is neither MainActivity nor an
     * RNBaseActivity, or when it has no captcha helper. These checks run on the calling thread before any UI work.
     */
    @ReactMethod
    public void getGeeTestAuth(ReadableMap geeTestData, final Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            promise.reject("-1", "GeeTestAuth error: no activity");
            return;
        }

        GT3GeetestUtils gt3GeetestUtils;
        if (activity instanceof MainActivity) {
            gt3GeetestUtils = ((MainActivity) activity).getGeetestUtils();
        } else if (activity instanceof RNBaseActivity) {
            // The sign-in and sign-up screens ("MainRouter") hold their own helper.
            gt3GeetestUtils = ((RNBaseActivity) activity).getGeetestUtils();
        } else {
            promise.reject("-1", "current activity have no gt3GeetestUtils");
            return;
        }
        if (gt3GeetestUtils == null) {
            promise.reject("-1", "gt3GeetestUtils is null");
            return;
        }

        // The challenge map is read inside this UI-thread task, so a missing or wrongly typed key
        // throws here and ends in the outer catch's rejection.
        activity.runOnUiThread(() -> {
            try {
                JSONObject geeTestResult = new JSONObject();
                geeTestResult.put("success", geeTestData.getInt("success"));
                geeTestResult.put("gt", geeTestData.getString("gt"));
                geeTestResult.put("challenge", geeTestData.getString("challenge"));
                geeTestResult.put("new_captcha", geeTestData.getBoolean("new_captcha"));


                // The failure callback is bound to promise.reject, so its arguments become the
                // rejection as they are. The success callback parses validateResult.
                GeetestHelper.startGeetestVerify(gt3GeetestUtils, geeTestResult, validateResult -> {
                    WritableNativeMap result = new WritableNativeMap();
                    // If validateResult is null or not valid JSON, the constructor throws before
                    // any put, and the promise rejects.
                    try {
                        JSONObject jsonObject = new JSONObject(validateResult);
                        // optString gives an empty string for a missing field, so the promise
                        // still resolves when some fields are absent.
                        result.putString("geetest_challenge", jsonObject.optString("geetest_challenge"));
                        result.putString("geetest_validate", jsonObject.optString("geetest_validate"));
                        result.putString("geetest_seccode", jsonObject.optString("geetest_seccode"));
                        promise.resolve(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        promise.reject("-1", "GeeTestAuth error");
                    }
                }, promise::reject);

            } catch (Exception e) {
                // Catches JSON errors from the puts above and any exception from starting
                // verification, and reports a generic message.
                promise.reject("-1", "GeeTestAuth error");
            }
        });

    }
}
