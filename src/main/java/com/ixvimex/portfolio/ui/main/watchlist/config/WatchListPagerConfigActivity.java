/*
 * Lets the user arrange watch list pages. It loads the saved selected page configs and the
 * remaining optional ones on an io thread, then shows both in a drag-sortable list with a sticky
 * section header, and writes the adapter's configs back when the user leaves. onCreate must bind
 * the layout, set up the toolbar and the list, and only then load, because showData and
 * saveConfigs use the adapter that initList creates. Leaving by the back key or by the toolbar's
 * up arrow goes through onBackPressed, which saves before finishing.
 */
package com.ixvimex.portfolio.ui.main.watchlist.config;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;

import com.ixvimex.portfolio.databinding.ActWatchlistPagerConfigBinding;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.core.common.ui.main.watchlist.WatchListManager;
import app.core.common.ui.main.watchlist.pagerconfig.WatchListAvailableItem;
import app.core.common.ui.main.watchlist.pagerconfig.WatchListItem;
import app.core.common.ui.main.watchlist.pagerconfig.WatchListItemComparator;
import app.core.common.ui.main.watchlist.pagerconfig.WatchListPagerAdapter;
import app.core.common.ui.main.watchlist.pagerconfig.WatchListSelectedItem;
import app.core.common.ui.widget.StickyHeaderScrollListener;
import app.core.common.view.touch.WatchListItemTouchCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WatchListPagerConfigActivity extends BaseActivity
{
    public ActWatchlistPagerConfigBinding binding;

    public WatchListPagerAdapter adapter;

    public ItemTouchHelper itemTouchHelper;

    /**
     * Routes the toolbar up arrow into onBackPressed, so both ways out save the configs.
     */
    private void onNavigateUp(View view)
    {
        onBackPressed();
    }

    /**
     * Passed to the adapter so that a row can start a drag; itemTouchHelper is assigned later in
     * initList, before any data is loaded.
     */
    private void startDrag(RecyclerView.ViewHolder holder)
    {
        itemTouchHelper.startDrag(holder);
    }

    /**
     * Runs on an io thread from onBackPressed, and its Integer argument is the placeholder 0 from
     * Observable.just, which it ignores. It turns every adapter item back into its config, in
     * adapter order, and saves that list as the selected configs. It returns 0 only so that the
     * chain has a value to deliver to onSaveSuccess.
     */
    private Integer saveConfigs(Integer i)
        throws Exception
    {
        List<WatchListItem> items = adapter.getItems();
        List<WatchListPagerConfig> configList = new ArrayList<>();
        for (WatchListItem item : items)
        {
            configList.add(item.getConfig());
        }
        WatchListManager.getInstance().saveSelectedConfigs(configList);
        return 0;
    }

    /**
     * Runs on the main thread after the save; it hides the progress HUD that onBackPressed showed
     * and closes the screen.
     */
    private void onSaveSuccess(Integer i)
        throws Exception
    {
        getProgressHud().dismiss();
        finish();
    }

    // Rethrows the error; the call does not return normally
    public static void onLoadError(Throwable throwable)
        throws Exception
    {
        Exceptions.propagate(throwable);
        throw null;
    }

    // Rethrows the error; the call does not return normally
    public static void onSaveError(Throwable throwable)
        throws Exception
    {
        Exceptions.propagate(throwable);
        throw null;
    }

    public final void loadData()
    {
        // Stays visible until showData hides it once both lists are built.
        binding.loadingView.setVisibility(View.VISIBLE);

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(i ->
                {
                    List<WatchListPagerConfig> optionalDatas = WatchListManager.getInstance().getOptionalConfigs();
                    // Keyed by getID, so optional configs with equal IDs collapse into the last
                    // one.
                    Map<String, WatchListPagerConfig> optionalMap = new HashMap<>();
                    for (WatchListPagerConfig config : optionalDatas)
                    {
                        optionalMap.put(config.getID(), config);
                    }

                    List<WatchListPagerConfig> selectedDatas = WatchListManager.getInstance().getSelectedConfigs();
                    List selectedItems = new ArrayList<>();

                    // Markets already selected are not offered again as optional pages
                    Set<String> marketRemoved = new HashSet<>();
                    for (WatchListPagerConfig config : selectedDatas)
                    {
                        // Drops an optional page whose ID matches a selected one, so a selected
                        // page is not also offered as optional.
                        optionalMap.remove(config.getID());

                        if (10 == config.pageType && !TextUtils.isEmpty(config.market))
                        {
                            marketRemoved.add(config.market);
                        }

                        // Selected items keep the order that WatchListManager stored; only the
                        // optional list is sorted below.
                        selectedItems.add(new WatchListSelectedItem(config));
                    }

                    List optionalItems = new ArrayList<>();
                    for (WatchListPagerConfig config : optionalMap.values())
                    {
                        optionalItems.add(new WatchListAvailableItem(config));
                    }

                    List<String> markets = PortfolioApplication.getInstance().getDataCenter().getMarketManager().getMarketNames();
                    // No market page is offered for the market named yahoo.
                    markets.remove("yahoo");
                    for (String market : markets)
                    {
                        if (marketRemoved.contains(market))
                        {
                            continue;
                        }

                        // Each remaining market name becomes a type 10 optional page. For example,
                        // with names m1 and m2 and m1 already selected, only m2 is added.
                        WatchListPagerConfig config = new WatchListPagerConfig();
                        config.pageType = 10;
                        config.market = market;
                        optionalItems.add(new WatchListAvailableItem(config));
                    }

                    Collections.sort(optionalItems, new WatchListItemComparator());

                    // first holds the selected items and second the optional items, and showData
                    // passes them to the adapter in that order.
                    return new Pair<>(selectedItems, optionalItems);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showData, WatchListPagerConfigActivity::onLoadError);
    }

    private void showData(Pair pair)
        throws Exception
    {
        // The load can finish after the user has left; returning here avoids updating a closing
        // screen.
        if (isFinishing())
        {
            return;
        }

        adapter.setData((List) pair.first, (List) pair.second);

        binding.loadingView.setVisibility(View.GONE);
    }

    public final void initToolbar()
    {
        // Installs the layout's toolbar as the action bar that the next lines configure.
        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(this::onNavigateUp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public final void initList()
    {
        // Hidden until the scroll listener asks for it through setHeaderVisibility.
        binding.stickyHeader.getRoot().setVisibility(View.GONE);

        adapter = new WatchListPagerAdapter(this, this::startDrag);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new StickyHeaderScrollListener(manager, adapter)
        {
            @Override
            public void updateHeader(int position, int offset)
            {
                // Shows the section title for the given position and places the header at offset
                // through its top margin.
                binding.stickyHeader.title.setText(adapter.getHeaderTitle(position));

                View headerRoot = binding.stickyHeader.getRoot();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerRoot.getLayoutParams();
                params.topMargin = offset;
                headerRoot.setLayoutParams(params);
            }

            @Override
            public void setHeaderVisibility(int visibility)
            {
                binding.stickyHeader.getRoot().setVisibility(visibility);
            }
        });

        // The callback works on the same adapter, and attaching the helper to the list enables the
        // drags that startDrag begins.
        WatchListItemTouchCallback itemTouchCallback = new WatchListItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
    }

    @Override
    public void onBackPressed()
    {
        // Does not call super, so the screen closes only through onSaveSuccess after the save
        // completes; the HUD stays up until then.
        getProgressHud().show();

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(this::saveConfigs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveSuccess, WatchListPagerConfigActivity::onSaveError);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.act_watchlist_pager_config);

        initToolbar();
        initList();

        loadData();
    }
}
