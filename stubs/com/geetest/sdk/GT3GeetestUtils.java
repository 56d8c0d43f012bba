// Geetest captcha SDK stand-in: no captcha service or dialog; the user passes the challenge from
// api1Json at once, and the result carries that challenge.
package com.geetest.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /** The custom flow starts as if the user pressed the captcha button. */
    public void startCustomFlow() {
        config.listener.onButtonClick();
    }

    public void getGeetest() {
        GT3Listener listener = config.listener;
        String challenge = config.api1Json == null ? null : config.api1Json.optString("challenge", null);
        if (challenge == null) {
            listener.onFailed(new GT3ErrorBean("-1", "no challenge"));
            return;
        }
        try {
            String validate = Integer.toHexString(challenge.hashCode());
            listener.onDialogResult(new JSONObject().put("geetest_challenge", challenge)
                    .put("geetest_validate", validate).put("geetest_seccode", validate).toString());
        } catch (JSONException e) {
            listener.onFailed(new GT3ErrorBean("-1", e.getMessage()));
        }
    }

    public void dismissGeetestDialog() {
    }

    public void destory() {
        config = null;
    }
}
