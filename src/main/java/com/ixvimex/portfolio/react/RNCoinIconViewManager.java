/*
 * View manager "CoinIcon" whose coin prop, a map with name and fullName, is handed to
 * CoinImageLoader to fill an ImageView. A null map is ignored, and any exception from reading the
 * keys or loading is swallowed.
 */
package com.ixvimex.portfolio.react;

import android.widget.ImageView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import app.util.CoinImageLoader;

public class RNCoinIconViewManager extends SimpleViewManager<ImageView> {

    @Override
    public String getName() {
        return "CoinIcon";
    }

    @Override
    public ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }

    @ReactProp(name = "coin")
    public void setCoin(ImageView imageView, ReadableMap coin) {
        if (coin == null) {
            return;
        }
        try {
            String name = coin.getString("name");
            String fullName = coin.getString("fullName");

            CoinImageLoader.loadCoinIcon(imageView, name, fullName);
        } catch (Exception ignored) {
        }
    }
}
