/*
 * Lists the API keys stored in the local database and lets the user view, rename, check, reset and
 * delete each one, and upload a key to the cloud or remove its cloud copy. On every resume,
 * refreshKeys reads and sorts all rows on the io scheduler, and showKeys turns them into adapter
 * rows with numbered names. A row action arrives as a code in onItemAction: code 1 opens a popup
 * menu that routes through onMenuItemClick, and the other codes call an action directly. Database
 * work runs on the io scheduler and results return to the main thread, where the adapter is
 * notified and the progress HUD is dismissed. Cloud operations go through CloudKeyManager
 * callbacks, and each success then writes the cloud key id back through the DAO.
 */
package com.ixvimex.portfolio.ui.apikeymgr;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.account.KeyUploadResult;
import com.ixvimex.portfolio.database.MarketCoinDatabase;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.react.RNBaseActivity;

import com.ixvario.util.PreferenceUtils;
import shared.core.app.session.AppEnvironment;
import app.core.common.cloud.CloudKeyManager;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.databinding.ApiKeyInfoDialogBinding;
import com.ixvimex.portfolio.databinding.ApiKeyInfoTextBinding;
import com.ixvimex.portfolio.error.ErrorReporter;
import com.ixvimex.portfolio.model.importer.ApiKeyRemover;
import com.ixvimex.portfolio.model.importer.ImportProgressListener;
import com.ixvimex.portfolio.model.importer.KeyChecker;
import app.core.common.data.coin.CoinNameLocalizer;
import app.main.core.market.wallet.label.WalletLabelFormatter;
import app.common.portfolio.ui.ApiKeyResult;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.common.core.ui.list.sort.SortComparatorBase;
import com.ixvimex.portfolio.ui.dialog.ImportProgressDialog;
import app.main.core.ui.exchange.format.ExchangeKeyFormatter;
import app.main.core.ui.keylist.ApiKeyAdapter;
import app.main.core.ui.keylist.ApiKeyItem;
import app.main.core.ui.keylist.ListItem;
import app.common.core.navigation.ActivityNavigator;
import app.client.core.util.Logger;
import app.util.DisplayUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The adapter, progressDialog and fromTrade fields below are shared state that the asynchronous
 * callbacks read and write after their work finishes.
 */
public final class ApiKeyManagerActivity extends BaseActivity {

    /**
     * Non-null only while a reset is running. resetKey replaces it, and both reset callbacks
     * dismiss it and set it back to null, so updateProgress has something to write to only during
     * a reset.
     */
    @Nullable
    public ImportProgressDialog progressDialog;

    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null until setContentView and bind have
     * run.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Created in setupViews. Every row action looks up its item by adapter position, so positions
     * are only valid for the list that showKeys most recently set.
     */
    public ApiKeyAdapter adapter;

    /**
     * True only when the extras, after parseIntent merges in any deep-link query parameters, hold
     * "from" equal to "trade". showKeys hands it to the adapter together with the rows.
     */
    public Boolean fromTrade = false;

    /**
     * Fetched once from the application singleton when the activity is constructed, and shared by
     * every DAO call in this class.
     */
    public MarketCoinDatabase database = PortfolioApplication.getInstance().getDatabase();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up mRecyclerView
        // in the inflated views.
        setContentView(R.layout.act_api_key_manager);
        ButterKnife.bind(this);
        // parseIntent runs before setupViews and before any load, so fromTrade is already set when
        // showKeys passes it to the adapter.
        parseIntent();
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume makes the list match the database whenever the screen returns
        // to the foreground, including after the sign-in flow that openLoginForUpload starts.
        refreshKeys();
    }

    @SuppressLint("CheckResult")
    public final void refreshKeys() {
        // The HUD shown here is dismissed in showKeys, except when that method finishes the screen
        // because the list is empty or returns early because isInactive is true.
        getProgressHud().show();

        // just(0) is only a trigger value. map runs loadApiKeys on the io thread, the result is
        // delivered on the main thread, and a load error is rethrown through rethrowLoadError.
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(this::loadApiKeys)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showKeys, ApiKeyManagerActivity::rethrowLoadError);
    }

    /**
     * Reads every row through the DAO and sorts it in place by market. Rows with the same market
     * are ordered by apiKey, using compareText from SortComparatorBase. For example, two rows of
     * one market with keys "k2" and "k1" end up adjacent and ordered by compareText on "k1" and
     * "k2". The sort is skipped on an empty list.
     */
    private List loadApiKeys(Integer what) throws Exception {
        List tempKeys = database.apiKeyDao().getAll();
        if (!tempKeys.isEmpty()) {
            Collections.sort(tempKeys, new SortComparatorBase<ApiKeyInfo>() {
                @Override
                public int compare(ApiKeyInfo left, ApiKeyInfo right) {
                    int compareMarket = compareText(left.market, right.market);
                    if (compareMarket != 0) {
                        return compareMarket;
                    }
                    int compareKey = compareText(left.apiKey, right.apiKey);
                    return compareKey;
                }
            });
        }
        return tempKeys;
    }

    /**
     * An empty list shows a toast and finishes the screen. Otherwise each ApiKeyInfo becomes an
     * ApiKeyItem, its synced flag is derived from cloudKeyId, and its name is numbered when its
     * market key repeats.
     */
    private void showKeys(List keys) throws Exception {
        if (keys.isEmpty()) {
            showToast(R.string.api_key_manager_toast_api_key_empty, Toast.LENGTH_SHORT);
            finish();
            return;
        }

        // When isInactive is true, nothing more happens: the HUD is not dismissed and the adapter
        // is not updated.
        if (isInactive()) {
            return;
        }
        getProgressHud().dismiss();

        // Counts keys per market so that repeated markets get a numbered name.
        Map<String, Integer> marketKeyMap = new HashMap<>();
        List<ApiKeyItem> list = new ArrayList<>();
        for (Object key : keys) {
            ApiKeyInfo keyInfo = (ApiKeyInfo) key;
            String marketName;
            String marketKey;
            // Wallet rows are counted by market plus extra, so each distinct extra value gets its
            // own counter. For example, two Wallet rows with extras "X" and "Y" use the map keys
            // "WalletX" and "WalletY", and both rows keep counter 1 and an unnumbered label.
            if (TextUtils.equals("Wallet", keyInfo.market)) {
                marketKey = keyInfo.market.concat(keyInfo.extra);
                marketName = WalletLabelFormatter.format(keyInfo.extra);
            } else {
                marketKey = keyInfo.market;
                marketName = CoinNameLocalizer.getDisplayName(marketKey);
            }
            // The counter grows per map key in list order. For example, three rows of one market
            // named N get the names "N", "N 2" and "N 3". Because of the sort, the unnumbered row
            // is the one whose apiKey sorts first.
            Integer keyCounter = marketKeyMap.get(marketKey);
            if (keyCounter == null) {
                keyCounter = 1;
            } else {
                keyCounter = keyCounter + 1;
            }
            marketKeyMap.put(marketKey, keyCounter);
            int counter = keyCounter;

            ApiKeyItem item = new ApiKeyItem(keyInfo);
            // A row counts as synced exactly when its cloudKeyId is non-empty. A null id also
            // counts as not synced, since TextUtils.isEmpty treats null as empty.
            item.setSynced(!TextUtils.isEmpty(keyInfo.cloudKeyId));
            if (counter != 1) {
                marketName = String.format(Locale.ENGLISH, "%s %d", marketName, counter);
            }
            item.setName(marketName);
            list.add(item);
        }

        // Replaces the adapter's whole item list, so positions captured earlier by popups refer to
        // the new list.
        adapter.setItems(list, fromTrade);
    }

    /**
     * Merges any deep-link query parameters into the intent extras, then reads fromTrade from the
     * merged extras. With no intent or no extras, fromTrade keeps its default of false.
     */
    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Query parameters of a deep link are copied into the extras.
        Uri uri = intent.getData();
        if (uri != null) {
            // Bundle.putString overwrites, so a query parameter replaces an existing extra with
            // the same name. For example, ?from=trade sets "from" to "trade" even if the caller
            // passed a different value.
            Set<String> names = uri.getQueryParameterNames();
            if (names != null && !names.isEmpty()) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                for (String key : names) {
                    bundle.putString(key, uri.getQueryParameter(key));
                }

                // putExtras merges the bundle into the intent's own extras. getExtras returns a
                // copy, so without this call the writes above would not reach the intent.
                intent.putExtras(bundle);
            }
        }

        // The extras are read again so that values merged from the URI are included.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // The default "" makes a missing "from" extra compare unequal, which leaves fromTrade
        // false.
        fromTrade = TextUtils.equals(bundle.getString("from", ""), "trade");
    }

    public final void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon behaves the same as the system back action.
        toolbar.setNavigationOnClickListener(view -> {
            onNavigationClick(view);
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new ApiKeyAdapter();
        // The adapter reports a row action as a code. onItemAction handles codes 1 to 4 and
        // ignores any other value.
        adapter.setOnItemActionListener((view, position, which) -> {
            onItemAction(view, position, which);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Code 1 opens the per-row popup menu, code 2 checks the key, code 3 opens asset import, and
     * code 4 starts the cloud upload or cloud removal flow.
     */
    private void onItemAction(View view, int position, int what) {
        if (1 == what) {
            // A new popup is inflated on each tap, so the visibility and title changes below
            // affect only this popup.
            PopupMenu popupMenu = new PopupMenu(this, view, Gravity.BOTTOM | Gravity.LEFT);
            getMenuInflater().inflate(R.menu.menu_api_key_mgr, popupMenu.getMenu());

            // The cast assumes that code 1 comes only from key rows. Unlike the other actions,
            // this path does not check getType first.
            ApiKeyItem keyItem = (ApiKeyItem) adapter.getItem(position);
            ApiKeyInfo keyInfo = keyItem.getKeyInfo();
            boolean isIxvario = false;
            // Keys with result code 3 get no reset action.
            if (keyInfo.resultCode == 3) {
                MenuItem itemReset = popupMenu.getMenu().findItem(R.id.actionReset);
                if (itemReset != null) {
                    itemReset.setVisible(false);
                }
            }

            // The market name is compared without regard to case, so "IXVARIO" and "Ixvario.V2"
            // also match.
            if (keyInfo.market.equalsIgnoreCase("ixvario")
                    || keyInfo.market.equalsIgnoreCase("ixvario.v2")) {
                isIxvario = true;
            }

            // Ixvario keys, under either market name, get neither the details action nor the cloud
            // action.
            if (isIxvario) {
                MenuItem itemCheck = popupMenu.getMenu().findItem(R.id.actionCheck);
                if (itemCheck != null) {
                    itemCheck.setVisible(false);
                }
                MenuItem itemDelete = popupMenu.getMenu().findItem(R.id.actionDeleteCloud);
                if (itemDelete != null) {
                    itemDelete.setVisible(false);
                }
            }

            // The title is set even when the item was hidden above for ixvario keys. The text
            // depends only on the synced flag: the upload text when the row is not synced, the
            // delete text when it is.
            MenuItem menuItem = popupMenu.getMenu().findItem(R.id.actionDeleteCloud);
            if (menuItem != null) {
                if (!keyItem.isSynced()) {

                    menuItem.setTitle(getString(R.string.api_key_manager_popup_upload_key_cloud));
                } else {

                    menuItem.setTitle(getString(R.string.api_key_manager_popup_delete_key_cloud));
                }
            }

            // The position is captured when the popup opens, and each menu action looks up the
            // item again by that position.
            popupMenu.setOnMenuItemClickListener(item -> {
                return onMenuItemClick(position, item);
            });
            popupMenu.show();
        } else if (2 == what) {
            checkKey(position);
        } else if (3 == what) {
            openAssetImport();
        } else if (4 == what) {
            onUploadAction(position);
        }
    }

    /**
     * Starts the asset import screen through a fixed deep-link URI whose query marks this screen
     * as the source.
     */
    public final void openAssetImport() {
        openUri("bupf://app.example/asset/import?component=auto_entry&from=trade&source=trade_key_manager");
    }

    /**
     * Builds an ACTION_VIEW intent and adds the app's package name as a category. Any exception
     * from parsing or launching is swallowed, so a failed launch leaves the screen unchanged.
     */
    public final void openUri(String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addCategory(getPackageName());
            ActivityNavigator.startActivitySafely(this, intent);
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same branching as onCloudMenuAction: a synced key offers removal of its cloud
     * copy, and an unsynced key offers upload or sign-in.
     */
    @SuppressLint("CheckResult")
    public final void onUploadAction(int position) {
        ListItem item = adapter.getItem(position);
        // Only rows of type 1 hold an API key.
        if (1 != item.getType()) {
            return;
        }
        ApiKeyItem keyItem = (ApiKeyItem) item;
        if (keyItem.isSynced()) {

            showReverseSyncDialog(keyItem);
        } else {

            showUploadDialog(keyItem);
        }

    }

    /**
     * Confirms removal of the key's cloud copy. Touching outside does not dismiss the dialog. The
     * positive button starts the delete and the negative button only closes the dialog.
     */
    public final void showReverseSyncDialog(ApiKeyItem keyItem) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.key_manager_cloud_reverse_sync_title)
                .setMessage(getString(R.string.key_manager_cloud_reverse_sync_content))
                .setPositiveButton(R.string.key_manager_cloud_reverse_delete, (dialog1, which) -> {
                    onCloudDeleteConfirm(keyItem, dialog1, which);
                })
                .setNegativeButton(R.string.manual_record_discard, (dialog1, which) -> {
                    dialog1.dismiss();
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onCloudDeleteConfirm(ApiKeyItem keyItem, DialogInterface dialog, int which) {
        // The delete starts before the dialog closes. Its progress HUD stays up until
        // onCloudDeleteResult or the clearCloudKey callbacks dismiss it.
        deleteKeyFromCloud(keyItem);
        dialog.dismiss();
    }

    @SuppressLint("CheckResult")
    public final void deleteKeyFromCloud(ApiKeyItem keyItem) {
        getProgressHud().show();
        ApiKeyInfo keyInfo = keyItem.getKeyInfo();


        CloudKeyManager.getInstance().deleteCloudKey(keyInfo.cloudKeyId,
                callback -> {
                    onCloudDeleteResult(keyItem, callback);
                });
    }

    private void onCloudDeleteResult(ApiKeyItem keyItem, CloudKeyManager.CloudKeyCallback callback) {
        // On success the HUD stays up, because clearCloudKey dismisses it after the database write
        // finishes. On failure the HUD is dismissed here.
        if (callback.success) {

            clearCloudKey(keyItem);
        } else {

            Toast.makeText(this,
                    getString(R.string.key_manager_cloud_delete_failed),
                    Toast.LENGTH_SHORT)
                    .show();
            getProgressHud().dismiss();
        }
    }

    @SuppressLint("CheckResult")
    public final void clearCloudKey(ApiKeyItem keyItem) {
        ApiKeyInfo keyInfo = keyItem.getKeyInfo();
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(integer -> clearCloudKeyId(keyInfo, integer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> onCloudClearSuccess(keyItem, keyInfo, success),
                        throwable -> onCloudClearError(throwable));
    }

    private Boolean clearCloudKeyId(ApiKeyInfo keyInfo, Integer integer) throws Exception {
        // Passes an empty id and 0 in the place where the upload path writes the sync time in
        // seconds, with the row's apiKey as the last argument. The true returned below only
        // signals that the write finished.
        database.apiKeyDao().updateCloudKeyId("", 0L, keyInfo.apiKey);
        return true;
    }

    /**
     * Mirrors the database write in memory, so the row shows as unsynced and the next popup offers
     * upload without reloading the list.
     */
    private void onCloudClearSuccess(ApiKeyItem keyItem, ApiKeyInfo keyInfo, Boolean integer) throws Exception {
        Toast.makeText(this,
                getString(R.string.key_manager_cloud_delete_success),
                Toast.LENGTH_SHORT)
                .show();
        keyItem.setSynced(false);
        keyInfo.cloudKeyId = "";
        adapter.notifyDataSetChanged();
        getProgressHud().dismiss();
    }

    private void onCloudClearError(Throwable throwable) throws Exception {
        // The toast includes the throwable's message. If that message is null, the format argument
        // is null.
        Toast.makeText(this,
                getString(R.string.key_manager_cloud_delete_unknown, throwable.getMessage()),
                Toast.LENGTH_SHORT)
                .show();
        getProgressHud().dismiss();
    }

    /**
     * A logged-in user gets an upload confirmation. Otherwise the dialog offers sign-in and
     * carries the key's fields into the sign-in flow. In both cases touching outside does not
     * close the dialog.
     */
    public final void showUploadDialog(ApiKeyItem keyItem) {
        if (AppEnvironment.getInstance().isLoggedIn()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.key_manager_cloud_sync_title)
                    .setMessage(getString(R.string.key_manager_cloud_sync_content))
                    .setPositiveButton(R.string.key_manager_cloud_upload, (dialog1, which) -> {
                        onUploadConfirm(keyItem, dialog1, which);
                    })
                    .setNegativeButton(R.string.manual_record_discard, (dialog1, which) -> {
                        dialog1.dismiss();
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            ApiKeyInfo keyInfo = keyItem.getKeyInfo();
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.key_manager_cloud_sync_title)
                    .setMessage(getString(R.string.trade_cloud_login_desc))
                    .setPositiveButton(R.string.trade_cloud_login, (dialog1, which) -> {
                        openLoginForUpload(keyInfo, dialog1, which);
                    })
                    .setNegativeButton(R.string.manual_record_discard, (dialog1, which) -> {
                        dialog1.dismiss();
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void onUploadConfirm(ApiKeyItem keyItem, DialogInterface dialog, int which) {
        uploadKeyToCloud(keyItem);
        dialog.dismiss();
    }

    /**
     * Packs the key's market, apiKey, secretKey, alias and extra, plus upload = 1, into the bundle
     * for RNBaseActivity.startSignIn. That bundle is the only way this key's data reaches the
     * sign-in flow.
     */
    private void openLoginForUpload(ApiKeyInfo keyInfo, DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("market", keyInfo.market);
        bundle.putString("apiKey", keyInfo.apiKey);
        bundle.putString("secretKey", keyInfo.secretKey);
        bundle.putString("alias", keyInfo.alias);
        bundle.putString("extra", keyInfo.extra);
        bundle.putInt("upload", 1);
        RNBaseActivity.startSignIn(this, bundle);
        dialog.dismiss();
    }

    @SuppressLint("CheckResult")
    public final void uploadKeyToCloud(ApiKeyItem keyItem) {

        getProgressHud().show();
        ApiKeyInfo keyInfo = keyItem.getKeyInfo();


        CloudKeyManager.getInstance().uploadKey(
                keyInfo.market,
                keyInfo.alias,
                keyInfo.apiKey,
                keyInfo.secretKey,
                keyInfo.extra,
                callback -> onUploadResult(keyInfo, keyItem, callback));
    }

    private void onUploadResult(ApiKeyInfo keyInfo, ApiKeyItem keyItem, CloudKeyManager.CloudKeyCallback callback) {
        // On success, callback.data is used as a KeyUploadResult. Its key_id is stored on the io
        // thread and then applied to the item on the main thread.
        if (callback.success) {

            Observable.just(callback).subscribeOn(Schedulers.io())
                    .map(result -> uploadCloudKey(keyInfo, result))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            cloudKeyId -> onSyncSuccess(keyItem, keyInfo, cloudKeyId),
                            (res) -> onSyncError(res));

        } else {

            Toast.makeText(this,
                    getString(R.string.key_manager_cloud_sync_failed),
                    Toast.LENGTH_SHORT)
                    .show();
            getProgressHud().dismiss();
        }
    }

    private String uploadCloudKey(ApiKeyInfo keyInfo, CloudKeyManager.CloudKeyCallback callback) throws Exception {
        ApiKeyDao keyDao = database.apiKeyDao();
        KeyUploadResult result = (KeyUploadResult) callback.data;

        // Stores the new cloud id with the sync time in whole seconds, taken from milliseconds by
        // integer division. For example, 12,345,678 ms becomes 12,345 s.
        keyDao.updateCloudKeyId(result.data.key_id, System.currentTimeMillis() / 1000L, keyInfo.apiKey);

        return result.data.key_id;
    }

    /**
     * Sets the synced flag and cloudKeyId in memory to match the row just written, so the popup
     * offers cloud removal without a reload.
     */
    private void onSyncSuccess(ApiKeyItem keyItem, ApiKeyInfo keyInfo, String res) throws Exception {
        Toast.makeText(this,
                getString(R.string.key_manager_cloud_sync_success),
                Toast.LENGTH_SHORT)
                .show();

        keyItem.setSynced(true);
        keyInfo.cloudKeyId = res;
        adapter.notifyDataSetChanged();
        getProgressHud().dismiss();
    }

    private void onSyncError(Throwable tr) throws Exception {
        Toast.makeText(this,
                getString(R.string.key_manager_cloud_sync_unknown, tr.getMessage()),
                Toast.LENGTH_SHORT)
                .show();
        getProgressHud().dismiss();
    }

    /**
     * Builds the details dialog row by row. Wallet keys show an address row, the "bu.simulate"
     * market shows a user id row, and other markets show an optional extra row followed by the key
     * and secret rows. Non-key rows are ignored.
     */
    public final void showKeyDetails(int position) {

        ListItem item = adapter.getItem(position);
        if (1 != item.getType()) {
            return;
        }

        final ApiKeyItem keyItem = (ApiKeyItem) item;
        ApiKeyInfo keyInfo = keyItem.getKeyInfo();

        ApiKeyInfoDialogBinding viewBinding = DataBindingUtil
                .inflate(LayoutInflater.from(this), R.layout.layout_dialog_api_key_info, null, false);

        keyItem.bindIcon(viewBinding.ivIcon);
        viewBinding.tvName.setText(keyItem.getName());

        String market = keyInfo.market;
        if (TextUtils.equals("Wallet", market)) {
            String fieldValue = keyInfo.apiKey;
            addInfoRow(viewBinding.infoContainer, getString(R.string.import_address_text), fieldValue);
        } else if (TextUtils.equals("bu.simulate", market)) {

            String fieldValue = keyInfo.apiKey;
            addInfoRow(viewBinding.infoContainer, getString(R.string.import_api_user_id), fieldValue);
        } else {
            String rawFieldValue;
            String fieldName;
            {
                String fieldValue = keyInfo.extra;
                String nameForPassphrase = null;
                // The extra row appears only when the key has an extra value and
                // ExchangeKeyFormatter returns a non-empty field name for this market.
                if (!TextUtils.isEmpty(fieldValue)) {
                    nameForPassphrase = ExchangeKeyFormatter.getExtraFieldName(this, market);
                    if (!TextUtils.isEmpty(nameForPassphrase)) {
                        addInfoRow(viewBinding.infoContainer, nameForPassphrase, fieldValue);
                    }
                }
            }
            fieldName = getString(R.string.import_api_key);
            rawFieldValue = keyInfo.apiKey;
            // For "bitstamp", the parts from ExchangeKeyFormatter.split are joined with "<br>", with
            // none after the last part. For example, parts a, b, c give "a<br>b<br>c".
            if (TextUtils.equals("bitstamp", market)) {
                List<String> splits = ExchangeKeyFormatter.split(rawFieldValue);
                StringBuilder builder = new StringBuilder();
                int size = splits.size();
                for (int i = 0; i < size; i++) {
                    builder.append(splits.get(i));
                    if (i != size - 1) {
                        builder.append("<br>");
                    }
                }
                // Html.fromHtml turns each <br> into a line break, so every split part shows on
                // its own line in the value text.
                Spanned format = Html.fromHtml(builder.toString());
                addInfoRow(viewBinding.infoContainer, fieldName, format);
            } else {
                addInfoRow(viewBinding.infoContainer, fieldName, rawFieldValue);
            }
            fieldName = getString(R.string.import_api_secret);
            rawFieldValue = keyInfo.secretKey;
            // The secret gets the same split-and-join treatment as the key above, for the same
            // market.
            if (TextUtils.equals("bitstamp", market)) {
                List<String> splits = ExchangeKeyFormatter.split(rawFieldValue);
                StringBuilder builder = new StringBuilder();
                int size = splits.size();
                for (int i = 0; i < size; i++) {
                    builder.append(splits.get(i));
                    if (i != size - 1) {
                        builder.append("<br>");
                    }
                }
                Spanned format = Html.fromHtml(builder.toString());
                addInfoRow(viewBinding.infoContainer, fieldName, format);
            } else {
                addInfoRow(viewBinding.infoContainer, fieldName, rawFieldValue);
            }
        }

        // The tip is HTML: the label is bold, followed by the tip text. Wallet keys get the
        // address-specific tip and all other markets get the general one.
        String msgText = String.format(Locale.ENGLISH, "<b>%s:</b> %s",
                getString(R.string.desc_tips),
                getString(TextUtils.equals("Wallet", market) ? R.string.api_key_manager_dialog_check_address_tips : R.string.api_key_manager_dialog_check_tips));
        viewBinding.tvTips.setText(Html.fromHtml(msgText));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(viewBinding.getRoot());

        // The dialog closes on back, on an outside touch, or through the close button in the
        // layout.
        final Dialog infoDialog = builder.create();

        infoDialog.setCancelable(true);
        infoDialog.setCanceledOnTouchOutside(true);

        viewBinding.btnClose.setOnClickListener(view -> {
            infoDialog.dismiss();
        });
        infoDialog.show();
    }

    /**
     * Appends one label/value row to parent. The label is shown as "name:", and tapping the row
     * copies the value to the clipboard. Rows appear in the order of the calls, so the call order
     * in showKeyDetails is the display order.
     */
    public final void addInfoRow(@NonNull ViewGroup parent, @NonNull String fieldName, @NonNull CharSequence fieldValue) {
        ApiKeyInfoTextBinding viewBinding = DataBindingUtil
                .inflate(LayoutInflater.from(this),
                        R.layout.layout_dialog_api_key_info_text,
                        null, false);

        viewBinding.tvLabel.setText(String.format(Locale.ENGLISH, "%s:", fieldName));
        viewBinding.tvValue.setText(fieldValue);

        View content = viewBinding.getRoot();
        {
            content.setOnClickListener(view -> {
                ActivityNavigator.copyToClipboard(fieldValue);
            });
        }
        {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
            );
            // dpToPx returns a float, and the cast to int drops the fractional part of the 12dp
            // margin.
            layoutParams.topMargin = (int) DisplayUtils.dpToPx(12.0F);
            parent.addView(content, layoutParams);
        }
    }

    @SuppressLint("CheckResult")
    public final void checkKey(int position) {
        ListItem item = adapter.getItem(position);
        if (1 != item.getType()) {
            return;
        }

        final ApiKeyItem keyItem = (ApiKeyItem) item;

        // The checking flag blocks a second check of the same item. It is cleared in
        // handleCheckResult or handleCheckError, once the activity is active and the item is still
        // in the adapter. showResetDialog also refuses while it is set.
        if (keyItem.isChecking()) {
            return;
        }
        keyItem.setChecking(true);
        adapter.notifyDataSetChanged();

        ApiKeyInfo keyInfo = keyItem.getKeyInfo();
        if (keyInfo != null) {
            WalletAnalytics.logCheckKey(keyInfo.market);
        }

        // The map runs loadKeyInfo on the io thread, because observeOn(io) comes before it.
        Observable.just(0).observeOn(Schedulers.io())
                .map(tresult -> loadKeyInfo(keyInfo, tresult))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiKeyResult -> handleCheckResult(keyItem, apiKeyResult),
                        throwable -> handleCheckError(keyItem, throwable));
    }

    /**
     * A check result of 0 reloads the row by apiKey and wraps it as a success. Any other value
     * wraps the unchanged keyInfo as a failure.
     */
    private ApiKeyResult loadKeyInfo(ApiKeyInfo keyInfo, Integer what) throws Exception {
        ApiKeyRemover keyChecker = new ApiKeyRemover();

        int checkResult = keyChecker.check(keyInfo.apiKey);
        if (0 == checkResult) {
            return ApiKeyResult.success(database.apiKeyDao().findByApiKey(keyInfo.apiKey));
        } else {
            return ApiKeyResult.failure(keyInfo);
        }
    }

    private void handleCheckResult(ApiKeyItem keyItem, ApiKeyResult result) throws Exception {
        if (isInactive()) {
            return;
        }

        // The item may have been removed, for example by a delete, while the check ran. In that
        // case no toast is shown and nothing is updated.
        boolean stillContains = adapter.contains(keyItem);
        if (!stillContains) {
            return;
        }

        // State 2 is the only branch that replaces the item's info with the reloaded row. Every
        // other state shows the failure toast and keeps the old info.
        if (2 == result.getState()) {
            keyItem.setKeyInfo((ApiKeyInfo) result.getData());
            showToast(R.string.api_key_manager_toast_sync_success,
                    Toast.LENGTH_SHORT);
        } else {
            showToast(R.string.api_key_manager_toast_sync_failure,
                    Toast.LENGTH_SHORT);
        }

        keyItem.setChecking(false);
        adapter.notifyDataSetChanged();
    }

    private void handleCheckError(ApiKeyItem keyItem, Throwable throwable) throws Exception {
        if (isInactive()) {
            return;
        }

        boolean stillContains = adapter.contains(keyItem);
        if (!stillContains) {
            return;
        }

        keyItem.setChecking(false);
        adapter.notifyDataSetChanged();

        // Only Exceptions reach the error dialog. Any other throwable, such as an Error, is
        // rethrown after the checking flag has been cleared.
        if (!(throwable instanceof Exception)) {
            throw Exceptions.propagate(throwable);
        }
        showErrorDialog(keyItem, (Exception) throwable, ErrorReporter.SOURCE_CHECK);
    }

    /**
     * Logs the market and exception message, records analytics, and shows the error through
     * ErrorReporter with its DEFAULT option.
     */
    public final void showErrorDialog(ApiKeyItem keyItem, Exception exception, String message) {
        String market = keyItem.getKeyInfo().market;
        Logger.log("ApiKeyManager", String.format(Locale.ENGLISH, "Exchange(%s) Message{ %s }", market, exception.getMessage()));
        WalletAnalytics.logKeyError(market, exception);
        ErrorReporter.showError(this, market, exception, ErrorReporter.DEFAULT);
    }

    /**
     * Opens a rename dialog with the current display name filled in. The cancel button has no
     * action beyond closing the dialog.
     */
    public final void showRenameDialog(int position) {
        ListItem item = adapter.getItem(position);
        if (1 != item.getType()) {
            return;
        }

        final ApiKeyItem keyItem = (ApiKeyItem) item;

        LayoutInflater inflater = LayoutInflater.from(this);
        View content = inflater.inflate(R.layout.layout_dialog_api_key_rename, null);
        EditText editText = content.findViewById(R.id.editViewKeyName);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(content);
        editText.setText(keyItem.getName());

        builder.setPositiveButton(R.string.done_up, (dialog, which) -> onRenameConfirm(editText, keyItem, dialog, which));
        builder.setNegativeButton(R.string.cancel_up,
                (dialog, which) -> {

                });

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The text is read on the main thread. The rename and database update then run on io, and the
     * list refreshes on main. Errors are ignored, and empty text is passed on unchanged.
     */
    private void onRenameConfirm(EditText editText, ApiKeyItem keyItem, DialogInterface dialog, int which) {
        if (editText == null) {
            return;
        }

        String keyNew = editText.getText().toString();
        Flowable.just(0).observeOn(Schedulers.io())
                .doOnNext(what -> renameKey(keyItem, keyNew, what))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshDone,

                        throwable -> {
                        });
    }

    /**
     * Confirms deletion. The title uses the second variant when the key is synced and not an
     * ixvario market, otherwise the plain variant. Both are formatted with the row name, and the
     * tips section is hidden.
     */
    public final void showDeleteDialog(int position) {
        ListItem item = adapter.getItem(position);
        if (1 != item.getType()) {
            return;
        }

        final ApiKeyItem keyItem = (ApiKeyItem) item;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_api_key_mgr_confirm_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(
                v -> dialog.dismiss());
        dialog.findViewById(R.id.tipsLayout).setVisibility(View.GONE);

        boolean isIxvario = false;
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        if (keyItem.getKeyInfo().market.equalsIgnoreCase("ixvario")
                || keyItem.getKeyInfo().market.equalsIgnoreCase("ixvario.v2")) {
            isIxvario = true;
        }

        tvTitle.setText(getString(keyItem.isSynced() && !isIxvario ? R.string.api_key_manager_dialog_delete_title2 : R.string.api_key_manager_dialog_delete_title,
                keyItem.getName()));
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
        tvConfirm.setText(R.string.delete_up);
        // A final copy of the flag, because the click lambda can capture only effectively final
        // locals.
        boolean finalIsIxvario = isIxvario;
        tvConfirm.setOnClickListener(view -> {
            onDeleteConfirm(dialog, keyItem, finalIsIxvario, view);
        });
        dialog.show();
    }

    private void onDeleteConfirm(Dialog dialog, ApiKeyItem keyItem, boolean isIxvario, View view) {
        dialog.dismiss();

        // Synced keys, other than Ixvario, are deleted from the cloud first, then locally. Ixvario
        // and unsynced keys are only deleted locally.
        if (keyItem.isSynced() && !isIxvario) {
            deleteSyncedKey(keyItem);
        } else {
            deleteLocalKey(keyItem);
            if (isIxvario) {
                // The Ixvario cloud id is written as soon as the local delete starts, not after it
                // succeeds.
                PreferenceUtils.putString("delete_ixvario_key",
                        keyItem.getKeyInfo().cloudKeyId);
            }
        }
    }

    /**
     * Shows the HUD and deletes the cloud copy first. removeCloudKeyAfterCheck removes the local
     * row only if the cloud delete reported success.
     */
    public final void deleteSyncedKey(ApiKeyItem keyItem) {
        ApiKeyInfo keyInfo = keyItem.getKeyInfo();


        getProgressHud().show();
        CloudKeyManager.getInstance().deleteCloudKey(keyInfo.cloudKeyId,
                callback -> {
                    removeCloudKeyAfterCheck(keyInfo, keyItem, callback);
                });
    }

    private void removeCloudKeyAfterCheck(ApiKeyInfo keyInfo, ApiKeyItem keyItem,
                                          CloudKeyManager.CloudKeyCallback callback) {
        // When the cloud delete fails, the local row and its cloud id stay as they were. Only a
        // toast is shown and the HUD is dismissed.
        if (!callback.success) {
            Toast.makeText(this,
                    getString(R.string.key_manager_cloud_delete_failed),
                    Toast.LENGTH_SHORT)
                    .show();
            getProgressHud().dismiss();
            return;
        }
        // Removes the row by its numeric id, passed as a string. Success goes to onDeleteResult
        // and failure to onClearCloudError.
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(integer -> new ApiKeyRemover().remove(String.valueOf(keyInfo.id)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tresult -> onDeleteResult(keyItem, tresult),
                        throwable -> onClearCloudError(keyItem, throwable));
    }

    @SuppressLint("CheckResult")
    public final void deleteLocalKey(ApiKeyItem keyItem) {
        ApiKeyInfo keyInfo = keyItem.getKeyInfo();

        getProgressHud().show();

        Observable.just(0).subscribeOn(Schedulers.io())
                .map(integer -> new ApiKeyRemover().remove(String.valueOf(keyInfo.id)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(whatResult -> onDeleteSuccess(keyItem, whatResult),
                        ApiKeyManagerActivity::rethrowDeleteError);
    }

    /**
     * Removes the item from the adapter, if it is still there, and reports through
     * finishWithResult whether the list is now empty. An inactive activity skips all of this,
     * including dismissing the HUD.
     */
    private void onDeleteResult(ApiKeyItem keyItem, Integer which) throws Exception {
        if (isInactive()) {
            return;
        }

        getProgressHud().dismiss();
        if (adapter.remove(keyItem)) {

            adapter.notifyDataSetChanged();
            showToast(R.string.api_key_manager_toast_delete_success,
                    Toast.LENGTH_SHORT);

            finishWithResult(adapter.isEmpty());
        }
    }

    /**
     * Handles the local-only delete path with the same steps as onDeleteResult.
     */
    private void onDeleteSuccess(ApiKeyItem keyItem, Integer whatResult) throws Exception {

        if (isInactive()) {
            return;
        }

        getProgressHud().dismiss();
        if (adapter.remove(keyItem)) {

            adapter.notifyDataSetChanged();
            showToast(R.string.api_key_manager_toast_delete_success,
                    Toast.LENGTH_SHORT);

            finishWithResult(adapter.isEmpty());
        }
    }

    // Removing the local key failed: the cloud key id is cleared anyway, then the error is rethrown.
    private void onClearCloudError(ApiKeyItem keyItem, Throwable throwable) throws Exception {
        clearCloudKey(keyItem);
        // Exceptions.propagate rethrows unchecked throwables as they are and wraps checked ones in
        // a RuntimeException.
        throw Exceptions.propagate(throwable);
    }

    /**
     * Puts "extra_empty" on the launching intent, or on a new one if there is none, and sets
     * RESULT_OK. The screen closes only when empty is true. For example, deleting the last key
     * finishes the screen, while deleting one of two keeps it open with the result already set.
     */
    public final void finishWithResult(boolean empty) {
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
            setIntent(intent);
        }
        intent.putExtra("extra_empty", empty);
        setResult(RESULT_OK, intent);
        if (empty) {
            finish();
        }
    }

    /**
     * Confirms a reset. It refuses while the key is being checked, and logs analytics as soon as
     * the dialog is shown, before the user confirms.
     */
    public final void showResetDialog(int position) {
        ListItem item = adapter.getItem(position);
        if (1 != item.getType()) {
            return;
        }

        final ApiKeyItem keyItem = (ApiKeyItem) item;

        if (keyItem.isChecking()) {
            return;
        }

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_api_key_mgr_confirm_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(
                v -> dialog.dismiss());

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.api_key_manager_dialog_reset_title,
                keyItem.getName()));

        String msgText = String.format(Locale.ENGLISH, "<b>%s:</b> %s",
                getString(R.string.desc_tips),
                getString(R.string.api_key_manager_dialog_reset_tips));
        TextView tvTips = dialog.findViewById(R.id.tvTips);
        tvTips.setText(Html.fromHtml(msgText));

        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
        tvConfirm.setText(R.string.btn_reset_up);
        tvConfirm.setOnClickListener(view -> {
            onResetClicked(dialog, keyItem, view);
        });
        dialog.show();

        if (keyItem != null && keyItem.getKeyInfo() != null) {
            WalletAnalytics.logResetKey(keyItem.getKeyInfo().market);
        }
    }

    private void onResetClicked(Dialog dialog, ApiKeyItem keyItem, View view) {
        dialog.dismiss();

        resetKey(keyItem);
    }

    @SuppressLint("CheckResult")
    public final void resetKey(ApiKeyItem keyItem) {
        ApiKeyInfo keyInfo = keyItem.getKeyInfo();

        if (progressDialog != null) {

            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ImportProgressDialog(this);
        progressDialog.setMessage(
                getString(R.string.import_auto_loading_message,
                        CoinNameLocalizer.getDisplayName(keyInfo.market)));
        progressDialog.show();

        final ImportProgressListener callback = new WeakActivityCallback(this);
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(tresult -> resetKeyInBackground(callback, keyInfo, tresult))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiKeyResult -> onResetSuccess(callback, keyItem, apiKeyResult),
                        throwable -> onResetError(callback, keyItem, throwable));
    }

    /**
     * Resets through a KeyChecker whose progress listener is the weak callback, passing true as
     * the second argument. A result of 0 reloads the row by apiKey; any other value is a failure
     * that wraps the old info.
     */
    private ApiKeyResult resetKeyInBackground(ImportProgressListener callback, ApiKeyInfo keyInfo, Integer what) throws Exception {
        KeyChecker keyChecker = new ApiKeyRemover();
        keyChecker.setProgressListener(callback);

        int checkResult = keyChecker.reset(keyInfo.apiKey, true);
        if (0 == checkResult) {
            return ApiKeyResult.success(database.apiKeyDao().findByApiKey(keyInfo.apiKey));
        } else {
            return ApiKeyResult.failure(keyInfo);
        }
    }

    private void onResetSuccess(ImportProgressListener callback, ApiKeyItem keyItem, ApiKeyResult result) throws Exception {
        // Releasing first stops any progress update from arriving after completion, even when the
        // activity has become inactive.
        callback.release();

        if (isInactive()) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Unlike handleCheckResult, there is no check that the item is still in the adapter. The
        // item's info is replaced whenever the state is 2.
        if (2 == result.getState()) {
            keyItem.setKeyInfo((ApiKeyInfo) result.getData());
            showToast(R.string.api_key_manager_toast_reset_success,
                    Toast.LENGTH_SHORT);
        } else {
            showToast(R.string.api_key_manager_toast_reset_failure,
                    Toast.LENGTH_SHORT);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The progress dialog is dismissed only while the activity is active. Throwables that are not
     * Exceptions are rethrown, and the error dialog appears only for an active activity.
     */
    private void onResetError(ImportProgressListener callback, ApiKeyItem keyItem, Throwable throwable) throws Exception {
        callback.release();

        if (!isInactive()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        if (!(throwable instanceof Exception)) {
            throw Exceptions.propagate(throwable);
        }
        if (!isInactive()) {
            showErrorDialog(keyItem, (Exception) throwable, ErrorReporter.SOURCE_RESET);
        }
    }

    /**
     * Maps each popup item to its action and returns true to consume the click. An unknown id
     * returns false and the click is left to other handlers.
     */
    private boolean onMenuItemClick(int position, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.actionCheck:
                showKeyDetails(position);
                return true;
            case R.id.actionRename:
                showRenameDialog(position);
                return true;
            case R.id.actionDelete:
                showDeleteDialog(position);
                return true;
            case R.id.actionReset:
                showResetDialog(position);
                return true;
            case R.id.actionDeleteCloud:
                onCloudMenuAction(position);
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs when the cloud menu item is chosen: a synced key goes to the removal dialog, and an
     * unsynced key goes to the upload or sign-in dialog.
     */
    public final void onCloudMenuAction(int position) {
        ListItem item = adapter.getItem(position);
        if (1 != item.getType()) {
            return;
        }
        ApiKeyItem keyItem = (ApiKeyItem) item;
        if (keyItem.isSynced()) {

            showReverseSyncDialog(keyItem);
        } else {
            showUploadDialog(keyItem);
        }
    }

    /**
     * Runs on the io thread. keyItem.rename changes the item first, then its key info is written
     * back through the DAO.
     */
    private void renameKey(ApiKeyItem keyItem, String keyNew, Integer what) throws Exception {
        ApiKeyDao favoriteDao = database.apiKeyDao();
        keyItem.rename(keyNew);
        favoriteDao.update(keyItem.getKeyInfo());
    }

    private void onRefreshDone(Integer what) throws Exception {
        // isFinishing is checked instead of isInactive, so the refresh is skipped only while the
        // activity is finishing.
        if (isFinishing()) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates the progress dialog's message only while the dialog is showing. An empty formatted
     * string keeps the previous message. formatProgress takes progress, count and action in the
     * reverse of this method's parameter order.
     */
    public final void updateProgress(int action, int count, int progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            String str = ImportProgressListener.formatProgress(this, progress, count, action);
            if (TextUtils.isEmpty(str)) {

                return;
            }
            progressDialog.setMessage(str);
        }
    }

    /**
     * Used as the onError consumer of deleteLocalKey, so a failed delete is rethrown instead of
     * being silently dropped.
     */
    public static void rethrowDeleteError(Throwable throwable) throws Exception {
        throw Exceptions.propagate(throwable);
    }

    /**
     * Used as the onError consumer of refreshKeys, so a failed load is rethrown.
     */
    public static void rethrowLoadError(Throwable throwable) throws Exception {
        throw Exceptions.propagate(throwable);
    }

    // Holds the activity weakly so that a running reset does not leak it.
    public static final class WeakActivityCallback extends ImportProgressListener {
        /**
         * Cleared by release. After that, get returns null and progress events are ignored.
         */
        public Reference<ApiKeyManagerActivity> activityRef;

        public WeakActivityCallback(ApiKeyManagerActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);

        }

        @Override
        public void release() {
            // Clearing the reference turns every later onImportProgress call into a no-op.
            if (activityRef != null) {
                activityRef.clear();
            }
            super.release();
        }

        @Override
        public void onImportProgress(@NonNull Progress progress) {
            if (activityRef == null) {
                return;
            }

            ApiKeyManagerActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (activity.isInactive()) {
                return;
            }

            // The Progress fields part, total and current become the action, count and progress
            // arguments, in that order.
            forwardProgress(activity, progress.part, progress.total, progress.current);
        }
    }

    /**
     * A static bridge from the callback to the activity's progress update, passing the arguments
     * in the same order.
     */
    public static void forwardProgress(ApiKeyManagerActivity activity, int action, int count, int progress) {
        activity.updateProgress(action, count, progress);
    }
}
