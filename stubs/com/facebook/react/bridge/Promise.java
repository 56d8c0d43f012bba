// React Native stand-in: the promise a native method settles for JS.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
    void reject(String code, String message);
    void reject(Throwable throwable);
}
