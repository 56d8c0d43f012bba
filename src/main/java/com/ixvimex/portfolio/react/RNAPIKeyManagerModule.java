/*
 * Lets JavaScript read and change the exchange API keys stored in the app's local database, under
 * the module name "APIKeyManager". The read methods run the DAO query on an RxJava io thread and
 * turn each ApiKeyInfo into a bridge map keyed by the constants below, with the id as a string.
 * They then resolve the promise on the main thread, or reject it on any error. addAPIKey writes on
 * the calling thread, selects the new row's portfolio and starts a sync task. Cloud key removal is
 * a chain: a confirm dialog, then the progress HUD and a CloudKeyManager delete, then a callback
 * that clears the local cloud link, settles the promise, hides the HUD and shows a toast.
 */
package com.ixvimex.portfolio.react;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.model.importer.ApiKeyRemover;
import app.core.common.cloud.CloudKeyManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RNAPIKeyManagerModule extends ReactContextBaseJavaModule {

    /**
     * Keys of each key record sent to JavaScript, and of the maps read by addAPIKey and
     * updateAlias; the cloud-removal methods read the literal keys "keyId" and "cloudKeyId"
     * instead.
     */
    public static final String ID = "id";
    public static final String APIKEY = "apikey";
    public static final String SECRETKEY = "secretKey";
    public static final String EXTRA = "extra";
    public static final String ALIAS = "alias";
    public static final String ISMANUAL = "isManual";
    public static final String CLOUDID = "cloudKeyId";
    public static final String MARKET = "market";
    /**
     * The progress HUD last shown by showProcessHHD; dismissProcessHHD hides it but does not clear
     * the field.
     */
    private KProgressHUD mProcessHUD;

    public RNAPIKeyManagerModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "APIKeyManager";
    }

    /**
     * observeOn(Schedulers.io()) right after just(0) is what moves the query off the calling
     * thread, because just emits on subscription and the map runs downstream of observeOn. An
     * empty table resolves with an empty array.
     */
    @ReactMethod
    public void getAPIKeys(Promise promise) {
        Observable.just(0).observeOn(Schedulers.io()).map(i -> {
            List<ApiKeyInfo> apiKeyInfos = PortfolioApplication.getInstance().getDatabase().apiKeyDao().getApiKeys();
            WritableArray data = Arguments.createArray();
            for (ApiKeyInfo apiKeyInfo : apiKeyInfos) {
                WritableMap map = Arguments.createMap();
                map.putString(ID, apiKeyInfo.id + "");
                map.putString(MARKET, apiKeyInfo.market);
                map.putString(APIKEY, apiKeyInfo.apiKey);
                map.putString(SECRETKEY, apiKeyInfo.secretKey);
                map.putString(EXTRA, apiKeyInfo.extra);
                map.putString(ALIAS, apiKeyInfo.alias);
                map.putInt(ISMANUAL, apiKeyInfo.isManual);
                map.putString(CLOUDID, apiKeyInfo.cloudKeyId);
                data.pushMap(map);
            }
            return data;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(promise::resolve, promise::reject);
    }

    /**
     * Same conversion as getAPIKeys, but over getAllApiKeys; which rows each DAO query includes is
     * decided by the DAO.
     */
    @ReactMethod
    public void getAllAPIKeys(Promise promise) {
        Observable.just(0).observeOn(Schedulers.io()).map(i -> {
            List<ApiKeyInfo> apiKeyInfos = PortfolioApplication.getInstance().getDatabase().apiKeyDao().getAllApiKeys();
            WritableArray data = Arguments.createArray();
            for (ApiKeyInfo apiKeyInfo : apiKeyInfos) {
                WritableMap map = Arguments.createMap();
                map.putString(ID, apiKeyInfo.id + "");
                map.putString(MARKET, apiKeyInfo.market);
                map.putString(APIKEY, apiKeyInfo.apiKey);
                map.putString(SECRETKEY, apiKeyInfo.secretKey);
                map.putString(EXTRA, apiKeyInfo.extra);
                map.putString(ALIAS, apiKeyInfo.alias);
                map.putInt(ISMANUAL, apiKeyInfo.isManual);
                map.putString(CLOUDID, apiKeyInfo.cloudKeyId);
                data.pushMap(map);
            }
            return data;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(promise::resolve, promise::reject);

    }

    /**
     * Loads the rows of getApiKeys and filters them in memory by the id's string form, so id 12
     * matches "12" but not "012". toList turns the stream into a single list, so the promise
     * resolves once with an array, which is empty when nothing matches.
     */
    @ReactMethod
    public void getAPIKeyById(String keyId, Promise promise) {
        Observable.just(0).observeOn(Schedulers.io()).map(i -> PortfolioApplication.getInstance().getDatabase().apiKeyDao().getApiKeys()).flatMap(Observable::fromIterable).filter(info -> (info.id + "").equals(keyId)).toList().map(apiKeyInfos -> {
            WritableArray data = Arguments.createArray();
            for (ApiKeyInfo info : apiKeyInfos) {
                WritableMap map = Arguments.createMap();
                map.putString(ID, info.id + "");
                map.putString(MARKET, info.market);
                map.putString(APIKEY, info.apiKey);
                map.putString(SECRETKEY, info.secretKey);
                map.putString(EXTRA, info.extra);
                map.putString(ALIAS, info.alias);
                map.putInt(ISMANUAL, info.isManual);
                map.putString(CLOUDID, info.cloudKeyId);
                data.pushMap(map);
            }
            return data;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(promise::resolve, promise::reject);
    }

    /**
     * Matches on exact, case-sensitive apiKey equality and resolves with an array of the matching
     * rows, possibly empty.
     */
    @ReactMethod
    public void getAPIKeyByKey(String key, Promise promise) {
        Observable.just(0).observeOn(Schedulers.io()).map(i -> PortfolioApplication.getInstance().getDatabase().apiKeyDao().getApiKeys()).flatMap(Observable::fromIterable).filter(info -> info.apiKey.equals(key)).toList().map(apiKeyInfos -> {
            WritableArray data = Arguments.createArray();
            for (ApiKeyInfo info : apiKeyInfos) {
                WritableMap map = Arguments.createMap();
                map.putString(ID, info.id + "");
                map.putString(MARKET, info.market);
                map.putString(APIKEY, info.apiKey);
                map.putString(SECRETKEY, info.secretKey);
                map.putString(EXTRA, info.extra);
                map.putString(ALIAS, info.alias);
                map.putInt(ISMANUAL, info.isManual);
                map.putString(CLOUDID, info.cloudKeyId);
                data.pushMap(map);
            }
            return data;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(promise::resolve, promise::reject);
    }

    /**
     * Keeps rows whose market string equals the argument exactly; the result is an array, empty
     * when no key belongs to that market.
     */
    @ReactMethod
    public void getAPIKeysByMarket(String market, Promise promise) {
        Observable.just(0).observeOn(Schedulers.io()).map(i -> PortfolioApplication.getInstance().getDatabase().apiKeyDao().getApiKeys()).flatMap(Observable::fromIterable).filter(info -> info.market.equals(market)).toList().map(apiKeyInfos -> {
            WritableArray data = Arguments.createArray();
            for (ApiKeyInfo info : apiKeyInfos) {
                WritableMap map = Arguments.createMap();
                map.putString(ID, info.id + "");
                map.putString(MARKET, info.market);
                map.putString(APIKEY, info.apiKey);
                map.putString(SECRETKEY, info.secretKey);
                map.putString(EXTRA, info.extra);
                map.putString(ALIAS, info.alias);
                map.putInt(ISMANUAL, info.isManual);
                map.putString(CLOUDID, info.cloudKeyId);
                data.pushMap(map);
            }
            return data;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(promise::resolve, promise::reject);


    }

    /**
     * Has no promise, so JavaScript gets no result or error. The DAO calls run on the calling
     * thread, not on an io scheduler. Each key added here gets isManual 3 and syncTime 0.
     */
    @ReactMethod
    public void addAPIKey(ReadableMap map) {
        ApiKeyDao dao = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
        String apiKey = map.getString(APIKEY);
        String secretKey = map.getString(SECRETKEY);
        String market = map.getString(MARKET);
        String cloudKeyId = map.getString(CLOUDID);
        String extra = map.getString(EXTRA);
        String alias = map.getString(ALIAS);

        // A key whose apiKey is already stored is skipped before any write, so neither the
        // portfolio selection nor the tradable flag changes for it.
        if (dao.findByApiKey(apiKey) != null) return;

        ApiKeyInfo info = new ApiKeyInfo();
        info.market = market;
        info.apiKey = apiKey;
        info.extra = extra;
        info.secretKey = secretKey;
        info.cloudKeyId = cloudKeyId;
        info.syncTime = 0;
        info.alias = alias;
        info.isManual = 3;
        // insert returns the new row id as a long; the cast keeps its low 32 bits, so 7L selects
        // portfolio 7. Selection happens before the sync task starts.
        MultiPortfolioWrapper.getInstance().selectPortfolio((int) dao.insert(info));
        new WalletAnalytics.ApiKeySyncTask().sync(info);

        // The flag is keyed by the apiKey itself, for example "key_apikey_tradable_" followed by
        // the key string.
        PreferenceUtils.putBoolean("key_apikey_tradable_" + apiKey, true);
    }

    /**
     * A non-empty cloudKeyId wins: the alias is then updated by cloud id and apiKey is ignored;
     * otherwise the row is found by apiKey. Resolves with 0.
     */
    @ReactMethod
    public void updateAlias(ReadableMap map, Promise promise) {
        Observable.just(0).observeOn(Schedulers.io()).map(i -> {
            ApiKeyDao dao = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
            String apiKey = map.getString(APIKEY);
            String cloudKeyId = map.getString(CLOUDID);
            String alias = map.getString(ALIAS);

            if (!TextUtils.isEmpty(cloudKeyId)) {
                dao.updateCloudAlias(cloudKeyId, alias);
            } else {
                dao.updateAlias(apiKey, alias);
            }
            return 0;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(promise::resolve, promise::reject);
    }

    /**
     * Removes the key through ApiKeyRemover on an io thread, with no dialog, HUD or toast, and
     * resolves with true whatever integer the remover returns.
     */
    @SuppressLint("CheckResult")
    @ReactMethod
    public void removeApiKey(String keyId, Promise promise) {
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .map((i) -> new ApiKeyRemover().remove(keyId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((integer) -> promise.resolve(true), promise::reject);

    }

    /**
     * Settles the promise before touching the UI, so JavaScript gets its result even when no live
     * activity is left for the HUD and the toast.
     */
    private void onCloudDeleteSuccess(String keyId, String cloudKeyId, Promise promise, Activity activity, Boolean success) throws Exception {
        WritableMap map = Arguments.createMap();
        map.putInt("code", 0);
        map.putString("keyId", keyId);
        map.putString("cloudKeyId", cloudKeyId);
        promise.resolve(success);
        dismissProcessHHD();
        showToast(activity.getString(R.string.key_manager_cloud_delete_success), Toast.LENGTH_SHORT);
    }

    /**
     * Rejects with the database error and shows its message in the toast.
     */
    private void onCloudDeleteError(Promise promise, Activity activity, Throwable throwable) throws Exception {
        promise.reject(throwable);
        dismissProcessHHD();
        showToast(activity.getString(R.string.key_manager_cloud_delete_unknown, throwable.getMessage()), Toast.LENGTH_SHORT);
    }

    /**
     * Handles the result of deleteCloudKey. On success, the io-thread update sets the row's
     * cloudKeyId to "" and its time to 0, unlinking it from the cloud while the local key row
     * stays. On failure, the promise is rejected with code "-1" and "Failure".
     */
    private void onCloudKeyFetched(String keyId, String cloudKeyId, Promise promise, Activity activity, CloudKeyManager.CloudKeyCallback keyCallback) {
        if (keyCallback.success) {
            Single.just(keyCallback).subscribeOn(Schedulers.io()).map((i) -> {
                PortfolioApplication.getInstance().getDatabase().apiKeyDao().updateCloudKeyIdById("", 0, keyId);
                return true;
            }).observeOn(AndroidSchedulers.mainThread()).subscribe((success) -> onCloudDeleteSuccess(keyId, cloudKeyId, promise, activity, success), (throwable) -> onCloudDeleteError(promise, activity, throwable));
        } else {
            promise.reject("-1", "Failure");
            dismissProcessHHD();
            showToast(activity.getString(R.string.key_manager_cloud_delete_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Local-only removal with HUD and toast. Success resolves with a map holding code 0 and the
     * keyId, not with the boolean that removeApiKey returns.
     */
    private void onRemoveAPIKey(String keyId, Promise promise) {
        showProcessHHD();
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .map((i) -> new ApiKeyRemover().remove(keyId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((integer) -> onLocalDeleteSuccess(keyId, promise, integer), (throwable) -> onLocalDeleteError(promise, throwable));
    }

    /**
     * The remover's integer result is ignored.
     */
    private void onLocalDeleteSuccess(String keyId, Promise promise, Integer nothing) throws Exception {
        WritableMap map = Arguments.createMap();
        map.putInt("code", 0);
        map.putString("keyId", keyId);
        promise.resolve(map);
        dismissProcessHHD();
        showToast(R.string.api_key_manager_toast_delete_success, Toast.LENGTH_SHORT);
    }

    /**
     * Unlike the cloud error path, no toast is shown.
     */
    private void onLocalDeleteError(Promise promise, Throwable throwable) throws Exception {
        promise.reject(throwable);
        dismissProcessHHD();
    }

    /**
     * dismiss, unlike cancel, does not fire the dialog's cancel listener, so confirming does not
     * also reject the promise with "Cancelled".
     */
    private void onConfirmCloudDelete(Activity activity, String keyId, String cloudKeyId, Promise promise, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        onRemoveCloudAPIKey(activity, keyId, cloudKeyId, promise);
    }

    /**
     * The HUD stays up until onCloudKeyFetched or one of its follow-ups hides it.
     */
    private void onRemoveCloudAPIKey(Activity activity, String keyId, String cloudKeyId, Promise promise) {
        showProcessHHD();
        CloudKeyManager.getInstance().deleteCloudKey(cloudKeyId, (keyCallback) -> onCloudKeyFetched(keyId, cloudKeyId, promise, activity, keyCallback));
    }

    /**
     * Only the confirm button starts the deletion. The discard button closes the dialog and rejects
     * the call.
     */
    private void showCloudDeleteConfirm(Activity activity, String keyId, String cloudKeyId, Promise promise) {
        // The discard button calls cancel, so it and the back key both reach the cancel listener
        // and reject with "Cancelled". The promise stays pending until the user chooses.
        final Dialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.key_manager_cloud_reverse_sync_title)
                .setMessage(activity.getString(R.string.key_manager_cloud_reverse_sync_content))
                .setPositiveButton(R.string.key_manager_cloud_reverse_delete, (di, w) -> onConfirmCloudDelete(activity, keyId, cloudKeyId, promise, di, w))
                .setNegativeButton(R.string.manual_record_discard, (di, w) -> di.cancel())
                .setOnCancelListener(di -> promise.reject("-1", "Cancelled"))
                .create();
        // A tap outside does not close the dialog; the back key still cancels it and rejects the
        // promise.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * The dialog needs a live activity, so a missing or finishing one rejects at once with "-1".
     * Otherwise the dialog is posted to the UI thread, because React methods are not called on it.
     */
    @ReactMethod
    public void removeCloudAPIKey(ReadableMap parameters, Promise promise) {
        String keyId = parameters.getString("keyId");
        String cloudKeyId = parameters.getString("cloudKeyId");
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            promise.reject("-1", "Activity Finishing");
            return;
        }
        activity.runOnUiThread(() -> {
            showCloudDeleteConfirm(activity, keyId, cloudKeyId, promise);
        });
    }

    /**
     * Each array element must carry keyId and cloudKeyId. Every linked row gets the current time
     * in whole seconds, for example 1700000123456 ms / 1000 = 1700000123. Resolves with 0.
     */
    @ReactMethod
    public void updateCloudAPIKey(ReadableArray parameters, Promise promise) {
        Observable.just(0).observeOn(Schedulers.io()).map(i -> {
            ApiKeyDao dao = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
            for (int index = 0, size = parameters.size(); index < size; index++) {
                ReadableMap parameter = parameters.getMap(index);
                String keyId = parameter.getString("keyId");
                String cloudKeyId = parameter.getString("cloudKeyId");
                dao.updateCloudKeyIdById(cloudKeyId, System.currentTimeMillis() / 1000, keyId);
            }
            return 0;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(promise::resolve, promise::reject);
    }

    /**
     * Skipped without a live activity. A HUD still showing is dismissed before the new one
     * replaces it in mProcessHUD, so only the latest is tracked. setCancellable(false) keeps the
     * user from closing it while work is running.
     */
    private void showProcessHHD() {
        Activity activity = getCurrentActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mProcessHUD != null && mProcessHUD.isShowing()) {
            mProcessHUD.dismiss();
        }
        KProgressHUD kProgressHUD = KProgressHUD.create(activity);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        kProgressHUD.setLabel(activity.getString(R.string.loading_wait));
        kProgressHUD.setCancellable(false);
        kProgressHUD.setAnimationSpeed(2);
        kProgressHUD.setDimAmount(0.5f);
        mProcessHUD = kProgressHUD;
        kProgressHUD.show();
    }

    /**
     * Does nothing when no live activity is left, so the HUD is then not dismissed here.
     */
    private void dismissProcessHHD() {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mProcessHUD != null) {
            mProcessHUD.dismiss();
        }
    }

    /**
     * Both overloads skip the toast when no live activity is left.
     */
    private void showToast(@StringRes final int resId, final int length) {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, resId, length).show();
    }

    private void showToast(@Nullable final CharSequence text, final int length) {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, text, length).show();
    }
}
