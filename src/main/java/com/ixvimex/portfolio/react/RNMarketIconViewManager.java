/*
 * View manager "MarketIcon" that loads an exchange icon into an ImageView by name through
 * CoinImageLoader.
 */
package com.ixvimex.portfolio.react;

import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import app.util.CoinImageLoader;

public class RNMarketIconViewManager extends SimpleViewManager<ImageView> {

    @Override
    public String getName() {
        return "MarketIcon";
    }

    @Override
    public ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }

    @ReactProp(name = "name")
    public void setName(ImageView imageView, String name) {

        // The name, null included, goes straight to the loader, and any exception the loader
        // throws is swallowed.
        try {
            CoinImageLoader.loadMarketIcon(imageView, name);
        } catch (Exception ignored) {
        }
    }
}
