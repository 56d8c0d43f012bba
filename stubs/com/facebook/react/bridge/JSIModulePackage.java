// React Native stand-in: a package of JSI modules installed with the React instance.
package com.facebook.react.bridge;

public interface JSIModulePackage {
}
