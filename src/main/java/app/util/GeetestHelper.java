/*
 * Runs a Geetest SDK captcha in its custom flow. The config, with 10-second request and web view
 * timeouts and no dismissal by touching outside, gets its listener before init and
 * startCustomFlow. When the button is clicked, the listener supplies api1Json. It then reports one
 * outcome to the caller: the dialog's code on success, or an error code and message on closing or
 * failure.
 */
package app.util;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.ixvario.util.Action1;
import com.ixvario.util.Action2;

import org.json.JSONObject;

public class GeetestHelper {
    public static void startGeetestVerify(GT3GeetestUtils gt3GeetestUtils, JSONObject api1Json,
                                          final Action1<String> callback,
                                          final Action2<String, String> errorCallback) {
        final GT3ConfigBean gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setLang(null);
        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);
        gt3ConfigBean.setListener(new GT3Listener() {
            // Set by whichever of onDialogResult, onClosed or onFailed fires first, so the caller
            // hears at most one outcome; a close after a result, for example, is ignored.
            private boolean finished = false;
            @Override
            public void onStatistics(String result) {
            }

            @Override
            public void onClosed(int i) {
                if (!finished) {
                    finished = true;
                    errorCallback.call("-10", "Canceled by user");
                }
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                if (!finished) {
                    finished = true;
                    errorCallback.call("-1", gt3ErrorBean.toString());
                }
            }

            @Override
            public void onButtonClick() {
                gt3ConfigBean.setApi1Json(api1Json);
                gt3GeetestUtils.getGeetest();
            }

            @Override
            public void onReceiveCaptchaCode(int i) {
            }

            @Override
            public void onDialogResult(String code) {
                // The dialog is dismissed on every result, even one arriving after an earlier
                // outcome.
                gt3GeetestUtils.dismissGeetestDialog();
                if (!finished) {
                    finished = true;
                    callback.call(code);
                }
            }
        });
        gt3GeetestUtils.init(gt3ConfigBean);
        gt3GeetestUtils.startCustomFlow();
    }
}
