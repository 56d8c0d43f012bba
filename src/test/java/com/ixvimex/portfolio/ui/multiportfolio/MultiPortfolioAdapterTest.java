/*
 * Binds the same portfolio row twice through MultiPortfolioAdapter and checks that its holdings
 * keep their values, so binding leaves the row's assets unchanged.
 */
package com.ixvimex.portfolio.ui.multiportfolio;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels;
import com.ixvimex.portfolio.ui.home.model.AssetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

@RunWith(RobolectricTestRunner.class)
public class MultiPortfolioAdapterTest {

    @Test
    public void bindingARowAgainLeavesTheValuesOfItsHoldingsAsTheyAre() {
        MultiPortfolioActivity activity = Robolectric.setupActivity(MultiPortfolioActivity.class);
        MultiPortfolioActivity.AdapterRow row = new MultiPortfolioActivity.AdapterRow();
        // Row type 1 matches the view type passed to onCreateViewHolder below.
        row.type = 1;
        row.info = new PortfolioModels.PortfolioItem();
        row.info.portfolioInfo = new MultiPortfolioWrapper.MPortfolioInfo();
        row.info.currency = "USD";
        // Two holdings with the same symbol, worth 50 and 30; a bind that combined or rescaled
        // them in place would change at least one of these numbers.
        for (double value : new double[] {50, 30}) {
            AssetData asset = new AssetData();
            asset.asset.symbol = "BTC";
            asset.asset.value = value;
            row.info.assets.add(asset);
        }

        MultiPortfolioAdapter adapter = new MultiPortfolioAdapter(activity);
        adapter.setData(Collections.singletonList(row));
        BaseRecyclerAdapter.BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 1);
        adapter.onBindViewHolder(holder, 0);
        // The second bind sees whatever the first left in the row, which is how an in-place change
        // would surface.
        adapter.onBindViewHolder(holder, 0);
        // Delta 0: the values must be exactly as set.
        assertEquals(50, row.info.assets.get(0).asset.value, 0);
        assertEquals(30, row.info.assets.get(1).asset.value, 0);
    }
}
