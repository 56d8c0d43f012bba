// React Native stand-in: the view manager of a JS <View>.
package com.facebook.react.views.view;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactViewManager extends ViewManager<ReactViewGroup, Object> {

    @Override
    public String getName() {
        return "RCTView";
    }

    @Override
    public ReactViewGroup createViewInstance(ThemedReactContext context) {
        return new ReactViewGroup(context);
    }
}
