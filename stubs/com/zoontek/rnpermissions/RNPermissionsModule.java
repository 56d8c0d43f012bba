// react-native-permissions stand-in: the "RNPermissions" native module. There is no permission
// dialog: a request answers with the state the device already holds, as a check does.
package com.zoontek.rnpermissions;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

public class RNPermissionsModule extends ReactContextBaseJavaModule {
    public RNPermissionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNPermissions";
    }

    private String status(String permission) {
        if (permission == null || !permission.startsWith("android.permission.")) return "unavailable";
        return getReactApplicationContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                ? "granted" : "denied";
    }

    private WritableMap statuses(ReadableArray permissions) {
        WritableMap result = Arguments.createMap();
        for (int i = 0; i < permissions.size(); i++) {
            result.putString(permissions.getString(i), status(permissions.getString(i)));
        }
        return result;
    }

    @ReactMethod
    public void checkPermission(String permission, Promise promise) {
        promise.resolve(status(permission));
    }

    @ReactMethod
    public void requestPermission(String permission, Promise promise) {
        // Shows no dialog and so never answers "blocked", whereas react-native-permissions
        // requests through the current activity and answers "blocked" once the user has chosen not
        // to be asked again.
        promise.resolve(status(permission));
    }

    @ReactMethod
    public void checkMultiplePermissions(ReadableArray permissions, Promise promise) {
        promise.resolve(statuses(permissions));
    }

    @ReactMethod
    public void requestMultiplePermissions(ReadableArray permissions, Promise promise) {
        promise.resolve(statuses(permissions));
    }

    @ReactMethod
    public void shouldShowRequestPermissionRationale(String permission, Promise promise) {
        // Always false here, whereas the library asks the current activity, which can answer true
        // after an earlier denial.
        promise.resolve(false);
    }

    @ReactMethod
    public void checkNotifications(Promise promise) {
        NotificationManager manager = (NotificationManager) getReactApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        WritableMap result = Arguments.createMap();
        result.putString("status", manager.areNotificationsEnabled() ? "granted" : "denied");
        result.putMap("settings", Arguments.createMap());
        promise.resolve(result);
    }

    @ReactMethod
    public void openSettings(Promise promise) {
        Context context = getReactApplicationContext();
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        promise.resolve(true);
    }
}
