/*
 * Hosts the transaction list for one coin. It reads the coin id and symbol from its arguments,
 * finds the matching wallet and builds a WalletTransactionAdapter. The adapter is fed from an
 * activity-scoped WalletSendViewModel through three LiveData streams. Tags go to the adapter, and
 * transaction resources switch the screen between the loading spinner, the empty tip and the list.
 * Block-number results set the height the adapter uses for confirmations. Pull-to-refresh requests
 * the next page, but only after a result has arrived and only if that result was not still
 * loading.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.walletcore.eth.util.WalletChainBlock;
import com.ixvimex.walletcore.wallet.CoinWallet;
import com.ixvimex.walletcore.wallet.WalletPackage;
import com.wang.avi.AVLoadingIndicatorView;

import com.ixvimex.portfolio.wallet.room.AddressTag;
import core.common.app.wallet.TransactionHistory;
import core.common.app.wallet.WalletSendViewModel;
import com.ixvario.util.Resource;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class WalletTransactionFragment extends Fragment {
    @BindView(R.id.loadingView)
    public AVLoadingIndicatorView mLoadingView;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipRefreshLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.blank_tip)
    public TextView mBlankTip;

    public Disposable disposable = null;
    public WalletTransactionAdapter adapter = null;
    public String coinId = null;
    public String coinSymbol = null;
    public CoinWallet coinWallet = null;
    /**
     * Next page to request. loadNextPage uses the current value and then increments it, so the
     * first refresh asks for page 0.
     */
    public int pageIndex = 0;
    @Nullable
    public Status lastStatus;
    public WalletSendViewModel viewModel = null;

    /**
     * A null or empty tag list is ignored, so the adapter keeps its previous tags.
     */
    private void onTagsLoaded(List<AddressTag> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        adapter.setTags(tags);
    }

    private void onTransactionsResult(Resource<List<TransactionHistory.Item>> transactions) {
        if (transactions == null) {
            return;
        }
        lastStatus = transactions.status;

        // Loading with no data shows the spinner, and an error with no data shows the blank tip.
        // Every other case hides the spinner, ends any refresh, and shows either the list or the
        // tip depending on whether data is empty.
        if (transactions.status == Status.LOADING && transactions.data.isEmpty()) {
            mLoadingView.show();
            mBlankTip.setVisibility(View.GONE);
        } else if (transactions.status == Status.ERROR && transactions.data.isEmpty()) {
            mLoadingView.hide();
            mBlankTip.setVisibility(View.VISIBLE);
            onRefreshFinished(transactions.status);
        } else {
            mLoadingView.hide();
            onRefreshFinished(transactions.status);
            if (transactions.data.isEmpty()) {
                mBlankTip.setVisibility(View.VISIBLE);
            } else {
                mBlankTip.setVisibility(View.GONE);
                adapter.setTransactions(transactions.data);
            }
        }
    }

    private void onBlockNumberResult(Resource<WalletChainBlock> blockResource) {
        if (blockResource == null || blockResource.data == null) {
            return;
        }
        String currentBlock = blockResource.data.blockNumber;
        if (TextUtils.isEmpty(currentBlock)) {
            return;
        }

        // the block number arrives as a hex string
        if (currentBlock.startsWith("0x")) {
            currentBlock = currentBlock.substring(2);
        }

        // For example, "0x1a" becomes "1a" and parses as 26. Integer.parseInt throws
        // NumberFormatException for text that is not hex or is beyond the int range.
        int blockNumber = Integer.parseInt(currentBlock, 16);
        adapter.setCurrentBlock(blockNumber);
    }

    private void onRefresh() {
        // If no result has been seen, or the last one was LOADING, the swipe loads nothing. The
        // refresh indicator then stays on until a later result calls onRefreshFinished.
        if (lastStatus != null && mSwipRefreshLayout != null && Status.LOADING != lastStatus) {
            loadNextPage();
        }
    }

    /**
     * Stores the coin id and symbol under the "coin" and "symbol" keys that setupViews reads back.
     */
    public static WalletTransactionFragment newInstance(String coinId, String symbol) {
        WalletTransactionFragment fragment = new WalletTransactionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coin", coinId);
        bundle.putString("symbol", symbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void observeViewModel() {
        // The view model is scoped to the activity, so it outlives this view. Observers follow the
        // view lifecycle, and the callbacks use adapter, so this runs after the adapter is
        // created.
        viewModel = ViewModelProviders.of(getActivity()).get(WalletSendViewModel.class);
        viewModel.setCoinId(coinId);
        viewModel.setSymbol(coinSymbol);
        viewModel.getTags().observe(getViewLifecycleOwner(), this::onTagsLoaded);
        viewModel.getTransactionsResult().observe(getViewLifecycleOwner(), this::onTransactionsResult);
        viewModel.getBlockNumberResult().observe(getViewLifecycleOwner(), this::onBlockNumberResult);
    }

    public final void setupViews() {
        Bundle args = getArguments();
        // With no arguments or no wallet package, setup stops early and no adapter or observers
        // are set up.
        if (args == null) {
            return;
        }
        coinId = args.getString("coin");
        coinSymbol = args.getString("symbol");

        WalletPackage walletPackage = PortfolioApplication.getInstance().getWalletPackage();
        if (walletPackage == null) {
            return;
        }
        List<CoinWallet> coinWalletList = walletPackage.getCoinWalletList();
        // The first wallet whose coin id equals the argument is used.
        for (CoinWallet coinWallet : coinWalletList) {
            if (coinWallet.getCoinType().getId().equals(coinId)) {
                this.coinWallet = coinWallet;
                break;
            }
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WalletTransactionAdapter(this, coinWallet);
        mRecyclerView.setAdapter(adapter);
        mLoadingView.show();

        mSwipRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        mSwipRefreshLayout.setOnRefreshListener(this::onRefresh);

        // This second layout manager replaces the first, and it is the one the scroll listener
        // queries.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Refresh is enabled only while the first row is fully visible, so a pull mid-list
                // scrolls instead. The setting is left alone while a refresh runs.
                if (!mSwipRefreshLayout.isRefreshing()) {
                    mSwipRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                }
            }
        });

        observeViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction, container, false);
        // Views are bound before setupViews because setupViews uses them.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final void loadNextPage() {
        viewModel.loadPage(pageIndex++);
    }

    /**
     * The indicator stops for any status, but the success toast appears only when a refresh
     * indicator was showing.
     */
    public final void onRefreshFinished(Status status) {
        if (mSwipRefreshLayout.isRefreshing()) {
            mSwipRefreshLayout.setRefreshing(false);
            if (status == Status.SUCCESS) {
                Toast.makeText(getContext(), R.string.main_refresh_success, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
