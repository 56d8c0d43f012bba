/*
 * Pushes the user's coin balances and watchlist to a stats service when their database sources
 * change, and skips the push when nothing differs from the last successful snapshot. Each upload
 * runs on the RxJava io scheduler. It reads the saved BalanceStats or WatchlistStats snapshot,
 * falls back to the database when no list was passed in, compares, sends, and on a successful
 * response saves the new snapshot and posts 1 to the matching LiveData. A failed push leaves the
 * snapshot untouched, so the next trigger sends again. The singleton is built when the class loads
 * and reads the application database at that point.
 */
package com.ixvimex.portfolio.infoc;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.httpservice.AppServiceClient;

import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.dao.KeyInfoDao;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PushStatsHelper {

	/**
	 * Created eagerly when the class loads, so PortfolioApplication and its database must already
	 * be available by then.
	 */
	public static PushStatsHelper INSTANCE = new PushStatsHelper();

	public static PushStatsHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * A MediatorLiveData only forwards source changes while it has an active observer itself, so
	 * automatic uploads depend on something observing getBalanceLiveData or getWatchlistLiveData;
	 * the value is set to 1 after each successful push.
	 */
	public MediatorLiveData<Integer> balanceLiveData = new MediatorLiveData<>();
	public MediatorLiveData<Integer> watchlistLiveData = new MediatorLiveData<>();

	public ApiKeyDao balanceRepo;
	public KeyInfoDao watchlistRepo;

	public long lastWatchlistReportTime = 0;

	public PushStatsHelper() {
		balanceRepo = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
		watchlistRepo = PortfolioApplication.getInstance().getDatabase().keyInfoDao();
		observeSources();
	}

	/**
	 * Must run only once per instance: adding the same source again with a new method reference
	 * makes addSource throw.
	 */
	public final void observeSources() {
		if (isBalanceEnabled()) {
			balanceLiveData.addSource(balanceRepo.getLastUpdateTime(), this::onBalanceSourceChanged);
		}
		if (isWatchlistEnabled()) {
			watchlistLiveData.addSource(watchlistRepo.getWatchPairsLiveData(), this::onWatchlistSourceChanged);
		}
	}

	/**
	 * Passing null makes each upload read its list from the database.
	 */
	public void uploadAll() {
		uploadBalancesAsync(null);
		uploadWatchlistAsync(null);
	}

	private void onBalanceSourceChanged(Long time) {
		if (isBalanceEnabled()) {
			uploadBalancesAsync(null);
		}
	}

	private void onWatchlistSourceChanged(List<WatchlistStats.WatchPair> keyInfoList) {
		if (isWatchlistEnabled()) {
			// A change inside the window is dropped, not deferred, e.g. with changes at 0 s and 15
			// s only the first list is uploaded. The timestamp is set when the upload is
			// scheduled, not when it succeeds.
			if ((System.currentTimeMillis() - lastWatchlistReportTime) > 20000) {
				// upload at most once every 20 s
				uploadWatchlistAsync(keyInfoList);
				lastWatchlistReportTime = System.currentTimeMillis();
			}
		}
	}

	@SuppressLint("CheckResult")
	public void uploadBalancesAsync(List<BalanceStats.CoinBalance> balances) {
		// Subscription errors go to onFail, which does nothing; uploadBalances also catches
		// everything itself.
		Observable.just(0)
				.subscribeOn(Schedulers.io())
				.subscribe(integer -> uploadBalances(balances, integer), this::onFail);
	}

	private void uploadBalances(List<BalanceStats.CoinBalance> balances, Integer integer) throws Exception {
		try {
			if (!isBalanceEnabled()) {
				return;
			}
			// May be null, which compareBalanceList treats as an empty snapshot.
			BalanceStats balanceStats = BalanceStats.loadFromFile(PortfolioApplication.getInstance());
			if (balances == null || balances.isEmpty()) {
				// 没有传入 balance 列表，那么默认从 db 中读取
				balances = PortfolioApplication.getInstance()
						.getDatabase()
						.apiKeyDao()
						.getCoinBalances();
			}

			// Pushes only when the current list differs from the snapshot; zero amounts are
			// ignored on both sides.
			if (!BalanceStats.compareBalanceList(balances, balanceStats == null ? null : balanceStats.getBalances())) {
				BalanceStats updateStats = new BalanceStats();
				List<BalanceStats.CoinBalance> reportList = new ArrayList<>();
				// Zero-amount balances are left out of the push, and therefore out of the saved
				// snapshot.
				for (BalanceStats.CoinBalance balance : balances) {
					if (Double.compare(balance.amount, 0) != 0) {
						reportList.add(balance);
					}
				}

				try {
					Response<PushStatsResult> ret = AppServiceClient.getInstance()
							.getPushStatsService()
							.pushBalances(reportList).execute();
					// Success is judged by the HTTP status alone, and only then is the snapshot
					// replaced; a failed or thrown request keeps the old one, so a later trigger
					// retries.
					if (ret != null && ret.isSuccessful()) {
						updateStats.setBalances(reportList);
						BalanceStats.saveToFile(PortfolioApplication.getInstance(), updateStats);
						balanceLiveData.postValue(1);
					}
				} catch (IOException e) {
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("CheckResult")
	public void uploadWatchlistAsync(List<WatchlistStats.WatchPair> watchlist) {
		Observable.just(0)
				.subscribeOn(Schedulers.io())
				.subscribe(integer -> uploadWatchlist(watchlist, integer), this::onFail);
	}

	private void onFail(Throwable throwable) {

	}

	/**
	 * Follows the same steps as uploadBalances, using WatchlistStats for the snapshot and the
	 * comparison.
	 */
	private void uploadWatchlist(List<WatchlistStats.WatchPair> watchlist, Integer integer) throws Exception {
		try {
			if (!isWatchlistEnabled()) {
				return;
			}
			WatchlistStats watchlistStats = WatchlistStats.loadFromFile(PortfolioApplication.getInstance());
			if (watchlist == null || watchlist.isEmpty()) {
				// 没有传入 watchlist，那么默认从 db 中读取
				watchlist = PortfolioApplication.getInstance()
						.getDatabase()
						.keyInfoDao()
						.getWatchPairs();
			}
			if (!WatchlistStats.compareWatchList(watchlist, watchlistStats == null ? null : watchlistStats.getWatchPairList())) {
				WatchlistStats updateStats = new WatchlistStats();
				List<WatchlistStats.WatchPair> reportList = new ArrayList<>();
				// Unlike the balance path, every pair is copied with no filtering.
				for (WatchlistStats.WatchPair pair : watchlist) {
					reportList.add(pair);
				}

				try {
					Response<PushStatsHelper.PushStatsResult> ret = AppServiceClient.getInstance()
							.getPushStatsService()
							.pushWatchlist(reportList).execute();
					if (ret != null && ret.isSuccessful()) {
						updateStats.setWatchPairList(reportList);
						WatchlistStats.saveToFile(PortfolioApplication.getInstance(), updateStats);
						watchlistLiveData.postValue(1);
					}
				} catch (IOException e) {
				}
			}
		} catch (Throwable e) {
		}
	}

	public LiveData<Integer> getBalanceLiveData() {
		return balanceLiveData;
	}

	public LiveData<Integer> getWatchlistLiveData() {
		return watchlistLiveData;
	}

	/**
	 * @return true if enabled
	 */
	public final boolean isBalanceEnabled() {
		return true;
	}

	public final boolean isWatchlistEnabled() {
		return true;
	}


	//////////////////////////////  Data Models ////////////////////////////////

	public static class PushStatsResult implements IKeepClass {
		public int error_code;
	}
}
