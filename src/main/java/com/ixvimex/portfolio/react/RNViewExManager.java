/*
 * Extends the standard React view manager under the name RNViewEx, adding two props that set a
 * view's ambient and spot outline shadow colors. Both setters act only on Android P and later and
 * ignore null or empty values.
 */
package com.ixvimex.portfolio.react;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;
import com.facebook.react.views.view.ReactViewManager;

/**
 * RNViewEx
 * 解决部分RN view属性在安卓端尚未支持
 *
 */
public class RNViewExManager extends ReactViewManager {

    @Override
    public String getName() {
        return "RNViewEx";
    }

    /**
     * 阴影颜色
     */
    @ReactProp(name = "outlineAmbientShadowColor")
    public void setOutlineAmbientShadowColor(ReactViewGroup view, String value) {
        // Below API 28 nothing is set, so the view keeps its default shadow color.
        if (!TextUtils.isEmpty(value) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A string Color.parseColor cannot read is logged and ignored, leaving the previous
            // color in place.
            try {
                view.setOutlineAmbientShadowColor(Color.parseColor(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 阴影颜色
     */
    @ReactProp(name = "outlineSpotShadowColor")
    public void setOutlineSpotShadowColor(ReactViewGroup view, String value) {
        if (!TextUtils.isEmpty(value) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                view.setOutlineSpotShadowColor(Color.parseColor(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
