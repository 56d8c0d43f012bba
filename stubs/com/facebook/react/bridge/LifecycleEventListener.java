// React Native stand-in: hears the host activity resume, pause and be destroyed.
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();
    void onHostPause();
    void onHostDestroy();
}
