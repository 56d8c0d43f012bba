// JsBridge stand-in (not served): hands a native handler's answer back to the page that called it.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
