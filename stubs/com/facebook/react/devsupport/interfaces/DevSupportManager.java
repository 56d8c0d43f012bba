// React Native stand-in: the developer tools of a React instance.
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
    void handleReloadJS();
}
