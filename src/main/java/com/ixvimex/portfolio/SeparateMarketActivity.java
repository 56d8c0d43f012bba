/*
 * Shows one market's page under a toolbar and lets the user mark that market as a favorite. In
 * onCreate, the query parameters of the launching URI are first copied into the intent extras. The
 * "market" extra is then read; the activity closes when it is empty, and otherwise hosts a
 * MarketFragment for it. The favorite state comes from ExchangeCollectionManager's state when
 * there is one, otherwise from a watchlist page of type 10 for this market. Toggling rewrites the
 * saved watchlist configs on an io thread, then updates the icon, a toast and that shared state on
 * the main thread.
 */
package com.ixvimex.portfolio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;

import app.core.common.ErrorLogger;
import app.core.common.data.coin.CoinNameLocalizer;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.core.common.ui.main.watchlist.WatchListManager;
import app.core.common.ui.page.watchlist.market.MarketFragment;
import app.core.common.market.model.ExchangeCollectionState;
import app.core.common.market.collection.manager.ExchangeCollectionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SeparateMarketActivity extends BaseActivity {
	
	/**
	 * Market key taken from the "market" extra; when it is null or empty the activity finishes
	 * before any view is built.
	 */
	public String market;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated menu holds the marketFavor item; its icon is filled in later by
		// onPrepareOptionsMenu.
		getMenuInflater().inflate(R.menu.menu_separate_market, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
			case R.id.marketFavor:
				onFavorClick(item);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_separate_watchlist);
		ButterKnife.bind(this);
		// Must run before the extra is read, so that a URI such as ?name=btc supplies market=btc
		// even when the intent has no "market" extra.
		parseUriParams();
		
		Intent intent = getIntent();
		market = intent.getStringExtra("market");
		if (TextUtils.isEmpty(market)) {
			finish();
			// Returning here keeps initView from running with no market.
			return;
		}
		
		initView();
	}
	
	/**
	 * The current state comes from the collection state when there is one. Otherwise the market
	 * counts as favored when the watchlist has a page of type 10 for this market. The loading
	 * dialog shown here is hidden in onFavorResult, or when the toggle fails.
	 */
	public final void onFavorClick(MenuItem item) {
		ExchangeCollectionState state = ExchangeCollectionManager.getInstance().getState();
		boolean favored = false;
		if (state != null) {
			favored = state.collected;
		} else {
			List<WatchListPagerConfig> configList = WatchListManager.getInstance().getSelectedConfigs();
			if (configList != null && !configList.isEmpty()) {
				for (WatchListPagerConfig config : configList) {
					if (config.pageType == 10 && TextUtils.equals(market, config.market)) {
						favored = true;
						break;
					}
				}
			}
		}
		
		getProgressHud().show();
		// Lambdas can only capture effectively final locals, so the computed state is copied here.
		boolean finalFavored = favored;
		// The single item only triggers the work: toggleFavorite runs on the io scheduler and its
		// result is handled on the main thread.
		Observable.just(0)
				.subscribeOn(Schedulers.io())
				.map((ignore) -> toggleFavorite(finalFavored,
						ignore)).observeOn(AndroidSchedulers.mainThread())
				.subscribe((ret) -> onFavorResult(state,
						item,
						ret), (error) -> {
					getProgressHud().dismiss();
					ErrorLogger.INSTANCE.accept(error);
				});
	}
	
	public final void initView() {
		Toolbar tb = findViewById(R.id.toolbar);
		setupToolbar(tb);
		setToolbarTitle(CoinNameLocalizer.getDisplayName(market));
		
		// commitNowAllowingStateLoss attaches the fragment synchronously and does not throw if the
		// activity state was already saved.
		MarketFragment fragment = MarketFragment.newInstance(-1, market, true);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.contentFrame, fragment);
		ft.commitNowAllowingStateLoss();
	}
	
	@Override
	public void finish() {
		// Every finish path reports RESULT_OK, including the early exit for an empty market.
		setResult(RESULT_OK);
		
		super.finish();
	}
	
	/**
	 * Merges the URI query parameters into the intent extras, renaming "name" to "market". For
	 * example, ?name=btc&tab=2 adds market=btc and tab=2. The method returns early when there is
	 * no intent, no URI or no query parameters.
	 */
	public final void parseUriParams() {
		Intent intent = getIntent();
		if (null == intent) {
			return;
		}
		Uri uri = intent.getData();
		if (null == uri) {
			return;
		}
		Set<String> paramSet = uri.getQueryParameterNames();
		if (null == paramSet || paramSet.isEmpty()) {
			return;
		}
		
		// The existing extras are reused, so a query value replaces an extra with the same key and
		// the other extras are kept.
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}
		for (String key : paramSet) {
			if (TextUtils.equals(key, "name")) {
				bundle.putString("market", uri.getQueryParameter(key));
			} else {
				bundle.putString(key, uri.getQueryParameter(key));
			}
			
		}
		intent.putExtras(bundle);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem marketFavor = menu.findItem(R.id.marketFavor);
		// Runs each time the menu is prepared, so the star shows the current state rather than the
		// state at inflation.
		updateFavorIcon(marketFavor);
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Uses the same rule as onFavorClick: the collection state decides when it exists, and
	 * otherwise any selected page with type 10 for this market.
	 */
	public final void updateFavorIcon(MenuItem marketFavor) {
		ExchangeCollectionState state = ExchangeCollectionManager.getInstance().getState();
		boolean favored = false;
		if (state != null) {
			favored = state.collected;
		} else {
			List<WatchListPagerConfig> configList = WatchListManager.getInstance().getSelectedConfigs();
			if (configList != null && !configList.isEmpty()) {
				for (WatchListPagerConfig config : configList) {
					if (config.pageType == 10 && TextUtils.equals(market, config.market)) {
						favored = true;
						break;
					}
				}
			}
		}
		setFavorIcon(marketFavor, favored);
	}
	
	public final void setFavorIcon(MenuItem marketFavor, boolean favored) {
		int drawableId = favored ? R.drawable.ic_star_selected : R.drawable.ic_star_unselected;
		marketFavor.setIcon(drawableId);
	}
	
	/**
	 * Changes the list from getSelectedConfigs in place, then saves it. With no configs at all, a
	 * removal has nothing to do: nothing is saved and the input state is returned. Removal drops only the first matching page.
	 * If none matches, the list is saved unchanged and true is returned.
	 */
	private Boolean toggleFavorite(boolean finalFavored, Integer ignore) throws Exception {
		List<WatchListPagerConfig> configList = WatchListManager.getInstance().getSelectedConfigs();
		// A null list returns the input unchanged in both directions. An empty list is skipped
		// only for a removal; an addition goes on to add to it.
		if (configList == null || (configList.isEmpty() && finalFavored)) {
			return finalFavored;
		}
		if (finalFavored) {
			// The iterator's remove deletes the entry while the list is being walked.
			Iterator<WatchListPagerConfig> it = configList.iterator();
			while (it.hasNext()) {
				WatchListPagerConfig config = it.next();
				if (config.pageType == 10 && TextUtils.equals(market,
						config.market)) {
					it.remove();
					finalFavored = false;
					break;
				}
			}
		} else {
			// The new page is appended to the end of the selected configs.
			WatchListPagerConfig config = new WatchListPagerConfig();
			config.pageType = 10;
			config.market = market;
			configList.add(config);
			finalFavored = true;
		}
		WatchListManager.getInstance().saveSelectedConfigs(configList);
		return finalFavored;
	}
	
	private void onFavorResult(
			ExchangeCollectionState state, MenuItem item, Boolean ret) throws Exception {
		getProgressHud().dismiss();
		// ret is the new state: true means the market was just added, false means it was removed.
		if (ret) {
			showToast(R.string.collect_toast_add, 0);
		} else {
			showToast(R.string.collect_toast_remove, 0);
		}
		
		// Keeps the shared collection state in step, so later updateFavorIcon calls read the new
		// value; without a state, the saved configs carry it.
		if (state != null) {
			state.collected = ret;
		}
		
		setFavorIcon(item, ret);
	}
	
	/**
	 * Exceptions.propagate returns unchecked throwables unchanged and wraps checked ones in a
	 * RuntimeException, which is then thrown.
	 */
	public static void handleError(Throwable throwable) throws Exception {
		throw Exceptions.propagate(throwable);
	}
}
