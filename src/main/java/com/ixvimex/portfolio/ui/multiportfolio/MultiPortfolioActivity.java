/*
 * Shows every portfolio as a list and hands the user's choice back to its caller. onCreate
 * inflates the layout, builds the recycler with a MultiPortfolioAdapter, then subscribes to
 * view-model LiveData. renderPortfolios turns a successful portfolio list into type-1 rows ordered
 * by id plus one trailing type-2 add row, and closes the screen when the list is empty. The
 * adapter ends the screen through finishWithResult when a portfolio is switched to, and an OK
 * return under request code 1 passes the added portfolio's id back to the adapter so its rename
 * dialog opens.
 */
package com.ixvimex.portfolio.ui.multiportfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.R;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.databinding.MultiPortfolioBinding;
import com.ixvimex.portfolio.model.AssetViewModel;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels;
import com.ixvimex.portfolio.ui.assets.AssetFullscreenViewModel;
import com.ixvimex.portfolio.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiPortfolioActivity extends BaseActivity {
    public static void start(Activity from, int requestCode) {
        Intent intent = new Intent(from, MultiPortfolioActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    public MultiPortfolioBinding binding = null;
    public MultiPortfolioAdapter adapter = null;
    public AssetFullscreenViewModel viewModel = null;

    /**
     * Called by the adapter once a switched-to record has loaded; "result" here is a String (the
     * record's name), unlike the int id AddMultiPortfolioActivity returns.
     */
    public void finishWithResult(String portfolioId) {
        Intent intent = this.getIntent();
        if (intent == null) {
            intent = new Intent();
        }

        intent.putExtra("result", portfolioId);

        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // data binding
        binding = DataBindingUtil.setContentView(this, R.layout.multi_portfolio_act);

        // init toolbar
        setupToolbar(binding.toolbarLayout.toolbar);

        // The adapter must exist before initViewModel, because renderPortfolios writes rows into
        // it.
        initRecyclerView();

        initViewModel();


    }

    public final void initRecyclerView() {
        adapter = new MultiPortfolioAdapter(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    public final void initViewModel() {
        // observe live data
        viewModel = ViewModelProviders.of(this).get(AssetFullscreenViewModel.class);
        // The HUD stays up until renderPortfolios sees a SUCCESS status.
        getProgressHud().show();

        viewModel.getPortfolios().observe(this, this::renderPortfolios);

        AssetViewModel assetViewModel = ViewModelProviders.of(this).get(AssetViewModel.class);

        assetViewModel.getAssets().observe(this, assetsInfos -> {
            if (assetsInfos != null && assetsInfos.data == null) {
            }
        });

        // storeData keeps only the latest raw payload in cachedData.
        viewModel.getRawData().observe(this, this::storeData);
    }

    private void storeData(Resource resource) {
        cachedData = resource.data;
    }

    public Object cachedData;

    private void renderPortfolios(Resource resource) {
        // The do/while(false) lets a null resource break out and skip every branch.
        do {
            if (null == resource) {
                break;
            }

            // The cast below assumes the payload is a list of PortfolioItem.
            if (null != resource.data && resource.status == Status.SUCCESS) {
                getProgressHud().dismiss();

                List<PortfolioModels.PortfolioItem> items = (List<PortfolioModels.PortfolioItem>)resource.data;
                List<AdapterRow> rows = new ArrayList<>();

                if (items != null && !items.isEmpty()) {
                    // add portfolios
                    for (PortfolioModels.PortfolioItem item : items) {
                        // Type 1 is the view type the adapter inflates as a portfolio card.
                        AdapterRow row = new AdapterRow();
                        row.type = 1;
                        row.info = item;

                        // Rows are re-sorted after each add, so ids arriving as 3, 1 end as 1, 3;
                        // the add row is appended after the loop and so always stays last.
                        rows.add(row);

                        // sort by portfolio id
                        Collections.sort(rows, (o1, o2) -> o1.info.portfolioInfo.portfolioId - o2.info.portfolioInfo.portfolioId);
                    }

                    // trailing row with the add button
                    AdapterRow row = new AdapterRow();
                    // Any type other than 1 makes the adapter use the bottom layout with the add
                    // button.
                    row.type = 2;
                    row.info = null;

                    rows.add(row);

                    adapter.setData(rows);
                } else {
                    // No result is set here, so an empty list closes the screen without reporting
                    // a choice.
                    finish();
                }
            } else if (resource.status == Status.SUCCESS) {
                getProgressHud().dismiss();
            } else {
                getProgressHud().show();
            }
        } while (false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one the adapter's add row uses. A missing "result" extra gives -1,
        // which the adapter's positive-id check ignores.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int portfolioId = data.getIntExtra("result", -1);
            adapter.setPendingEditId(portfolioId);

            String type = data.getStringExtra("type");
            WalletAnalytics.onPortfolioAdded(type);
        }
    }

    /**
     * Type 1 rows carry a portfolio in info; the type 2 add row leaves info null.
     */
    public static class AdapterRow {
        public int type;
        public PortfolioModels.PortfolioItem info;
    }
}
