/*
 * React Native package that gives each React application context one native module,
 * RNPermissionsModule, and no view managers.
 */
package app.solsara;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zoontek.rnpermissions.RNPermissionsModule;

import java.util.Collections;
import java.util.List;

public class AppPackages implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // singletonList returns an immutable one-element list, so no further modules can be
        // appended to it.
        return Collections.singletonList(new RNPermissionsModule(reactApplicationContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

}
