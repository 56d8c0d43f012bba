// React Native stand-in: makes the native views of one JS component type.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

public abstract class ViewManager<T extends View, C> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public void updateExtraData(T root, Object extraData) {
    }

    /** Called when JS unmounts the view. */
    public void onDropViewInstance(T view) {
    }

    /** Direct events the views send to JS, by event name; null for none. */
    public Map getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
