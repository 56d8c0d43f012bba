package com.ixvimex.portfolio.ui.assets;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels;
import com.ixvimex.portfolio.ui.home.model.AssetData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The portfolios with their holdings, the portfolio list as stored (raw data), and how many coins
 * the holdings are priced in (base tickers).
 */
public class AssetFullscreenViewModel extends ViewModel {
    private final LiveData<Resource<List<PortfolioModels.PortfolioItem>>> portfolios = PortfolioModels.observePortfolios();

    public LiveData<Resource<List<PortfolioModels.PortfolioItem>>> getPortfolios() {
        return portfolios;
    }

    public LiveData<Resource<List<MultiPortfolioWrapper.MPortfolioInfo>>> getRawData() {
        return Transformations.map(MultiPortfolioWrapper.getInstance().getPortfolioLiveData(), Resource::success);
    }

    public LiveData<Resource<Integer>> getBaseTicker() {
        return Transformations.map(portfolios, resource -> {
            Set<String> coins = new HashSet<>();
            if (resource.data != null) {
                for (PortfolioModels.PortfolioItem item : resource.data) {
                    for (AssetData asset : item.assets) coins.add(asset.asset.symbol);
                }
            }
            return Resource.success(coins.size());
        });
    }
}
