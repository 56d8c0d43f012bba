/*
 * React Native view manager that exposes a plain ImageView to JS as "BUImageView". The source prop
 * is a map: its url is loaded through CoinImageLoader, with a placeholder drawable looked up by
 * name among the app's mipmap resources. resizeMode maps React Native resize keywords onto
 * ImageView scale types.
 */
package com.ixvimex.portfolio.react;

import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import app.util.CoinImageLoader;

public class BUImageView extends SimpleViewManager<ImageView> {

    @Override
    public String getName() {
        return "BUImageView";
    }

    @Override
    public ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }

    @ReactProp(name = "source")
    public void setSource(ImageView view, ReadableMap source) {
        if (source == null) {
            return;
        }

        // Stays 0, meaning no placeholder, when defaultSource is missing or reading it throws.
        // getIdentifier also returns 0 when no mipmap has that name.
        int defaultDrawId = 0;
        try {
            String defaultSource = source.getString("defaultSource");
            defaultDrawId = view.getResources().getIdentifier(defaultSource, "mipmap", view.getContext().getPackageName());
        } catch (Exception ignored) {
        }

        // This is a separate try, so a failed placeholder lookup still lets the url load.
        try {
            String url = source.getString("url");
            CoinImageLoader.loadImage(view, url, defaultDrawId);
        } catch (Exception ignored) {
        }
    }

    @ReactProp(name = "resizeMode")
    public void setResizeMode(ImageView view, String resizeMode) {

        // Null or an unlisted keyword leaves the current scale type as it is.
        if (resizeMode == null) {
            return;
        }
        if (TextUtils.equals(resizeMode, "cover")) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (TextUtils.equals(resizeMode, "contain")) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (TextUtils.equals(resizeMode, "contain")) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (TextUtils.equals(resizeMode, "stretch")) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (TextUtils.equals(resizeMode, "center")) {
            view.setScaleType(ImageView.ScaleType.CENTER);
        }
    }
}
