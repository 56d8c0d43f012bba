/*
 * Edit screen for favorite coins. It loads every favorite ticker from the database on an io
 * thread, sorts them with FavoriteOrderComparator and shows them in a list whose rows can be
 * checked and dragged. Checked rows are deleted through MarketCoinDao after a confirm dialog.
 * Back, including the toolbar check icon, never leaves directly: it writes the current row order
 * to the database, then finishes, setting RESULT_OK if the order differs from the one loaded. The
 * coins field keeps the loaded order for that comparison, while the adapter holds the edited
 * order.
 */
package com.ixvimex.portfolio.ui.main.favorite;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.core.common.ui.market.favorite.FavoriteCoinAdapter;
import app.core.common.ui.market.favorite.FavoriteCoinItem;
import app.core.common.ui.market.sort.FavoriteOrderComparator;
import app.core.common.util.SymbolNames;
import app.core.common.dao.MarketCoinDao;
import app.core.common.cloud.CloudKeyManager;
import app.core.common.widget.recycler.CoinDragCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class FavoriteCoinEditActivity extends BaseActivity {

	@BindView(R.id.recyclerView)
	public RecyclerView mRecyclerView;
	@BindView(R.id.tvSelect)
	public TextView mSelectTv;
	@BindView(R.id.tvDelete)
	public TextView mDeleteTv;

	/**
	 * Created in initViews. Rows start a drag through startDrag, which is handed to the adapter.
	 */
	public ItemTouchHelper itemTouchHelper;

	/**
	 * The sorted list as loaded. It stays null when nothing was loaded, and onOrderSaved then
	 * skips the change check.
	 */
	@Nullable
	public List<FavoriteCoinItem> coins;

	public FavoriteCoinAdapter coinAdapter;

	/**
	 * Shown during load, save and delete. Each completion path dismisses it.
	 */
	public KProgressHUD progressHud;

	/**
	 * A null or empty result closes the screen because there is nothing to edit. Each element is
	 * cast to MarketCoinFavoriteTicker and wrapped as a row item.
	 */
	private void onCoinsLoaded(List list) throws Exception {
		progressHud.dismiss();

		if (null == list || list.isEmpty()) {
			finish();
			return;
		}

		coins = new ArrayList<>();
		for (Object o : list) {
			MarketCoinFavoriteTicker coin = (MarketCoinFavoriteTicker) o;
			FavoriteCoinItem coinItem = new FavoriteCoinItem(coin);
			coins.add(coinItem);
		}

		Collections.sort(coins, new FavoriteOrderComparator());

		coinAdapter.setItems(coins);
		updateToolbarState();
	}

	public static void rethrowLoadError(Throwable throwable) throws Exception {
		Exceptions.propagate(throwable);
		throw null;
	}

	public final void loadCoins() {
		progressHud.show();

		// queryAll runs on the io thread, and the result comes back on the main thread, where the
		// adapter is updated.
		Observable.just(0)
				.subscribeOn(Schedulers.io())
				.map(obj -> PortfolioApplication.getInstance().getDatabase().favoriteTickerDao().queryAll())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onCoinsLoaded, FavoriteCoinEditActivity::rethrowLoadError);
	}

	public final void initViews() {
		// Initialize progress
		KProgressHUD hud = KProgressHUD.create(this);
		hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setCancellable(false)
				.setAnimationSpeed(2)
				.setDimAmount(0.5f);
		progressHud = hud;

		// Initialize tool bar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The navigation icon is a check mark. Tapping it goes through onBackPressed, so the order
		// gets saved.
		toolbar.setNavigationIcon(R.drawable.ic_check_white_24dp);
		toolbar.setNavigationOnClickListener(this::onNavigateBack);

		// Adapter for coin list
		FavoriteCoinAdapter adapter = new FavoriteCoinAdapter(this::startDrag);
		adapter.setOnCheckedChangeListener(this::onItemCheckChanged);
		coinAdapter = adapter;

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(coinAdapter);

		// Drag callback, for re-order
		CoinDragCallback dragCallback = new CoinDragCallback(adapter);

		ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
		touchHelper.attachToRecyclerView(mRecyclerView);

		itemTouchHelper = touchHelper;
	}

	private void onNavigateBack(View v) {
		onBackPressed();
	}

	private void startDrag(RecyclerView.ViewHolder viewHolder) {
		itemTouchHelper.startDrag(viewHolder);
	}

	private void onItemCheckChanged(View view, boolean isChecked, int position) {
		updateToolbarState();
	}

	public static void rethrowSaveError(Throwable throwable) throws Exception {
		Exceptions.propagate(throwable);
		throw null;
	}

	/**
	 * Runs on the io thread. Rows get manual_idx 1 to n in adapter order, so the top row gets 1. A
	 * missing full_name is filled from base and market before updateAll writes every row back.
	 * With no rows nothing is written, and the returned 0 only feeds onOrderSaved.
	 */
	private Integer saveCoinOrder(Integer trigger) throws Exception {
		int count = coinAdapter.getItemCount();
		if (count <= 0) {
			return 0;
		}

		List<MarketCoinFavoriteTicker> coins = new ArrayList<>();
		List<FavoriteCoinItem> coinItems = coinAdapter.getItems();
		for (int i = 0; i < count; ++i) {
			MarketCoinFavoriteTicker coin = coinItems.get(i).getTicker();
			coin.manual_idx = i + 1;

			if (TextUtils.isEmpty(coin.full_name)) {
				coin.full_name = SymbolNames.fullName(coin.base, coin.market);
			}

			coins.add(coin);
		}

		PortfolioApplication.getInstance().getDatabase()
				.favoriteTickerDao()
				.updateAll(coins);

		return 0;
	}

	/**
	 * Compares the loaded list with the adapter position by position using ids. A size difference,
	 * as after a delete, or any id mismatch sets RESULT_OK; for example, loaded A,B,C and final
	 * B,A,C differ at index 0. The screen finishes either way.
	 */
	private void onOrderSaved(Integer trigger) throws Exception {
		if (null != coins && !coins.isEmpty()) {
			boolean orderChanged = false;

			int size1 = coins.size();
			int size2 = coinAdapter.getItems().size();
			if (size1 != size2) {
				orderChanged = true;
			} else {
				for (int i = 0; i < size1; ++i) {
					FavoriteCoinItem item1 = coins.get(i);
					FavoriteCoinItem item2 = coinAdapter.getItems().get(i);
					if (item1.getId() != item2.getId()) {
						orderChanged = true;
						break;
					}
				}
			}

			if (orderChanged) {
				setResult(RESULT_OK);
			}
		}

		progressHud.dismiss();
		finish();
	}

	/**
	 * Checked rows are removed from the adapter only after the database delete reports back. If
	 * none remain the screen closes; otherwise the toolbar counts are refreshed.
	 */
	private void onDeleteComplete() {
		progressHud.dismiss();

		coinAdapter.removeChecked();
		if (coinAdapter.isEmpty()) {
			finish();
		} else {
			updateToolbarState();
		}
	}

	/**
	 * The DAO callback is moved onto the UI thread before any view is touched.
	 */
	private void onDeleteResult(CloudKeyManager.CloudKeyCallback keyCallback) {
		runOnUiThread(this::onDeleteComplete);
	}

	@SuppressLint("CheckResult")
	public final void deleteSelected() {
		progressHud.show();

		List<MarketCoinFavoriteTicker> delList = new ArrayList<>();
		for (FavoriteCoinItem item : coinAdapter.getItems()) {
			if (!item.isChecked()) {
				continue;
			}
			delList.add(item.getTicker());
		}

		MarketCoinDao.deleteFavorites(delList, this::onDeleteResult);
	}

	/**
	 * The select button shows the select_none text when every row is checked, including when the
	 * list is empty, and select_all otherwise. Delete is enabled only when something is checked,
	 * and then shows the count: 5 rows with 2 checked gives the delete title followed by (2).
	 */
	public final void updateToolbarState() {
		int totalCount = coinAdapter.getItemCount();
		int selectedCount = coinAdapter.countByChecked(true);

		mSelectTv.setText(totalCount == selectedCount
				? R.string.favorite_coin_edit_btn_select_none
				: R.string.favorite_coin_edit_btn_select_all);

		String title = getString(R.string.favorite_coin_edit_btn_delete);
		mDeleteTv.setEnabled(selectedCount > 0);
		mDeleteTv.setText(selectedCount > 0
				? String.format(Locale.ENGLISH, title + "(%d)", selectedCount)
				: title);
	}

	@Override
	public void onBackPressed() {
		saveOrderAndExit();
	}

	public final void saveOrderAndExit() {
		progressHud.show();

		Observable.just(0)
				.subscribeOn(Schedulers.io())
				.map(this::saveCoinOrder)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onOrderSaved, FavoriteCoinEditActivity::rethrowSaveError);
	}

	private void onDeleteConfirmed(DialogInterface dialog, int which) {
		deleteSelected();
	}

	@OnClick(R.id.tvDelete)
	public void onButtonDeleteClick() {
		boolean none = coinAdapter.allMatch(false);
		if (none) {
			return;
		}

		int selectedCount = coinAdapter.countByChecked(true);
		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setMessage(getString(R.string.favorite_coin_edit_delete_confirm_message, selectedCount))
				.setCancelable(true)
				.setNegativeButton(R.string.cancel_up, (dialog, which) -> {
				})
				.setPositiveButton(R.string.delete_up, this::onDeleteConfirmed)
				.create();
		alertDialog.show();
		// Colors are set after show() because getButton returns the buttons only once the dialog
		// has been shown.
		alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
		alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorRed));
	}

	@OnClick(R.id.tvSelect)
	public void onButtonSelectClick() {
		boolean all = coinAdapter.allMatch(true);
		coinAdapter.setAllChecked(!all);

		updateToolbarState();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_favorite_coin_edit);

		// Binding must come before initViews, which uses mRecyclerView.
		ButterKnife.bind(this);

		initViews();

		loadCoins();
	}

}
