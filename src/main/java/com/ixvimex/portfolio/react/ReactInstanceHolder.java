/*
 * Single-constant enum returning the ReactInstanceManager of the application's ReactNativeHost,
 * one shared access point for callers.
 */
package com.ixvimex.portfolio.react;

import com.ixvimex.portfolio.PortfolioApplication;
import com.facebook.react.ReactInstanceManager;

/**
 * react 安卓实现React Instance一致处理
 *
 */
public enum ReactInstanceHolder {
    INSTANCE;

    public ReactInstanceManager getReactInstance(){
        return PortfolioApplication.getInstance().getReactNativeHost().getReactInstanceManager();
    }
}
