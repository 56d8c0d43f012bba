/*
 * Shows the wallet's coins in a pull-to-refresh list under a header total, and drives PIN-guarded
 * flows for creating, restoring and backing up the wallet. A floating-menu choice or a list row
 * sets pendingAction and opens a PIN screen. onActivityResult then routes each returning request
 * code, by that pendingAction, to the next screen, and carries a restore PIN forward in
 * pendingPin. Creation and restore go through WalletViewModel.createWallet, whose walletResult
 * LiveData drives the progress HUD, failure toasts and the follow-up modify screen. Coin asset
 * updates reach onCoinListLoaded, which merges fetched assets with the wallet's own coin list and
 * recomputes the total. onCreate must bind views, run setupViews and only then bindViewModel,
 * because the observers use the adapter, header and HUD that setupViews builds.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.BackupActivity;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.RestoreActivity;
import com.ixvimex.portfolio.WalletDetailActivity;
import com.ixvimex.portfolio.ui.main.wallet.modify.WalletModifyActivity;
import com.ixvimex.portfolio.ui.main.wallet.navigation.WalletNavigationActivity;
import com.ixvimex.portfolio.ui.main.wallet.pin.PinCodeActivity;
import com.ixvimex.portfolio.ui.main.wallet.pin.PinCodeSuccessActivity;
import com.ixvimex.walletcore.coin.CoinType;
import com.ixvimex.walletcore.wallet.CoinWallet;
import com.ixvimex.walletcore.wallet.WalletPackage;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.ixvario.util.Resource;
import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import base.shared.app.wallet.asset.CoinAsset;
import app.common.portfolio.ui.ApiKeyResult;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.common.portfolio.ui.main.wallet.CoinWalletItem;
import app.common.portfolio.ui.main.wallet.WalletAdapter;
import app.common.portfolio.ui.main.wallet.WalletItem;
import app.common.portfolio.ui.main.wallet.WalletState;
import app.common.portfolio.ui.main.wallet.WalletViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bitcoinj.crypto.KeyCrypterException;

import skin.support.content.res.SkinCompatResources;

public final class WalletActivity extends BaseActivity {

    /**
     * Request codes for the screens this activity starts; onActivityResult branches on them, so
     * each must stay distinct from the others.
     */
    private static final int WALLET_CREATE_REQUEST = 4660;
    private static final int WALLET_VERIFY_REQUEST = 4661;
    private static final int PIN_CHECK_REQUEST = 4662;
    private static final int PIN_CREATE_REQUEST = 4663;
    private static final int PIN_MODIFY_REQUEST = 4664;
    private static final int WALLET_RESTORE_REQUEST = 4665;
    private static final int BACKUP_REQUEST = 4672;

    /**
     * Values of pendingAction; ACTION_CREATE, ACTION_RESTORE and ACTION_BACKUP equal the menu item
     * numbers that onFloatingItemSelected maps to the same flows.
     */
    private static final int NO_ACTION = 0;
    private static final int ACTION_CREATE = 1;
    private static final int ACTION_RESTORE = 4;
    private static final int ACTION_BACKUP = 5;

    /**
     * Passed as the second showToast argument in the failure toast, and emitted as the placeholder
     * item that starts the backup chain.
     */
    private static final int EMPTY = 0;

    /**
     * Key read from every returned PIN intent in onActivityResult.
     */
    private static final String EXTRA_PIN = "extra_pin";
    private static final String CHECK_ALERT_TIME = "key_backup_alert_time";
    private static final String SHOW_GUIDE_KEY = "key_wallet_guide";
    /**
     * Holds 3 * 24 * 60 * 60 * 1000 = 259,200,000, which is three days in milliseconds and the
     * minimum gap between two backup reminders in checkBackupAlert.
     */
    private static final long SECONDS_PER_DAY = 3 * 24 * 60 * 60 * 1000L;

    /**
     * Built in setupViews as a non-cancellable spinner; shown while the view model or the backup
     * work is busy, and dismissed when that work ends.
     */
    public KProgressHUD progressHud;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.fbMain)
    public View mMainFB;

    @BindView(R.id.tvTitle)
    public View mTitleTv;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;


    /**
     * Obtained in bindViewModel; header, adapter and progressHud come from setupViews, which
     * onCreate runs first.
     */
    public WalletViewModel viewModel;
    public MainWalletHeader header;
    /**
     * The popup currently opened from the floating button, or null; each click dismisses the old
     * popup before showing a new one.
     */
    public MainWalletFloatingButtonGroup floatingButtonGroup;

    public WalletAdapter adapter;

    /**
     * Tells onActivityResult which flow a returning PIN belongs to; onFloatingItemSelected clears
     * it, and the start method it calls sets it again.
     */
    public int pendingAction = NO_ACTION;
    /**
     * PIN verified during a restore, held until RestoreActivity returns the words so that
     * createWallet can use it; startRestoreFlow clears it.
     */
    public String pendingPin;

    private boolean walletBackupFinished(){
        return WalletState.isBackupDone();
    }

    /**
     * Shows the backup reminder only when a wallet exists, its backup is not done, and the last
     * reminder is at least three days old.
     */
    public final void checkBackupAlert(){
        if(PortfolioApplication.getInstance().getWalletPackage() == null){
            return;
        }
        if(walletBackupFinished()){
            return;
        }

        long curTime = System.currentTimeMillis();

        long savedTime = PreferenceUtils.getLong(CHECK_ALERT_TIME, 0L);

        // Example: a saved value of 0 (never shown) gives a huge diff, so the dialog shows and now
        // is stored. One day later diff is 86,400,000, below the limit, so the method returns. A
        // saved time later than now gives a negative diff and also shows the dialog.
        long diff = curTime - savedTime;
        if(diff < 0 || diff >= SECONDS_PER_DAY) {
            // The time is stored before the dialog appears, so further onResume calls inside the
            // window stay silent whichever button is pressed.
            PreferenceUtils.putLong(CHECK_ALERT_TIME, curTime);
        }else{
            return;
        }

        // Not cancelable, so the user must choose: Backup starts the PIN check for the backup
        // flow, and Cancel only closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(WalletActivity.this, R.style.CustomAlertDialog))
                .setTitle(R.string.alert_up)
                .setMessage(R.string.wallet_backup_dlg_message)
                .setCancelable(false)
                .setPositiveButton(R.string.backup_up,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                onBackupConfirmed(dialog, whichButton);
                            }
                        })
                .setNegativeButton(R.string.cancel_up,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();

        // Styling follows show() because AlertDialog creates its window content and buttons only
        // once it is shown.
        dialog.show();

        Window window = dialog.getWindow();
        if(window != null){
            // Colors come from the active skin, unlike the restore dialog, which uses fixed
            // ContextCompat colors.
            window.setBackgroundDrawable(new ColorDrawable(SkinCompatResources.getColor(this, R.color.colorBackground)));
        }

        Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn.setTextColor(SkinCompatResources.getColor(this, R.color.colorTextAccent));

        btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setTextColor(SkinCompatResources.getColor(this, R.color.colorAccent));
    }

    private void onBackupConfirmed(DialogInterface di, int which) {
        startBackupFlow();
    }

    /**
     * INVISIBLE hides the title and list but keeps their space in the layout, so the page goes
     * blank without shifting other views.
     */
    public final void updateEmptyState(){
        // blank if empty
        final boolean empty = adapter.isEmpty();
        if(empty){
            mTitleTv.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        }else{
            mTitleTv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is written before the popup opens, so the guide appears only once even if it is
     * dismissed; its action clicks the floating button.
     */
    public final void showGuideDeferred() {
        if (PreferenceUtils.getBoolean(SHOW_GUIDE_KEY)) {
            return;
        }

        PreferenceUtils.putBoolean(SHOW_GUIDE_KEY, true);
        final MainWalletGuideView popup = new MainWalletGuideView(this);
        popup.setActionListener(this::clickFloatingButton);
        popup.showPopup();
    }

    private void clickFloatingButton(View v) {
        // performClick runs the bound click listener, so the guide opens the same floating menu as
        // a real tap.
        mMainFB.performClick();
    }

    public final void bindViewModel(){
        // perform after mRecyclerView drawn
        mRecyclerView.post(this::showGuideDeferred);

        viewModel = ViewModelProviders.of(this).get(WalletViewModel.class);

        viewModel.getCurrency().observe(this, this::showHeaderText);
        // Held in a local so onRestoreStateChanged can remove and later re-add this same observer
        // instance.
        Observer<Resource> coinAssetObserver = this::onCoinListResult;
        viewModel.getCoinAssets().observe(this, coinAssetObserver);


        viewModel.getLoadingState().observe(this,this::onLoadingStateChanged);
        viewModel.getWalletResult().observe(this,(result) -> onRestoreStateChanged(coinAssetObserver, result));
    }

    /**
     * State 1 shows the HUD; any other state hides it, and state 2 also reloads data through
     * refresh.
     */
    private void onLoadingStateChanged(ApiKeyResult apiKeyResult){
        final int status = apiKeyResult.getState();
        if(1 == status){
            progressHud.show();
        }else {
            progressHud.dismiss();

            if(2 == status){
                viewModel.refresh();
            }
        }
    }

    /**
     * Handles createWallet results. When the "restore" flag is set, state 1 detaches the asset
     * observer and clears the list and total so the old coins vanish. Once the state leaves 1, the
     * observer is re-added whether the restore succeeded or failed. State 3 shows a toast and
     * state 2 refreshes; the restore and create branches then add their own follow-up.
     */
    private void onRestoreStateChanged(Observer<Resource> assetObserver, ApiKeyResult apiKeyResult){
        final int status = apiKeyResult.getState();
        boolean restore = apiKeyResult.getBoolean("restore");

        if(1 == status){
            progressHud.show();
            if(restore){
                viewModel.getCoinAssets().removeObserver(assetObserver);

                adapter.setData(null);
                updateEmptyState();
                updateTotalBalance();
            }
        }else {
            progressHud.dismiss();

            // fail
            if(3 == status) {

                String title = getString(R.string.main_tab_wallet_create_fail);
                String errorCode = apiKeyResult.getErrorCode();
                if(!TextUtils.isEmpty(errorCode)){
                    // Example: a title T with error code C becomes "T(C)"; an empty code leaves
                    // the title unchanged.
                    title = String.format(Locale.ENGLISH,"%s(%s)", title, errorCode);
                }
                showToast(title, EMPTY);
            }
            // success
            else if(2 == status) {
                viewModel.refresh();
            }


            // restore
            if(restore) {
                viewModel.getCoinAssets().observe(this, assetObserver);

                // restore success
                if(2 == status) {

                    WalletAnalytics.logRestoreSuccess();

                    // A restore from words counts as backed up, so the reminder stops and the
                    // backup row is hidden.
                    WalletState.setBackupDone();
                    adapter.setBackupItemVisibility(View.GONE);

                    // The PIN carried in the result is handed to the modify screen if the user
                    // presses Continue.
                    String pin = apiKeyResult.getString("pin");

                    AlertDialog dlg = new AlertDialog.Builder(this)
                            .setTitle(R.string.wallet_restore_dlg_success_title)
                            .setMessage(R.string.wallet_restore_dlg_success_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.continue_up, (di, which) -> openWalletModify(pin, di, which))
                            .setNegativeButton(R.string.cancel_up, (di, which) -> {
                            })
                            .create();

                    dlg.show();

                    Button btn = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btn.setTextColor(ContextCompat.getColor(this, R.color.colorGreyLight));

                    btn = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
                    btn.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                }
            }
            // create wallet success
            else if(2 == status){
                WalletAnalytics.logCreateSuccess();

                String pin = apiKeyResult.getString("pin");
                // A new wallet goes straight to the modify screen with the same PIN; that screen's
                // result under PIN_MODIFY_REQUEST refreshes the list.
                WalletModifyActivity.start(this,PIN_MODIFY_REQUEST, pin);
            }

        }
    }

    private void showHeaderText(String currency) {
        header.setCurrency(currency);
    }

    /**
     * A null resource is ignored; data is cast unchecked to List<CoinAsset> and may itself be
     * null.
     */
    private void onCoinListResult(Resource r) {
        if(r == null){
            return;
        }
        onCoinListLoaded(r.status, (List<CoinAsset>)r.data);
    }

    /**
     * Row type 0 opens the coin detail by asset id, and type 1 is the backup row, which starts the
     * backup flow; any other type does nothing.
     */
    private void onItemClicked(View view, int n) {
        WalletItem item = adapter.getItem(n);
        int type = item.getType();
        if (type == 0) {
            WalletDetailActivity.start(this, ((CoinWalletItem)item).getAsset().id, 0);
        } else if (1 == type) {
            // backup
            startBackupFlow();
        }
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    /**
     * Without a wallet the spinner stops at once and a toast shows; otherwise it keeps spinning
     * until onCoinListLoaded sees a non-loading status.
     */
    private void onRefreshRequested() {
        if(PortfolioApplication.getInstance().getWalletPackage() == null){
            mSwipeRefreshLayout.setRefreshing(false);
            showToast(R.string.wallet_navigation_empty, 0);

        }else {
            viewModel.refresh();
        }
    }

    /**
     * Passes the header toggle's value unchanged to the adapter's asset visibility.
     */
    private void setHideBalance(boolean hide) {
        adapter.setAssetVisible(hide);
    }

    /**
     * With no wallet: new PIN entry (mode 1) under WALLET_CREATE_REQUEST, then verification and
     * PinCodeSuccessActivity before createWallet. With a wallet: a PIN check (mode 3) leads to the
     * modify screen.
     */
    public final void startCreateFlow() {
        pendingAction = ACTION_CREATE;
        if(PortfolioApplication.getInstance().getWalletPackage() == null){
            WalletAnalytics.logCreateStart();
            PinCodeActivity.startForResult(this, WALLET_CREATE_REQUEST, 1);
        }else{
            PinCodeActivity.startWithPinAndTitle(this, PIN_CHECK_REQUEST, 3, null, getString(R.string.main_tab_wallet_fb_modify));
        }
    }

    /**
     * Needs a wallet; after the PIN check, the mnemonic is read off the main thread and shown in
     * BackupActivity.
     */
    public final void startBackupFlow(){
        pendingAction = ACTION_BACKUP;
        if(PortfolioApplication.getInstance().getWalletPackage() == null){
            showToast(R.string.wallet_navigation_empty, 0);

        }else {
            PinCodeActivity.startWithPinAndTitle(this, PIN_CHECK_REQUEST, 3, null, getString(R.string.main_tab_wallet_fb_backup));
        }
    }

    /**
     * Uses the same PIN chain as creation, but the verified PIN is stored in pendingPin and
     * RestoreActivity opens to collect the words.
     */
    public final void startRestoreFlow() {
        pendingAction = ACTION_RESTORE;
        WalletAnalytics.logRestoreStart();
        pendingPin = null;
        if(PortfolioApplication.getInstance().getWalletPackage() == null){
            PinCodeActivity.startForResult(this, WALLET_CREATE_REQUEST, 1);
        }else{
            PinCodeActivity.startWithPinAndTitle(this, PIN_CHECK_REQUEST, 3, null, getString(R.string.main_tab_wallet_fb_restore));
        }
    }

    public final void openNavigation(int type) {
        WalletNavigationActivity.start(this, type);
    }

    private void openWalletModify(String pin, DialogInterface di, int which){
        WalletModifyActivity.start(this, PIN_MODIFY_REQUEST, pin);
    }

    /**
     * Example restore with no wallet: WALLET_CREATE_REQUEST returns a PIN, and
     * WALLET_VERIFY_REQUEST re-enters it. pendingPin is then set and RestoreActivity opens, and
     * WALLET_RESTORE_REQUEST hands its words to createWallet with that PIN. A missing or empty PIN
     * at any step ends the chain silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(WALLET_CREATE_REQUEST == requestCode){
            if(RESULT_OK == resultCode){
                String pin = null;
                if (data != null) {
                    pin = data.getStringExtra(EXTRA_PIN);
                }

                if(!TextUtils.isEmpty(pin)){
                    PinCodeActivity.startWithPin(this, WALLET_VERIFY_REQUEST, 2, pin);
                }
            }
        }else if(WALLET_VERIFY_REQUEST == requestCode){
            if(RESULT_OK == resultCode){
                String pin = null;
                if (data != null) {
                    pin = data.getStringExtra(EXTRA_PIN);
                }

                if(!TextUtils.isEmpty(pin)){
                    if(ACTION_CREATE == pendingAction){
                        PinCodeSuccessActivity.start(this, PIN_CREATE_REQUEST, pin);
                    }else if(ACTION_RESTORE == pendingAction){
                        pendingPin = pin;
                        RestoreActivity.startForResult(this, WALLET_RESTORE_REQUEST);
                    }
                }
            }
        }else if(PIN_CHECK_REQUEST == requestCode){
                // Continues on any result code, as long as a non-empty PIN came back.
                String pin = null;
                if (data != null) {
                    pin = data.getStringExtra(EXTRA_PIN);
                }

                if(!TextUtils.isEmpty(pin)){
                    // pendingAction holds one value, so at most one of these branches runs even
                    // though the first is a separate if.
                    if(ACTION_CREATE == pendingAction){
                        WalletModifyActivity.start(this, PIN_MODIFY_REQUEST, pin);
                    }

                    if(ACTION_RESTORE == pendingAction){
                        pendingPin = pin;
                        RestoreActivity.startForResult(this, WALLET_RESTORE_REQUEST);
                    }else if(ACTION_BACKUP == pendingAction){
                        // The HUD stays up until onBackupDone or onBackupError dismisses it.
                        progressHud.show();

                        final String pwd = pin;
                        // Key derivation and mnemonic lookup run on the io scheduler; the words
                        // are delivered on the main thread.
                        Observable.just(EMPTY)
                                .subscribeOn(Schedulers.io())
                                .map(i -> {
                                    WalletPackage wp = PortfolioApplication.getInstance().getWalletPackage();
                                    if(wp == null){
                                        // RxJava 2 rejects a null from map with a
                                        // NullPointerException, which onBackupError swallows, so
                                        // with no wallet the HUD simply closes.
                                        return null;
                                    }

                                    // The key is derived from the entered PIN with the wallet's
                                    // own KeyCrypter before the mnemonic is read.
                                    return wp.getMnemonicCode(null, wp.getKeyCrypter().deriveKey(pwd));
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onBackupDone,
                                        this::onBackupError);
                    }

                }

        }else if(PIN_CREATE_REQUEST == requestCode){
            if(RESULT_OK == resultCode){
                String pin = null;
                if (data != null) {
                    pin = data.getStringExtra(EXTRA_PIN);
                }

                if(!TextUtils.isEmpty(pin)){
                    // Creates a new wallet; progress and outcome arrive through the walletResult
                    // observer.
                    viewModel.createWallet(false, null, null, pin);
                }
            }
        }else if(PIN_MODIFY_REQUEST == requestCode){
            // Empty state and total are recomputed only when refreshItems reports true. A
            // successful result also forces the spinner on and refreshes; onCoinListLoaded clears
            // the spinner later.
            if(adapter.refreshItems()){
                updateEmptyState();
                updateTotalBalance();
            }

            boolean success = RESULT_OK == resultCode;
            if(success){
                if(!mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                viewModel.refresh();
            }

        }else if(WALLET_RESTORE_REQUEST == requestCode){
            // A null intent or a missing "data" list reaches startRestoreWithWords as null and is
            // ignored.
            startRestoreWithWords(data != null ? data.getStringArrayListExtra("data"): null);
        }else if(BACKUP_REQUEST == requestCode){
            // Backup row visibility is recomputed from WalletState on any result code.
            adapter.setBackupItemVisibility(walletBackupFinished() ? View.GONE: View.VISIBLE);
        }
    }

    /**
     * Restores using the PIN kept in pendingPin; a null or empty word list does nothing.
     */
    public final void startRestoreWithWords(@Nullable List<String> words) {
        if(words != null && !words.isEmpty()){
            viewModel.createWallet(true, words, null, pendingPin);
        }
    }

    private void onBackupDone(List<String> words) throws Exception {
        progressHud.dismiss();

        // The words are copied into a new ArrayList for BackupActivity.
        BackupActivity.start(this, BACKUP_REQUEST, new ArrayList<>(words));
    }

    private void onBackupError(Throwable e) throws Exception {
        progressHud.dismiss();

        // Only these two errors are swallowed. Any other error is passed to Exceptions.propagate and the result
        // thrown.
        if(e instanceof NullPointerException
                || e instanceof KeyCrypterException){
            // ignored
        }else {
            throw Exceptions.propagate(e);
        }
    }

    @OnClick(R.id.fbMain)
    public void onFloatingButtonClicked() {
        // Dismissing the previous popup first keeps at most one menu on screen.
        if (floatingButtonGroup != null) {
            floatingButtonGroup.dismiss();

            floatingButtonGroup = null;
        }

        floatingButtonGroup = new MainWalletFloatingButtonGroup(this);
        floatingButtonGroup.setListener(this::onFloatingItemSelected);
        floatingButtonGroup.show();
    }

    /**
     * Maps 1 to create, 2 and 3 to navigation types 1 and 2, 4 to restore and 5 to backup; any
     * other value only clears pendingAction.
     */
    private void onFloatingItemSelected(int i) {
        pendingAction = NO_ACTION;
        switch (i) {
            case 1:
                startCreateFlow();
                break;

            case 2:
                openNavigation(1);
                break;

            case 3:
                openNavigation(2);
                break;

            case 4:
                startRestoreFlow();
                break;
            case 5:
                startBackupFlow();
                break;
        }
    }

    /**
     * Uses views bound by ButterKnife, so it must follow ButterKnife.bind. The adapter starts with
     * the header's asset visibility and a backup row that stays shown until backup is done.
     */
    public final void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        KProgressHUD hud = KProgressHUD.create(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(false);
        hud.setAnimationSpeed(2);
        hud.setDimAmount(0.5f);

        progressHud = hud;

        WalletState.setupFloatingButton(mMainFB);

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

        header = new MainWalletHeader(findViewById(R.id.headerLayout));
        header.setVisibilityListener(this::setHideBalance);

        adapter = new WalletAdapter();
        adapter.setOnItemClickListener(this::onItemClicked);
        adapter.setAssetVisible(header.isAssetVisible());
        adapter.setBackupItemVisibility(walletBackupFinished() ? View.GONE: View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // The adapter starts empty, so the title and list stay hidden until coin data arrives.
        updateEmptyState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_wallet);
        ButterKnife.bind(this);

        setupViews();
        bindViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from another screen can show the reminder, subject
        // to its three-day limit.
        checkBackupAlert();
    }

    /**
     * Sums amount times price only for items whose asset currency equals the header currency.
     * Example: with header currency X, items of 2 at price 100 in X and 5 at price 3 in Y give
     * 200. The second amount is always 0, and an empty list marks the header empty.
     */
    public final void updateTotalBalance(){
        List<CoinWalletItem> items = adapter.getCoinItems();
        if(items.isEmpty()){
            header.setEmpty(true);
            header.setAmounts(0, 0);
            return;
        }
        double fiat = 0;
        String currency = header.getCurrency();
        for(CoinWalletItem item: items){
            CoinAsset coinAsset = item.getAsset();
            if(!TextUtils.equals(currency, coinAsset.currency)){
                continue;
            }
            fiat+= item.getAmount() * coinAsset.price;
        }
        header.setEmpty(false);
        header.setAmounts(fiat, 0);
    }

    /**
     * Any non-loading status stops an active pull-to-refresh, with a toast only on SUCCESS; ERROR
     * then returns and keeps the current list. Otherwise the list is rebuilt from the wallet's
     * coins, and no wallet or no coins clears it.
     */
    public final void onCoinListLoaded(@NonNull Status status, @Nullable List<CoinAsset> coinAssets) {
        if(Status.LOADING != status){
            if(mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                    if(Status.SUCCESS == status){
                        showToast(R.string.main_refresh_success, 0);
                    }
            }

            if(Status.ERROR == status){
                return;
            }
        }

        WalletPackage wp = PortfolioApplication.getInstance().getWalletPackage();
        if(wp == null){
            adapter.setData(null);
        }else {
            List<CoinWallet> coinWallets = wp.getCoinWalletList();
            if(coinWallets == null || coinWallets.isEmpty()){
                adapter.setData(null);
            }else {
                // Placeholder assets carry only an id and a symbol, one per wallet coin, in wallet
                // order.
                List<CoinAsset> initAssets = new ArrayList<>();
                for(CoinWallet wallet: coinWallets){
                    CoinType coinType = wallet.getCoinType();

                    CoinAsset asset = new CoinAsset();
                    asset.id = coinType.getId();
                    asset.symbol = coinType.getSymbol();
                    initAssets.add(asset);
                }
                // With no fetched assets the placeholders show. With fewer fetched assets than
                // wallet coins, each placeholder is swapped for the fetched asset of the same id;
                // otherwise the fetched list is used as is. Example: wallet coins A, B, C with
                // only B fetched give A placeholder, B fetched, C placeholder.
                if (coinAssets == null || coinAssets.isEmpty()) {
                    // show default coin
                    adapter.setData(initAssets);
                } else if (coinAssets.size() < initAssets.size()) {
                    Map<String, CoinAsset> assetMap = new HashMap<>();
                    for (CoinAsset coinAsset: coinAssets) {
                        // A duplicate id keeps the later asset.
                        assetMap.put(coinAsset.id, coinAsset);
                    }

                    List<CoinAsset> finalAssets = new ArrayList<>();
                    for (CoinAsset asset: initAssets) {
                        CoinAsset coinAsset = assetMap.get(asset.id);
                        if (coinAsset != null) {
                            finalAssets.add(coinAsset);
                        } else {
                            finalAssets.add(asset);
                        }
                    }
                    adapter.setData(finalAssets);
                } else {
                    adapter.setData(coinAssets);
                }
            }
        }

        updateEmptyState();
        updateTotalBalance();
    }
}
