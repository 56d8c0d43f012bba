/*
 * Holds a list of watched trading pairs and stores it as a marshalled Parcel in the app's cache
 * directory. saveToFile writes the pair count and then each pair through writeToParcel.
 * loadFromFile reads the bytes back, rewinds the Parcel and rebuilds the object through CREATOR,
 * which calls readFromParcel with the same layout. compareWatchList tells whether two pair lists
 * hold the same set of pairs, ignoring order and repeats.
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
 * Data class representing watchlist stats
 */

public class WatchlistStats implements Parcelable, IKeepClass {

    private static final String TAG = "WatchlistStats";
    private static final String FILE_NAME="watchliststats.bin";

    /**
     * Returns a new list on each call, so a caller that adds or removes entries does not change
     * the stored pairs; a null internal list gives an empty result.
     */
    public List<WatchPair> getWatchPairList() {
        List<WatchPair> list = new ArrayList<>();
        if(watchPairList != null){
            list.addAll(watchPairList);
        }
        return list;
    }

    /**
     * Appends to the current pairs rather than replacing them, so passing the same list twice
     * doubles every entry; a null or empty argument changes nothing.
     */
    public void setWatchPairList(List<WatchPair> watchPairList) {
        if(watchPairList != null && !watchPairList.isEmpty()){
            if(this.watchPairList == null){
                this.watchPairList = new ArrayList<>();
            }
            this.watchPairList.addAll(watchPairList);
        }
    }

    private List<WatchPair> watchPairList;

    public WatchlistStats() {
        watchPairList = new ArrayList<>();
    }

    public static boolean compareWatchList(@Nullable List<WatchPair> list1, @Nullable List<WatchPair> list2) {
        boolean list1IsEmpty = list1 == null || list1.isEmpty();
        boolean list2IsEmpty = list2 == null || list2.isEmpty();

        // The code after this block is reached only when both lists have entries: two empty lists
        // are equal, and one empty list against a non-empty one is not.
        if (list1IsEmpty || list2IsEmpty) {
            //Both are null or empty
            if (list1IsEmpty && list2IsEmpty) {
                // same
                return true;
            }

            // at least one is null or empty
            if (list1IsEmpty && !list2IsEmpty) {
                // not same
                return false;
            }

            // at least one is null or empty
            if (!list1IsEmpty && list2IsEmpty) {
                // not same
                return false;
            }
        }

        // Each pair becomes one string key, and the lists match only if every key seen in either
        // list is in both. For example, [BTC-USDT, BTC-USDT] against [BTC-USDT] gives the same
        // single key in all three sets and returns true. add_way is not part of the key.
        Set<String> allSet = new HashSet<>();
        Set<String> pairSet1 = new HashSet<>();
        Set<String> pairSet2 = new HashSet<>();
        for (WatchPair pair : list1) {
            String key = pair.base + pair.quote + pair.market + pair.full_name;
            pairSet1.add(key);
            allSet.add(key);
        }
        Map<String, String> aliasCache = new HashMap<>();
        for (WatchPair pair : list2) {
            String key = pair.base + pair.quote + pair.market + pair.full_name;
            pairSet2.add(key);
            allSet.add(key);
        }
        for (String s : allSet) {
            if (pairSet1.contains(s) && pairSet2.contains(s)) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null when the file is absent, holds one byte or fewer, or fails to read or parse;
     * the Parcel is recycled in every case.
     */
    public static WatchlistStats loadFromFile(Context context) {
        WatchlistStats instance = null;
        try {
            String path = context.getCacheDir()+"/" +FILE_NAME;
            if (!new File(path).exists()) {
                return null;
            }
            byte[] data = FileUtils.readBytes(path);
            if (data == null || data.length <= 1) {
                return null;
            }

            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(data, 0, data.length);
                // unmarshall leaves the read position at the end of the data, so it must go back
                // to zero before CREATOR reads the count.
                parcel.setDataPosition(0);
                instance = WatchlistStats.CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        } catch (Exception e) {
            Log.w(TAG, "Unable to read watchlist stats file:", e);
        }
        return instance;
    }

    /**
     * Reads the count that writeToParcel puts first, then that many pairs; a count of zero or less
     * reads nothing more.
     */
    private void readFromParcel(Parcel parcel) {
        int pairSize = parcel.readInt();
        if(pairSize > 0){
            if(watchPairList == null){
                watchPairList = new ArrayList<>();
            }

            for (int i = 0;i< pairSize;i++){
                WatchPair pair = new WatchPair(parcel);
                watchPairList.add(pair);
            }
        }
    }

    /**
     * Overwrites the file that loadFromFile reads; a null argument writes nothing, and a write
     * error is dropped without telling the caller.
     */
    public static void saveToFile(Context context, WatchlistStats watchlistStats) {
        if(watchlistStats == null){
            return;
        }
        try{
            Parcel parcel = Parcel.obtain();
            try {
                watchlistStats.writeToParcel(parcel,0);
                FileUtils.writeBytes(parcel.marshall(),context.getCacheDir()+"/" +FILE_NAME);
            } finally {
                parcel.recycle();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count must come before the pairs because readFromParcel uses it to know how many
        // follow; a null list is written as zero.
        dest.writeInt(watchPairList == null ? 0 : watchPairList.size());
        if(watchPairList != null && watchPairList.size() > 0){
            for (WatchPair pair : this.watchPairList){
                pair.writeToParcel(dest,flags);
            }
        }
    }

    public WatchlistStats(Parcel in) {
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WatchlistStats> CREATOR = new Creator<WatchlistStats>() {
        @Override
        public WatchlistStats createFromParcel(Parcel in) {
            return new WatchlistStats(in);
        }

        @Override
        public WatchlistStats[] newArray(int size) {
            return new WatchlistStats[size];
        }
    };

    public static class WatchPair implements Parcelable,IKeepClass{
        public String base = "";
        public String quote = "";
        public String full_name = "";
        public String market = "";
        public int add_way;

        public WatchPair() {
        }

        /**
         * The order must match writeToParcel: base, quote, full_name, market, then add_way.
         */
        private void readFromParcel(Parcel parcel) {
            base = parcel.readString();
            quote = parcel.readString();
            full_name = parcel.readString();
            market = parcel.readString();
            add_way = parcel.readInt();
        }

        @Override
        public String toString() {
            return "\nbase:"+base + "\nquote:"+quote + "\nfull_name:"+full_name + "\nmarket:"+market + "\nadd_way:"+add_way;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null strings are written as empty strings, so a pair read back from the file has no
            // null fields.
            dest.writeString(base == null ? "":base);
            dest.writeString(quote == null ? "":quote);
            dest.writeString(full_name == null ? "":full_name);
            dest.writeString(market == null ? "":market);
            dest.writeInt(add_way);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public WatchPair(Parcel in) {
            this.readFromParcel(in);
        }

        public static final Creator<WatchPair> CREATOR = new Creator<WatchPair>() {
            @Override
            public WatchPair createFromParcel(Parcel in) {
                return new WatchPair(in);
            }

            @Override
            public WatchPair[] newArray(int size) {
                return new WatchPair[size];
            }
        };
    }
}
