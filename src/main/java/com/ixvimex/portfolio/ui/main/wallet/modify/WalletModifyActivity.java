/*
 * Lets the user see every supported coin, create a wallet for a coin that has none, and enable or
 * disable coins. onCreate reads a PIN from the intent and builds the toolbar and adapter.
 * loadCoins then turns the supported coins into list items, marks those already in the wallet
 * package, and subscribes to the view model's events; if loading fails, the activity finishes. A
 * click asks the view model to create a wallet, and its events move the item's status between not
 * created, creating and created. A stop event carrying RESULT_OK queues the coin in selectedCoins
 * and opens the PIN screen, and onActivityResult then retries or resets the queued coins.
 */
package com.ixvimex.portfolio.ui.main.wallet.modify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.main.wallet.pin.PinCodeActivity;
import com.ixvimex.walletcore.coin.CoinType;
import com.ixvimex.walletcore.wallet.CoinWallet;
import com.ixvimex.walletcore.wallet.WalletPackage;

import com.ixvimex.portfolio.analytics.WalletAnalytics;
import app.common.portfolio.ui.ApiKeyResult;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.core.common.ui.main.wallet.modify.CoinItem;
import app.core.common.ui.main.wallet.modify.CoinListAdapter;
import app.core.common.ui.main.wallet.modify.CoinListManager;
import app.core.common.ui.main.wallet.modify.ListItem;
import app.core.common.ui.main.wallet.modify.ModifyViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WalletModifyActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    public CoinListAdapter adapter;
    public ModifyViewModel viewModel;

    /**
     * Coins whose creation stopped with RESULT_OK and now wait for a PIN; handleModifyEvent fills
     * it, and onActivityResult reads it and then clears it.
     */
    public List<CoinType> selectedCoins;

    /**
     * Starts as the intent's extra_pin, so it is null when that extra is absent. A non-empty PIN
     * returned from the PIN screen replaces it, and every createWallet call passes the current
     * value.
     */
    @Nullable
    public String pinCode;

    public WalletModifyActivity() {
        selectedCoins = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.act_wallet_modify);
        ButterKnife.bind(this);

        // initViews must run before loadCoins, because loadCoins hands its items to the adapter
        // that initViews creates.
        readIntentExtras();
        initViews();
        // False when there is no wallet package or no supported coins; the view model is then
        // never obtained and the activity closes.
        if (loadCoins()) {
            return;
        }

        // No wallet or no coins, exit.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallet_modify, menu);
        MenuItem actionSearch = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(actionSearch);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.wallet_modify_search_hint));
        searchView.setOnSearchClickListener(this::onSearchOpened);
        searchView.setOnCloseListener(this::onSearchClosed);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke, including clearing the text to an empty string, refilters the
                // list immediately, so submit needs no handling.
                WalletModifyActivity.this.adapter.filter(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 4660 is the request code handleModifyEvent uses to open the PIN screen, so only that
        // result is handled here.
        if (4660 == requestCode) {
            String newPinCode = (null == data) ? null : data.getStringExtra("extra_pin");
            // Only RESULT_OK with a non-empty PIN retries. A null Intent, an empty PIN or another
            // result code sets each queued coin still in the list back to status 1.
            if (RESULT_OK == resultCode && !TextUtils.isEmpty(newPinCode)) {
                // Kept so later clicks through startCreate reuse this PIN rather than the
                // intent's.
                pinCode = newPinCode;
                for (CoinType coin : selectedCoins) {
                    CoinItem item = adapter.findItem(coin.getId());
                    if (null == item) {
                        continue;
                    }
                    viewModel.createWallet(coin, pinCode, item);
                }
            } else {
                for (CoinType coin : selectedCoins) {
                    CoinItem item = adapter.findItem(coin.getId());
                    if (null == item) {
                        continue;
                    }
                    item.setStatus(1);
                    adapter.notifyDataSetChanged();
                }
            }

            // Cleared after either branch so a later PIN result cannot retry or reset coins from
            // an earlier request.
            selectedCoins.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // If there are no coins being created.
        if (!adapter.hasCreatingItems()) {
            super.onBackPressed();
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomAlertDialog))
                .setTitle(R.string.alert_up)
                .setMessage(R.string.wallet_modify_exit_dlg_creating_message)
                .setCancelable(false)
                .setNegativeButton(R.string.exit_up, WalletModifyActivity.this::onExitConfirmed)
                .setPositiveButton(R.string.cancel_up, (di, which) -> {})
                .create();
        dialog.show();

        // Customize the buttons' text colors
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(this, R.color.colorAccent));
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    private void onCoinClick(View v, int position) {
        ListItem listItem = adapter.getItem(position);
        int type = listItem.getType();
        // Only coin items (type 1) react.
        if (1 != type) {
            return;
        }

        // Any coin row click starts creation whatever its status; nothing here checks whether the
        // wallet already exists.
        startCreate((CoinItem) listItem);
    }

    private void onCoinCheckedChange(CompoundButton v, boolean checked, int position) {
        ListItem listItem = adapter.getItem(position);
        int type = listItem.getType();
        if (1 != type) {
            return;
        }

        // toggleCoin reads the item's stored checked flag, not the checked argument, so the item
        // must already hold the new state.
        toggleCoin((CoinItem) listItem);
    }

    private void onExitConfirmed(DialogInterface dialog, int button) {
        super.onBackPressed();
    }

    private void onSearchOpened(View v) {
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    private boolean onSearchClosed() {
        getSupportActionBar().setTitle(R.string.wallet_modify_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter.filter(null);
        // Returning false lets the SearchView also run its default close behavior.
        return false;
    }

    public final void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow goes through onBackPressed, so it gets the same confirmation as the back
        // key.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new CoinListAdapter();
        adapter.setOnItemClickListener(this::onCoinClick);
        adapter.setOnItemCheckedChangeListener(this::onCoinCheckedChange);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    public final boolean loadCoins() {
        WalletPackage walletPackage = PortfolioApplication.getInstance().getWalletPackage();
        if (null == walletPackage) {
            return false;
        }

        List<CoinType> supportedCoins = CoinListManager.getInstance().getSupportedCoins();
        if (null == supportedCoins || supportedCoins.isEmpty()) {
            return false;
        }

        // Find saved ids.
        List<CoinWallet> walletList = walletPackage.getCoinWalletList();
        Set<String> savedIds = new HashSet<>();
        for (CoinWallet wallet : walletList) {
            String coinId = wallet.getCoinType().getId();
            savedIds.add(coinId);
        }

        // Adapt coins. Item status: 1 = not created, 2 = creating, 3 = created.
        List<CoinItem> coins = new ArrayList<>();
        for (CoinType coin : supportedCoins) {
            String coinId = coin.getId();
            CoinItem item = new CoinItem();
            item.setId(coinId);
            item.setSymbol(coin.getSymbol());
            item.setName(coin.getName());
            // For example, with supported coins A, B and C and a wallet only for B, B gets status
            // 3 with its check taken from the enabled setting, while A and C get status 1.
            if (savedIds.contains(coinId)) {
                item.setCreated(true);
                item.setStatus(3);
                item.setChecked(CoinListManager.getInstance().isCoinEnabled(coinId));
            } else {
                item.setStatus(1);
            }

            coins.add(item);
        }

        adapter.setItems(coins);

        // Scoped to this activity so it outlives configuration changes; with this as owner, events
        // arrive only while the activity is active.
        viewModel = ViewModelProviders.of(this).get(ModifyViewModel.class);
        viewModel.getEvents().observe(this,
                (ApiKeyResult result) -> handleModifyEvent(result)
        );

        // One item is made per supported coin, and that list is not empty here, so this is always
        // true.
        return !coins.isEmpty();
    }

    public final void toggleCoin(@NonNull CoinItem item) {
        String coinId = item.getId();
        if (item.isChecked()) {
            CoinListManager.getInstance().enableCoin(coinId);
        } else {
            CoinListManager.getInstance().disableCoin(coinId);
        }
    }

    public final void startCreate(@NonNull CoinItem item) {
        String coinId = item.getId();
        WalletAnalytics.logCreateWallet(coinId);
        // The map is looked up by the same ids that built the items in loadCoins; its values need
        // a cast to CoinType.
        CoinType coinType = (CoinType) CoinListManager.getInstance().getSupportedCoinMap().get(coinId);
        viewModel.createWallet(coinType, pinCode, item);
    }

    private void handleModifyEvent(ApiKeyResult result) {
        int resultCode = result.getCode();
        CoinType coin = (CoinType) result.getData();
        String coinId = coin.getId();
        if (1 == resultCode) {
            // Creation started.
            CoinItem item = adapter.findItem(coinId);
            if (null != item) {
                item.setStatus(2);
                adapter.notifyDataSetChanged();
            }
        } else if (2 == resultCode) {
            // Wallet created.
            WalletAnalytics.logWalletCreated(coinId);
            CoinItem item = adapter.findItem(coinId);
            if (null != item) {
                item.setCreated(true);
                item.setStatus(3);
                item.setChecked(true);
                adapter.notifyDataSetChanged();
            }
            // Once any wallet is created the screen's result becomes OK, even if later creations
            // fail.
            setResult(RESULT_OK);
        } else if (3 == resultCode) {
            // Creation stopped; ask for the PIN code if needed.
            if (RESULT_OK == result.getResultCode()) {
                selectedCoins.add(coin);
                // The answer comes back to onActivityResult under 4660, where the queued coins are
                // retried with the new PIN.
                PinCodeActivity.startWithPinAndTitle(this,
                        4660,
                        3,
                        null,
                        getString(R.string.wallet_modify_title));
            } else {
                CoinItem item = adapter.findItem(coinId);
                if (null != item) {
                    item.setStatus(1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public final boolean readIntentExtras() {
        Intent intent = getIntent();
        if (null == intent) {
            return false;
        }

        pinCode = intent.getStringExtra("extra_pin");

        return true;
    }

    /**
     * Opens this screen for a result, with a possibly null PIN as extra_pin; the caller sees
     * RESULT_OK under requestCode only after a wallet was created.
     */
    public static final void start(@NonNull Activity activity, int requestCode, @Nullable String pinCode) {
        Intent intent = new Intent(activity, WalletModifyActivity.class);
        intent.putExtra("extra_pin", pinCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
