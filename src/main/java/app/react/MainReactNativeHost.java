/*
 * Configures the React Native host with Reanimated's JSI package, the autolinked packages plus two
 * of the app's own, the "index" entry module, and developer support turned off.
 */
package app.react;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;
import com.swmansion.reanimated.ReanimatedJSIModulePackage;

import app.solsara.AppPackages;

import java.util.List;

public class MainReactNativeHost extends ReactNativeHost {

    public MainReactNativeHost(Application application) {
        super(application);
        // Forces the instance manager to be built in the constructor instead of on first use, so
        // getPackages and getJSIModulePackage already run during construction.
        getReactInstanceManager();
    }

    @Override
    public JSIModulePackage getJSIModulePackage() {
        return new ReanimatedJSIModulePackage();
    }

    @Override
    public List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new PackageList(this).getPackages();
        packages.add(new BUReactPackage());
        // The permissions module ("RNPermissions"); the autolinked list here holds no packages.
        packages.add(new AppPackages());
        return packages;
    }

    @Override
    public String getJSMainModuleName() {
        return "index";
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // With developer support off, the dev menu and bundles served by the packager are
        // unavailable.
        return false;
    }
}
