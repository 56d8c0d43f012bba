// Geetest captcha SDK stand-in: the settings of one captcha flow.
package com.geetest.sdk;

import org.json.JSONObject;

public class GT3ConfigBean {
    JSONObject api1Json;
    GT3Listener listener;

    public void setPattern(int pattern) {
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
    }

    public void setLang(String lang) {
    }

    public void setTimeout(int timeout) {
    }

    public void setWebviewTimeout(int timeout) {
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }
}
