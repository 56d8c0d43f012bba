// react-native-reanimated stand-in: the JSI package that installs Reanimated in the JS runtime.
package com.swmansion.reanimated;

import com.facebook.react.bridge.JSIModulePackage;

public class ReanimatedJSIModulePackage implements JSIModulePackage {
}
