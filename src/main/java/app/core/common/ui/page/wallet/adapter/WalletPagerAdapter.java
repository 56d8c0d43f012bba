/*
 * Builds one fragment per tab and passes each the current coin and symbol through its newInstance
 * factory. Titles come from TITLES through the application. getCount is TITLES.length, so TITLES
 * and the switch in getItem must list the same tabs in the same order.
 */
package app.core.common.ui.page.wallet.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.main.wallet.BalanceFragment;
import com.ixvimex.portfolio.ui.main.wallet.WalletReceiveFragment;
import com.ixvimex.portfolio.ui.main.wallet.WalletSendFragment;
import com.ixvimex.portfolio.ui.main.wallet.WalletTransactionFragment;

/**
 * The four tabs of a coin wallet: balance, send, receive, history. The fragments are made when the
 * pager first shows them, so the coin and symbol set after setAdapter reach them.
 */
public class WalletPagerAdapter extends FragmentPagerAdapter {
    private static final int[] TITLES = {R.string.wallet_detail_tab_balance, R.string.wallet_detail_tab_send,
            R.string.wallet_detail_tab_receive, R.string.wallet_detail_tab_history};

    /**
     * Read only when getItem runs; FragmentPagerAdapter keeps the fragments it has made, so
     * setting a new coin later does not reach tabs already created.
     */
    private String coin;
    private String symbol;

    public WalletPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return BalanceFragment.newInstance(coin, symbol);
            case 1:
                return WalletSendFragment.newInstance(coin, symbol);
            case 2:
                return WalletReceiveFragment.newInstance(coin, symbol);
            // Covers position 3, the history tab, and any other index.
            default:
                return WalletTransactionFragment.newInstance(coin, symbol);
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PortfolioApplication.getInstance().getString(TITLES[position]);
    }
}
