/*
 * Shows money-flow and big-trade charts plus a money-flow detail list for one coin on one market.
 * readIntentExtras fills marketCode and pairInfo, which onCreate needs for the title, the list
 * adapter and the chart helper. observeViewModel then subscribes to three view-model streams and
 * starts their loads. Each callback passes loading, error or success state and data to the chart
 * helper; the money-flow callback first picks the entry for this screen's market and feeds it to
 * both the chart and the list.
 */
package com.ixvimex.portfolio.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.market.model.CoinMarketBigTradeData;
import com.ixvimex.portfolio.market.model.CoinMarketMoneyFlowData;
import com.ixvimex.portfolio.market.model.CoinMoneyData;
import com.ixvimex.portfolio.ui.chart.ChartState;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.databinding.ActivityCoinMarketMoneyBinding;
import app.core.common.coin.CoinPair;
import modules.portfolio.app.coin.chart.MoneyChartHelper;
import modules.portfolio.app.coin.MoneyFlowAdapter;
import modules.portfolio.app.coin.CoinMoneyViewModel;
import com.ixvimex.portfolio.ui.base.BaseActivity;

public class CoinMarketMoneyActivity extends BaseActivity {

    /**
     * Used both to pick this market's entry from the money-flow result and as a parameter of the
     * chart and big-trade loads.
     */
    public String marketCode;
    /**
     * Built from the base and full-name extras, with the full name replaced by an empty string
     * when missing.
     */
    public CoinPair pairInfo;

    public ActivityCoinMarketMoneyBinding binding;

    public MoneyFlowAdapter flowAdapter;
    public MoneyChartHelper chartHelper;

    public CoinMoneyViewModel viewModel;

    public static void launch(Context context, String market, String baseName, String name) {
        Intent intent = new Intent(context, CoinMarketMoneyActivity.class);
        intent.putExtra("market", market);
        intent.putExtra("base", baseName);
        intent.putExtra("full_name", name);

        context.startActivity(intent);
    }

    public ActivityCoinMarketMoneyBinding getBinding() {
        return binding;
    }

    /**
     * Loading and error are ignored here; chart states come from the other two streams. A success
     * without an entry for marketCode leaves the chart and list unchanged.
     */
    private void onMoneyFlowChanged(Resource<CoinMoneyData> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case ERROR:
            case LOADING:
                break;

            case SUCCESS:
                CoinMoneyData data = resource.data;
                CoinMoneyData.CoinMarketMoneyFlow flow = null;
                // Pick the flow of the market this screen shows
                if (data != null && data.markets != null && !data.markets.isEmpty()) {
                    for (CoinMoneyData.CoinMarketMoneyFlow temp : data.markets) {
                        if (TextUtils.equals(temp.market, marketCode)) {
                            flow = temp;
                            break;
                        }
                    }
                }
                if (flow == null) {
                    break;
                }
                chartHelper.setMoneyFlow(flow);
                flowAdapter.setDetails(flow.details);
                break;
        }

    }

    /**
     * Maps each status onto the chart helper's money-flow state; on success the data is set before
     * the state flips, so the chart has something to draw.
     */
    private void onMoneyFlowStateChanged(Resource<CoinMarketMoneyFlowData> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                chartHelper.setMoneyFlowState(ChartState.LOADING);
                break;

            case ERROR:
                chartHelper.setMoneyFlowState(ChartState.ERROR);
                break;

            case SUCCESS:
                CoinMarketMoneyFlowData data = resource.data;
                chartHelper.setMoneyFlowData(data);
                chartHelper.setMoneyFlowState(ChartState.SUCCESS);
                break;
        }
    }

    /**
     * On success both the chart and its statistics are bound before the state becomes SUCCESS.
     */
    private void onBigTradeChanged(Resource<CoinMarketBigTradeData> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                chartHelper.setBigTradeState(ChartState.LOADING);
                break;

            case ERROR:
                chartHelper.setBigTradeState(ChartState.ERROR);
                break;

            case SUCCESS:
                CoinMarketBigTradeData data = resource.data;
                chartHelper.bindBigTradeChart(data);
                chartHelper.bindBigTradeStats(data);
                chartHelper.setBigTradeState(ChartState.SUCCESS);
                break;
        }
    }

    public final void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(CoinMoneyViewModel.class);
        viewModel.getMoneyFlow().observe(this, this::onMoneyFlowChanged);
        viewModel.getMoneyFlowChart().observe(this, this::onMoneyFlowStateChanged);
        viewModel.getBigTrade().observe(this, this::onBigTradeChanged);

        // The money-flow load takes only the pair, while the other two loads also take the market
        // code, which is why onMoneyFlowChanged filters by market.
        viewModel.getMoneyFlow().load(pairInfo);
        viewModel.getMoneyFlowChart().load(marketCode, pairInfo);
        viewModel.getBigTrade().load(marketCode, pairInfo);
    }

    /**
     * onCreate reads pairInfo.symbol right after this call, so the screen expects to be started
     * with extras present, as launch does.
     */
    public final void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        marketCode = bundle.getString("market");
        String baseName = bundle.getString("base");
        String fullName = bundle.getString("full_name");
        if (TextUtils.isEmpty(fullName)) {
            fullName = "";
        }
        pairInfo = CoinPair.of(baseName, fullName);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_coin_market_money);
        setupToolbar(binding.toolbarLayout.toolbar);
        // For example symbol "ABC" on market "xyz" gives the title "ABC(xyz)".
        setTitle(pairInfo.symbol + "(" + marketCode + ")");

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        flowAdapter = new MoneyFlowAdapter(this, binding.recyclerView, marketCode, pairInfo);
        binding.recyclerView.setAdapter(flowAdapter);
        // The chart helper draws into the adapter's header view, so the adapter must be created
        // first, and both must exist before observers can deliver data.
        chartHelper = new MoneyChartHelper(this, flowAdapter.getHeaderView(), marketCode, pairInfo);

        observeViewModel();
    }

}
