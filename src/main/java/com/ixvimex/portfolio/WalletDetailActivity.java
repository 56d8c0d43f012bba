/*
 * Shows the detail pages of one wallet coin in tabs backed by WalletPagerAdapter. start passes the
 * coin key and the index of the first tab. initPage looks the coin up in CoinListManager to get
 * the symbol, which becomes both the toolbar title and the adapter's symbol. Activity results are
 * forwarded to the hosted fragments.
 */
package com.ixvimex.portfolio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.walletcore.coin.CoinType;
import com.google.android.material.tabs.TabLayout;

import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.core.common.ui.page.wallet.adapter.WalletPagerAdapter;
import app.core.common.ui.main.wallet.modify.CoinListManager;

import java.util.List;

public class WalletDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolBar;
    @BindView(R.id.tab)
    public TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    public CoinListManager manager = CoinListManager.getInstance();

    /**
     * jump is the tab to open first; initPage applies it only when it is 3 or less.
     */
    public static void start(Context ctx, String coin, int jump) {
        Intent intent = new Intent(ctx,WalletDetailActivity.class);
        intent.putExtra("coin",coin);
        intent.putExtra("jump",jump);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walletdetail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            initPage(intent);
        }
    }

    public final void initPage(Intent intent) {
        String coinName = intent.getStringExtra("coin");
        // An unknown or missing coin key leaves coinType null, so the title and the adapter symbol
        // are null.
        CoinType coinType = manager.getCoinMap().get(coinName);
        String coinFullName = null;
        if (coinType != null) {
            coinFullName = coinType.getSymbol();
        }
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationOnClickListener(view -> onNavigationClick(view));
        // Cannot be null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setTitle(coinFullName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WalletPagerAdapter adapter = new WalletPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        int jump = intent.getIntExtra("jump", 0);
        adapter.setCoin(coinName);
        adapter.setSymbol(coinFullName);
        // A jump above 3 is ignored and the pager stays on its default page.
        if (jump <= 3) {
            mViewPager.setCurrentItem(jump);
        }

    }

    private void onNavigationClick(View view) {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
    }
    public void showHistoryTab() {
        // Index 3 is also the highest index that jump may select.
        mViewPager.setCurrentItem(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to each fragment in this activity's fragment manager; fragments
        // nested inside them are not called.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment :fragments){
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
    }
}
