/*
 * Keeps the last coin balance list that PushStatsHelper pushed successfully, stored as a
 * marshalled Parcel named balancestats.bin in the cache directory. PushStatsHelper loads this
 * snapshot and checks it against the current balances with compareBalanceList. After a successful
 * push it saves a new BalanceStats that holds only the non-zero balances it sent. writeToParcel
 * and readFromParcel frame the data as a count followed by each CoinBalance, field by field in one
 * fixed order, so both sides must change together. Loading and saving swallow failures, returning
 * null or doing nothing.
 */
package com.ixvimex.portfolio.infoc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;

import app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * balance stats report.
 **/
public class BalanceStats implements Parcelable, IKeepClass {
	private static final String TAG = "BalanceStats";
	private static final String FILE_NAME = "balancestats.bin";

	private List<CoinBalance> balances = new ArrayList<>();

	public BalanceStats() {
		// pass
	}

	public BalanceStats(Parcel in) {
		readFromParcel(in);
	}

	public static final Parcelable.Creator<BalanceStats> CREATOR = new Parcelable.Creator<BalanceStats>() {
		@Override
		public BalanceStats createFromParcel(Parcel in) {
			return new BalanceStats(in);
		}

		@Override
		public BalanceStats[] newArray(int size) {
			return new BalanceStats[size];
		}
	};

	/**
	 * Null means there is no usable snapshot: the file is missing, it holds one byte or fewer, or
	 * reading or unmarshalling threw.
	 */
	public static BalanceStats loadFromFile(Context context) {
		byte[] bytes = null;
		try {
			String fileName = context.getCacheDir() + "/" + FILE_NAME;
			File file = new File(fileName);
			if (!file.exists()) {
				return null;
			}
			bytes = FileUtils.readBytes(fileName);
			if (bytes == null || bytes.length <= 1) {
				return null;
			}
			Parcel parcel = Parcel.obtain();
			try {
				parcel.unmarshall(bytes, 0, bytes.length);
				// Rewinds after unmarshall so CREATOR reads from the first int, which is the item
				// count.
				parcel.setDataPosition(0);
				return BalanceStats.CREATOR.createFromParcel(parcel);
			} finally {
				parcel.recycle();
			}
		} catch (Exception e) {
			Log.w(TAG, "Unable to read asset stats file:", e);
			return null;
		}
	}

	/**
	 * Null input is ignored and any failure is discarded, so callers cannot tell whether the
	 * snapshot was written.
	 */
	public static void saveToFile(Context context, BalanceStats balanceStats) {
		if (balanceStats == null) {
			return;
		}
		try {
			Parcel parcel = Parcel.obtain();
			try {
				balanceStats.writeToParcel(parcel, 0);
				FileUtils.writeBytes(parcel.marshall(), context.getCacheDir() + "/" + FILE_NAME);
			} finally {
				parcel.recycle();
			}
		} catch (Exception e) {
			// pass
		}
	}

	/**
	 * 比较两个资产列表是否一致
	 */
	public static boolean compareBalanceList(@Nullable List<CoinBalance> srcList, @Nullable List<CoinBalance> reportList) {
		// The emptiness checks run before zero amounts are dropped, so a list holding only zero
		// balances compared with a null list gives false, while two lists holding only zero
		// balances give true.
		boolean isSrcEmpty = srcList == null || srcList.isEmpty();
		boolean isReportEmpty = reportList == null || reportList.isEmpty();
		if (isSrcEmpty && isReportEmpty) {
			return true;
		} else if (isSrcEmpty && !isReportEmpty) {
			return false;
		} else if (!isSrcEmpty && isReportEmpty) {
			return false;
		}

		Set<String> keys = new HashSet<>();
		Map<String, CoinBalance> dbMap = new HashMap<String, CoinBalance>();
		// Zero-amount entries are skipped on both sides, so a coin that went to zero counts the
		// same as one that is absent.
		for (CoinBalance item : srcList) {
			if (Double.compare(item.amount, 0) == 0) {
				continue;
			}
			// The key joins key_id and base, e.g. key_id 3 with base BTC gives 3BTC; a later entry
			// with the same key replaces the earlier one.
			String key = item.key_id + item.base;
			dbMap.put(key, item);
			keys.add(key);
		}
		Map<String, CoinBalance> userMap = new HashMap<String, CoinBalance>();
		for (CoinBalance item : reportList) {
			if (Double.compare(item.amount, 0) == 0) {
				continue;
			}
			String key = item.key_id + item.base;
			userMap.put(key, item);
			keys.add(key);
		}
		// keys is the union of both sides. A key present on only one side returns false; otherwise
		// the amounts must match exactly under Double.compare, so 0.1 and 0.10000000000000002
		// count as different.
		for (String key : keys) {
			CoinBalance dbItem = dbMap.get(key);
			CoinBalance userItem = userMap.get(key);
			if ((dbItem == null && userItem != null) || (dbItem != null && userItem == null)) {
				return false;
			}
			double dbItemAmount = dbItem == null ? 0 : dbItem.amount;
			double userItemAmount = userItem == null ? 0 : userItem.amount;
			if (Double.compare(dbItemAmount, userItemAmount) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns a new list, so callers can change it without altering the stored snapshot; the
	 * CoinBalance objects themselves are shared.
	 */
	public List<CoinBalance> getBalances() {
		List<CoinBalance> res = new ArrayList<>();
		if (this.balances != null) {
			res.addAll(balances);
		}
		return res;
	}

	/**
	 * Appends to the current list; a count of zero or less reads nothing.
	 */
	private void readFromParcel(Parcel in) {
		int l = in.readInt();
		if (l > 0) {
			if (balances == null) {
				balances = new ArrayList<>();
			}
			for (int i = 0; i < l; i++) {
				balances.add(new CoinBalance(in));
			}
		}
	}

	/**
	 * Appends rather than replaces, and ignores null or empty input.
	 */
	public void setBalances(List<CoinBalance> newBalances) {
		if (newBalances == null || newBalances.isEmpty()) return;
		if (this.balances == null) {
			this.balances = new ArrayList<>();
		}
		this.balances.addAll(newBalances);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(balances == null ? 0 : balances.size());
		if (balances != null && balances.size() > 0) {
			for (CoinBalance balance : balances) {
				balance.writeToParcel(dest, flags);
			}
		}
	}

	public boolean enabled() {
		return true;
	}

	public static class CoinBalance implements Parcelable,IKeepClass {
		/**
		 * key_id and manual start at -1 and are written as they are, so -1 survives a round trip.
		 */
		public int key_id = -1;
		public int manual = -1;
		public String base = "";
		public String quote = "";
		public String full_name = "";
		public String market = "";
		public double amount;
		public double total_value;

		public CoinBalance() {
			// pass
		}

		public CoinBalance(Parcel in) {
			readFromParcel(in);
		}

		public static final Creator<CoinBalance> CREATOR = new Creator<CoinBalance>() {
			@Override
			public CoinBalance createFromParcel(Parcel in) {
				return new CoinBalance(in);
			}

			@Override
			public CoinBalance[] newArray(int size) {
				return new CoinBalance[size];
			}
		};

		/**
		 * Read order must match writeToParcel exactly: two ints, four strings, two doubles.
		 */
		private void readFromParcel(Parcel in) {
			key_id = in.readInt();
			manual = in.readInt();
			base = in.readString();
			quote = in.readString();
			full_name = in.readString();
			market = in.readString();
			amount = in.readDouble();
			total_value = in.readDouble();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(key_id);
			dest.writeInt(manual);
			// Null strings are written as empty text, so reads never see null here.
			dest.writeString(base == null ? "" : base);
			dest.writeString(quote == null ? "" : quote);
			dest.writeString(full_name == null ? "" : full_name);
			dest.writeString(market == null ? "" : market);
			dest.writeDouble(amount);
			dest.writeDouble(total_value);
		}

		@Override
		public String toString() {
			return "manual:" + manual + "\n" +
					"key_id:" + key_id + "\n" +
					"base:" + base + "\n" +
					"quote:" + quote + "\n" +
					"full_name:" + full_name + "\n" +
					"market:" + market + "\n" +
					"amount:" + amount + "\n" +
					"total_value:" + total_value;
		}
	}
}
