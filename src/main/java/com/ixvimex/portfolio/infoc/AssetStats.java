/*
 * Holds a list of Balance records and stores it as a marshalled Parcel in the app cache directory,
 * so StatsHelper.reportAssets can compare current balances with the last set it handled.
 * loadFromFile and saveToFile wrap the Parcel round trip. writeToParcel writes a count and then
 * each Balance, and readFromParcel reads them back in the same order, so the two must change
 * together. The list is shared mutable state: setBalances and readFromParcel append to it, while
 * getBalances returns a new list.
 */
package com.ixvimex.portfolio.infoc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Asset stats report.
 **/
public class AssetStats implements Parcelable {
	public List<Balance> balances = new ArrayList<Balance>();

	public AssetStats() {
	}

	public AssetStats(Parcel in) {
		readFromParcel(in);
	}

	public static final Creator<AssetStats> CREATOR = new Creator<AssetStats>() {
		@Override
		public AssetStats createFromParcel(Parcel in) {
			return new AssetStats(in);
		}

		@Override
		public AssetStats[] newArray(int size) {
			return new AssetStats[size];
		}
	};

	/**
	 * Returns null when the file is missing, when it holds one byte or fewer, or when any read or
	 * unmarshal step throws; the exception is only logged.
	 */
	public static AssetStats loadFromFile(Context context) {
		byte[] bytes = null;
		try {
			String fileName = context.getCacheDir() + "/assetstats.bin";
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
				// unmarshall leaves the position at the end of the data, so it must be rewound
				// here or the item count would be read from past the data.
				parcel.setDataPosition(0);
				return AssetStats.CREATOR.createFromParcel(parcel);
			} finally {
				parcel.recycle();
			}
		} catch (Exception e) {
			Log.w("AssetStats", "Unable to read asset stats file:", e);
			return null;
		}
	}

	/**
	 * Null input writes nothing, and any failure while marshalling or writing is dropped without a
	 * signal to the caller.
	 */
	public static void saveToFile(Context context, AssetStats assetStats) {
		if (assetStats == null) {
			return;
		}
		try {
			Parcel parcel = Parcel.obtain();
			try {
				assetStats.writeToParcel(parcel, 0);
				FileUtils.writeBytes(parcel.marshall(), context.getCacheDir() + "/assetstats.bin");
			} finally {
				parcel.recycle();
			}
		} catch (Exception e) {
			// pass
		}
	}

	/**
	 * Returns a new list holding the same Balance objects, so callers can add or reorder without
	 * touching this instance, but edits to an element are shared.
	 */
	public  List<Balance> getBalances() {
		List<Balance> res = new ArrayList<Balance>();
		if (this.balances != null) {
			res.addAll(balances);
		}
		return res;
	}

	/**
	 * Appends rather than replaces; a count of zero or less reads no items.
	 */
	public final void readFromParcel(Parcel in) {
		int l = in.readInt();
		if (l > 0) {
			if (balances == null) {
				balances = new ArrayList<Balance>();
			}
			for (int i = 0; i < l; i++) {
				balances.add(new Balance(in));
			}
		}
	}

	/**
	 * Also appends; null or empty input leaves the list unchanged, so this cannot be used to clear
	 * it.
	 */
	public void setBalances(List<Balance> newBalances) {
		if (newBalances == null || newBalances.isEmpty()) return;
		if (this.balances == null) {
			this.balances = new ArrayList<Balance>();
		}
		this.balances.addAll(newBalances);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The count comes first, matching readFromParcel, and a null list is written as zero.
		dest.writeInt(balances == null ? 0 : balances.size());
		if (balances != null && balances.size() > 0) {
			for (Balance balance : balances) {
				balance.writeToParcel(dest, flags);
			}
		}
	}

	public static class Balance implements Parcelable {
		public boolean manual = false;
		public String base = "";
		public String market = "";
		public double amount;
		public double cost;
		public long timestamp;

		public Balance() {
			// pass
		}

		public Balance(Parcel parcel) {
			readFromParcel(parcel);
		}

		public static final Creator<Balance> CREATOR = new Creator<Balance>() {
			@Override
			public Balance createFromParcel(Parcel in) {
				return new Balance(in);
			}

			@Override
			public Balance[] newArray(int size) {
				return new Balance[size];
			}
		};

		public final void readFromParcel(Parcel in) {
			int v = in.readInt();
			// manual travels as an int written as 1 or 0; any other value reads back as false.
			manual = (v == 1);
			base = in.readString();
			market = in.readString();
			amount = in.readDouble();
			cost = in.readDouble();
			timestamp = in.readLong();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(manual ? 1 : 0);
			// Null strings are written as empty, so after a round trip base and market are never
			// null.
			dest.writeString(base == null ? "" : base);
			dest.writeString(market == null ? "" : market);
			dest.writeDouble(amount);
			dest.writeDouble(cost);
			dest.writeLong(timestamp);
		}

		@Override
		public String toString() {
			return "manual:" + manual + "\n" +
				"base:" + base + "\n" +
				"market:" + market + "\n" +
				"amount:" + amount + "\n" +
				"cost:" + cost + "\n" +
				"timestamp:" + timestamp;
		}
	}
}
