/*
 * Decides, from a remote AssetReportConfig and a per-user bucket, whether the activity is shown
 * and whether asset and profit analytics are sent. getConfig fetches the config once and keeps it
 * in cachedConfig, and both isActivityShown and shouldReport depend on it. reportAssets compares
 * current database balances with the AssetStats snapshot; when they differ it reports the non-zero
 * ones for sampled users and then saves the snapshot. reportProfitStats sends profit data at most
 * once per process and no more often than the configured interval. Activity flags are also stored
 * in preferences, so isActivityShown has a fallback when no config is available.
 */
package com.ixvimex.portfolio.infoc;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.utils.DeviceUtil;

import com.ixvario.util.PreferenceUtils;
import app.wallet.core.analytics.ProfitStats;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import app.locale.LocaleManager;
import app.common.core.navigation.ActivityNavigator;
import app.wallet.core.util.HashUtils;

import h.a.d0.a_2;
import h.a.d_2;
import h.a.k_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatsHelper {

	public static AssetReportConfig cachedConfig;

	public static boolean profitReported = false;

	/**
	 * The device MCC picks the flag: 466 uses the tw flag, 460 and 461 use the cn flag, and
	 * anything else uses the general flag; an empty MCC returns false. Without a config, the flags
	 * last stored by cacheActivityFlags are used, defaulting to 1, which means shown.
	 */
	public static boolean isActivityShown() {
		if (LocaleManager.getInstance().isActivityDisabled()) {
			return false;
		}
		// If no config is cached yet, this call can start a network fetch.
		AssetReportConfig cfg = getConfig();
		String mcc = DeviceUtil.getMcc();
		if (TextUtils.isEmpty(mcc)) {
			return false;
		}
		if (cfg != null) {
			if (TextUtils.equals(mcc, "466")) {
				return cfg.activity_tw_android > 0;
			} else if (TextUtils.equals(mcc, "460") || TextUtils.equals(mcc, "461")) {
				return cfg.activity_cn_android > 0;
			} else {
				return cfg.activity_android > 0;
			}
		} else {
			if (TextUtils.equals(DeviceUtil.getMcc(), "466")) {
				return PreferenceUtils.getInt("key_show_huodong_tw", 1) > 0;
			} else if (TextUtils.equals(mcc, "460") || TextUtils.equals(mcc, "461")) {
				return PreferenceUtils.getInt("key_show_huodong_cn", 1) > 0;
			} else {
				return PreferenceUtils.getInt("key_show_huodong", 1) > 0;
			}
		}
	}

	/**
	 * The bucket is the hash modulo 100, which gives 0 to 99 for a non-negative hash; in Java a
	 * negative hash gives a negative remainder. Users without an id all get bucket 0.
	 */
	public static int getUserBucket() {
		String userId = ActivityNavigator.getUserId(PortfolioApplication.getInstance());
		if (TextUtils.isEmpty(userId)) {
			return 0;
		} else {
			return HashUtils.hash(userId) % 100;
		}
	}

	/**
	 * 比较两个资产列表是否一致
	 */
	public static boolean compareAssetLists(@Nullable List<AssetStats.Balance> srcList, @Nullable List<AssetStats.Balance> reportList) {
		boolean isSrcEmpty = srcList == null || srcList.isEmpty();
		boolean isReportEmpty = reportList == null || reportList.isEmpty();
		if (isSrcEmpty && isReportEmpty) {
			return true;
		} else if (isSrcEmpty && !isReportEmpty) {
			return false;
		} else if (!isSrcEmpty && isReportEmpty) {
			return false;
		}

		// Same approach as BalanceStats.compareBalanceList but keyed by market plus base, e.g.
		// market X with base BTC gives XBTC. A key on only one side is compared against 0, and
		// since zero amounts were skipped it still gives false.
		Set<String> keys = new HashSet<>();
		Map<String, AssetStats.Balance> dbMap = new HashMap<String, AssetStats.Balance>();
		for (AssetStats.Balance item : srcList) {
			if (Double.compare(item.amount, 0) == 0) {
				continue;
			}
			String key = item.market + item.base;
			dbMap.put(key, item);
			keys.add(key);
		}
		Map<String, AssetStats.Balance> userMap = new HashMap<String, AssetStats.Balance>();
		for (AssetStats.Balance item : reportList) {
			if (Double.compare(item.amount, 0) == 0) {
				continue;
			}
			String key = item.market + item.base;
			userMap.put(key, item);
			keys.add(key);
		}
		for (String key : keys) {
			AssetStats.Balance dbItem = dbMap.get(key);
			AssetStats.Balance userItem = userMap.get(key);
			double dbItemAmount = dbItem == null ? 0 : dbItem.amount;
			double userItemAmount = userItem == null ? 0 : userItem.amount;
			if (Double.compare(dbItemAmount, userItemAmount) != 0) {
				return false;
			}
		}
		return true;
	}

	@SuppressLint("CheckResult")
	public static AssetReportConfig getConfig() {
		if (cachedConfig != null) {
			return cachedConfig;
		}
		boolean isMainThread = (Looper.getMainLooper().getThread() == Thread.currentThread());
		k_2<AssetReportConfig> observable = null;
		if (isMainThread) {
			observable = k_2.u(0)
					.J(a_2.c())
					.v(integer -> {
						AssetReportConfig ret = null;
						try {
							ret = AppServiceClient.getInstance()
									.getRefreshService()
									.getAssetReportConfig()
									.execute()
									.a();
							// Only a fetched config reaches the preferences; the fallback built
							// below is not stored there.
							cacheActivityFlags(ret);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// A failed or empty fetch yields a default with only the tw and cn Android
						// flags set to 1. assetp and profitp stay 0, so shouldReport is false for
						// any bucket of 0 or more.
						if (ret == null) {
							ret = new AssetReportConfig();
							ret.activity_tw_android = 1;
							ret.activity_cn_android = 1;
						}
						return ret;
					});
			observable.G(assetReportConfig -> {
				cachedConfig = assetReportConfig;
			}, throwable -> {
			});
		} else {
			try {
				cachedConfig = AppServiceClient.getInstance()
						.getRefreshService()
						.getAssetReportConfig()
						.execute()
						.a();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cachedConfig;
	}

	/**
	 * Every error inside the work is swallowed, so callers get no result or failure signal.
	 */
	public static void reportAssets() {
		d_2.t(0)
				.I(a_2.c())
				.E(value -> {
					try {
						AssetStats assetStats = AssetStats.loadFromFile(PortfolioApplication.getInstance());
						List<AssetStats.Balance> balances = PortfolioApplication.getInstance().getDatabase().apiKeyDao()
								.getAssetBalances(System.currentTimeMillis() / 1000L);
						if (!compareAssetLists(balances, assetStats == null ? null : assetStats.getBalances())) {
							AssetStats updateStats = new AssetStats();
							List<AssetStats.Balance> reportList = new ArrayList<>();
							for (AssetStats.Balance balance : balances) {
								if (Double.compare(balance.amount, 0) != 0) {
									reportList.add(balance);
								}
							}
							// Sampling decides only whether balances go to analytics. The snapshot
							// below is saved either way, so unchanged balances are not
							// re-evaluated on every call for an unsampled user.
							if (StatsHelper.shouldReport(1)) {
								if (!reportList.isEmpty()) {
									for (AssetStats.Balance balance : reportList) {
										WalletAnalytics.reportAsset(balance);
									}
								}
							}
							updateStats.setBalances(reportList);
							AssetStats.saveToFile(PortfolioApplication.getInstance(), updateStats);
						}
					} catch (Throwable e) {
						// ignore
					}
				}, throwable -> {
				});
	}

	public static boolean isInternalBuild() {
		return false;
	}

	/**
	 * bizType 1 reports when bucket < assetp, e.g. assetp 30 admits buckets 0 to 29. bizType 2
	 * also needs more than profiti seconds since the stored timestamp, e.g. last 1000, now 1500
	 * and profiti 3600 give 500, which is not enough. Any other type, or no config, returns false.
	 */
	public static boolean shouldReport(int bizType) {
		AssetReportConfig cfg = getConfig();
		if (cfg != null) {
			if (bizType == 1) {
				boolean rate = getUserBucket() < cfg.assetp;
				return rate;
			} else if (bizType == 2) {
				long last = PreferenceUtils.getLong("key_profit_stats_report_timestamp", 0L);
				boolean rate = getUserBucket() < cfg.profitp;
				long now = System.currentTimeMillis() / 1000L;
				return rate && now - last > cfg.profiti;
			}
		}
		return false;
	}

	public static void reportProfitStats() {
		if (profitReported) {
			return;
		}
		// Set before the async work, so repeated calls in one process start at most one attempt,
		// even when that attempt is not sampled or fails.
		profitReported = true;
		d_2.t(0)
				.I(a_2.c())
				.E(value -> {
					try {
						if (shouldReport(2)) {
							ProfitStats p = new ProfitStats();
							p.collect();
							if (p.isValid()) {
								WalletAnalytics.reportProfit(p);
								// Stored in seconds, the unit shouldReport compares against
								// profiti.
								PreferenceUtils.putLong("key_profit_stats_report_timestamp", System.currentTimeMillis() / 1000L);
							}
						}
					} catch (Throwable e) {
						// ignore
					}
				}, throwable -> {
				});
	}

	/**
	 * A null config leaves the stored flags as they were.
	 */
	public static void cacheActivityFlags(AssetReportConfig cfg) {
		if (cfg != null) {
			PreferenceUtils.putInt("key_show_huodong_cn", cfg.activity_cn_android);
			PreferenceUtils.putInt("key_show_huodong_tw", cfg.activity_tw_android);
			PreferenceUtils.putInt("key_show_huodong", cfg.activity_android);
		}
	}

	public static class AssetReportConfig implements IKeepClass {
		public long profiti; // minimum interval in seconds
		public int profitp; // 0~100
		public int assetp; // 0~100
		/**
		 * An activity value above 0 means shown; only the three Android values are read in this
		 * class.
		 */
		public int activity_android;
		public int activity_cn_android;
		public int activity_tw_android;
		public int activity_tw_ios;
		public int activity_cn_ios;
		public int activity_ios;
	}
}
