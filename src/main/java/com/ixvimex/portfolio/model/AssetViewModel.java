/*
 * Exposes the asset list of whichever portfolio is marked current, derived from the portfolio
 * stream each time it emits.
 */
package com.ixvimex.portfolio.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels;
import com.ixvimex.portfolio.ui.home.model.AssetData;

import java.util.List;

/**
 * The holdings of the main portfolio.
 */
public class AssetViewModel extends ViewModel {
    /**
     * The first item with isCurrent wins: for [A, B current, C current], B's assets are returned.
     * With no data or no current item, the result is loading, whatever status the source carries.
     */
    private final LiveData<Resource<List<AssetData>>> assets = Transformations.map(PortfolioModels.observePortfolios(), resource -> {
        if (resource.data != null) {
            for (PortfolioModels.PortfolioItem item : resource.data) {
                if (item.info.isCurrent) return Resource.success((List<AssetData>) item.assets);
            }
        }
        return Resource.<List<AssetData>>loading();
    });

    public LiveData<Resource<List<AssetData>>> getAssets() {
        return assets;
    }
}
