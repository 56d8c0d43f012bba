/*
 * Lists the available coin types in a three-column grid so the user can pick which wallet to send
 * from or receive into. onCreate reads the mode from the launch intent and finishes when it is
 * neither send nor receive. setupViews then builds the toolbar, texts and adapter, and loadCoins
 * fills the adapter from CoinListManager, finishing with a toast when there are no coins. Tapping
 * a coin maps the mode to a navigation value and opens WalletDetailActivity with that coin's id.
 * setupViews must run before loadCoins, because loadCoins writes into the adapter that setupViews
 * creates.
 */
package com.ixvimex.portfolio.ui.main.wallet.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.WalletDetailActivity;
import com.ixvimex.portfolio.widget.TelegramTailLayout;
import com.ixvimex.walletcore.coin.CoinType;

import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.core.common.ui.main.wallet.modify.CoinListManager;
import app.portfolio.core.ui.main.wallet.model.NavigationCoinItem;

import java.util.ArrayList;
import java.util.List;

public final class WalletNavigationActivity extends BaseActivity {
    /**
     * Values carried by the option extra; sanitize turns anything else into OPT_NONE, which closes
     * the screen.
     */
    private static final int OPT_NONE = 0;
    private static final int OPT_SEND = 1;
    private static final int OPT_RECEIVE = 2;

    public int mode = OPT_NONE;
    public WalletNavigationAdapter walletAdapter;

    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.telegramTailLayout) public TelegramTailLayout mTelegramTailLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_wallet_navigation);
        ButterKnife.bind(this);

        // Must come before setupViews, since the toolbar title and description text are chosen
        // from mode.
        if (!parseIntent()) {
            finish();
            return;
        }

        setupViews();
        if (!loadCoins()) {
            finish();
        }
    }

    private void onNavigationBack(View v) {
        onBackPressed();
    }

    /**
     * Only real coins reach here, because the adapter clears the click listener on blank padding
     * cells. OPT_SEND opens the detail screen with 1 and OPT_RECEIVE with 2; any other mode
     * returns without navigating.
     */
    private void onItemClicked(View view, int position) {
        final NavigationCoinItem item = walletAdapter.getItem(position);

        int walletNav;
        switch (mode) {
            case OPT_SEND: {
                walletNav = 1;
                break;
            }

            case OPT_RECEIVE: {
                walletNav = 2;
                break;
            }

            default: {
                return;
            }
        }

        WalletDetailActivity.start(this, item.getId(), walletNav);
    }

    public final String getTitleText() {
        switch (mode) {
            case OPT_SEND: {
                return getString(R.string.wallet_navigation_send_title);
            }

            case OPT_RECEIVE: {
                return getString(R.string.wallet_navigation_receive_title);
            }

            default: {
                return "";
            }
        }
    }

    public final String getDescText() {
        switch (mode) {
            case OPT_SEND: {
                return getString(R.string.wallet_navigation_send_desc);
            }

            case OPT_RECEIVE: {
                return getString(R.string.wallet_navigation_receive_desc);
            }

            default: {
                return "";
            }
        }
    }

    /**
     * Copies the id, symbol and name of each coin type, in list order, into a new
     * NavigationCoinItem. A null or empty list shows a toast and returns false, so onCreate closes
     * the screen.
     */
    public final boolean loadCoins() {
        final List<CoinType> coinTypes = CoinListManager.getInstance().getCoinTypes();
        if (coinTypes != null && !coinTypes.isEmpty()) {
            final List<NavigationCoinItem> coins = new ArrayList<>();
            for (CoinType coinType : coinTypes) {
                final NavigationCoinItem item = new NavigationCoinItem();
                item.setId(coinType.getId());
                item.setSymbol(coinType.getSymbol());
                item.setName(coinType.getName());
                coins.add(item);
            }
            walletAdapter.setData(coins);

            return true;
        } else {
            Toast.makeText(this, R.string.wallet_navigation_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public final void setupViews() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationBack);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitleText());

        mTelegramTailLayout.setMessage(R.string.wallet_contact_us_telegram_coin);
        mTelegramTailLayout.setDividerVisibility(View.VISIBLE);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getDescText());

        walletAdapter = new WalletNavigationAdapter();
        walletAdapter.setOnItemClickListener(this::onItemClicked);

        // Three columns here match the column count of 3 hard-coded in the adapter's padding and
        // divider logic, so both must change together.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(walletAdapter);
    }

    public final boolean parseIntent() {
        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        // A missing extra reads as OPT_NONE, and an unknown value such as 5 is also sanitized to
        // OPT_NONE; in both cases parseIntent returns false.
        mode = OptionSanitizer.sanitize(intent.getIntExtra(EXTRA_OPTION, OPT_NONE));
        if (mode == OPT_NONE) {
            return false;
        }

        return true;
    }

    /**
     * opt is not checked here; a value other than send or receive makes the new screen finish at
     * once.
     */
    public static final void start(@NonNull Context ctx, int opt) {
        final Intent intent = new Intent(ctx, WalletNavigationActivity.class);
        intent.putExtra(EXTRA_OPTION, opt);
        ctx.startActivity(intent);
    }

    private static final String EXTRA_OPTION = "extra_opt";

    public static final class OptionSanitizer {
        public static int sanitize(int opt) {
            switch (opt) {
                case OPT_SEND:
                case OPT_RECEIVE: {
                    return opt;
                }

                default: {
                    return OPT_NONE;
                }
            }
        }
    }
}
