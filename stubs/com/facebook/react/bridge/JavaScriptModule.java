// React Native stand-in: an interface whose calls go to the JS side.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
