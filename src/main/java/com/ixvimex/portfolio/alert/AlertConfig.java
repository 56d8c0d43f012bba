/*
 * Holds one price alert setting that can travel in a Parcel and be sorted: market, coin, quote
 * currency, thresholds, enabled flag, repeat count, rank, level and a creation time in seconds.
 * The copy constructor and copyFrom copy every field, and the Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so adding a field means changing all four places.
 * compareTo puts enabled alerts first, then the newest, then orders by names and thresholds.
 */
package com.ixvimex.portfolio.alert;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.common.util.ParseUtils;

public final class AlertConfig implements Parcelable, Comparable<AlertConfig> {

    public static final Creator<AlertConfig> CREATOR = new Creator<AlertConfig>() {
        @Override
        public AlertConfig createFromParcel(Parcel source) {
            return new AlertConfig(source);
        }

        @Override
        public AlertConfig[] newArray(int size) {
            return new AlertConfig[size];
        }
    };

    /**
     * Seconds since the epoch; set by the no-arg constructor and copied by the other constructors.
     */
    public long timestamp;
    public int rank = 0;

    public String market;
    public String coin;
    public int level = 0;
    public String quoteCurrency;
    public double threshold;
    /**
     * Kept as text and parsed with ParseUtils.parseDouble only when sorting.
     */
    public String priceThreshold;
    public String secondaryThreshold;
    public boolean enabled = true;

    public int repeatCount = 1;


    public AlertConfig() {
        resetTimestamp();
    }

    /**
     * Copies timestamp too, so the copy keeps the original's sort position instead of sorting as a
     * new alert.
     */
    public AlertConfig(@NonNull AlertConfig config) {
        timestamp = config.timestamp;
        market = config.market;
        coin = config.coin;
        quoteCurrency = config.quoteCurrency;
        threshold = config.threshold;
        priceThreshold = config.priceThreshold;
        secondaryThreshold = config.secondaryThreshold;
        enabled = config.enabled;

        repeatCount = config.repeatCount;
        rank = config.rank;
        level = config.level;
    }

    /**
     * The read order must mirror writeToParcel: a long, three strings, a double, two strings, then
     * four ints.
     */
    public AlertConfig(Parcel in) {
        timestamp = in.readLong();
        market = in.readString();
        coin = in.readString();
        quoteCurrency = in.readString();
        threshold = in.readDouble();
        priceThreshold = in.readString();
        secondaryThreshold = in.readString();
        enabled = ParseUtils.toBoolean(in.readInt());

        repeatCount = in.readInt();
        rank = in.readInt();
        level = in.readInt();
    }

    public void resetTimestamp() {
        timestamp = System.currentTimeMillis() / 1000;
    }

    public void setTimestamp(int isoVersion) {
        timestamp = isoVersion;
    }

    @Override
    public int compareTo(@NonNull AlertConfig other) {
        // The arguments are reversed: if this config is enabled and the other is not,
        // compare(false, true) is negative, so enabled configs sort first.
        int cmp = Boolean.compare(other.enabled, enabled);
        if (cmp != 0) {
            return cmp;
        }

        // Reversed again, so a timestamp of 200 sorts before 100.
        cmp = Long.compare(other.timestamp, timestamp);
        if (cmp != 0) {
            return cmp;
        }

        // Null names compare as empty strings, so a null market sorts before any non-empty one.
        cmp = orEmpty(market).compareTo(orEmpty(other.getMarket()));
        if (cmp != 0) {
            return cmp;
        }

        cmp = orEmpty(coin).compareTo(orEmpty(other.getCoin()));
        if (cmp != 0) {
            return cmp;
        }

        cmp = orEmpty(quoteCurrency).compareTo(orEmpty(other.getQuoteCurrency()));
        if (cmp != 0) {
            return cmp;
        }

        double myPriceTh = ParseUtils.parseDouble(priceThreshold);
        double otherPriceTh = ParseUtils.parseDouble(other.priceThreshold);
        // Reversed: a price threshold of 5 sorts before 2. The secondary threshold below is
        // compared in ascending order.
        cmp = Double.compare(otherPriceTh, myPriceTh);
        if (cmp != 0) {
            return cmp;
        }

        cmp = Double.compare(ParseUtils.parseDouble(secondaryThreshold), ParseUtils.parseDouble(other.secondaryThreshold));
        if (cmp != 0) {
            return cmp;
        }


        // Configs that differ only in threshold, repeatCount, rank or level compare as equal.
        return 0;
    }

    public void copyFrom(@Nullable AlertConfig other) {
        if (other == null) {
            return;
        }

        timestamp = other.timestamp;
        market = other.market;
        coin = other.coin;
        quoteCurrency = other.quoteCurrency;
        threshold = other.threshold;
        priceThreshold = other.priceThreshold;
        secondaryThreshold = other.secondaryThreshold;
        enabled = other.enabled;

        repeatCount = other.repeatCount;
        rank = other.rank;
        level = other.level;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getMarket() {
        return market;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getQuoteCurrency() {
        return quoteCurrency;
    }

    public void setQuoteCurrency(String quoteCurrency) {
        this.quoteCurrency = quoteCurrency;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public String getPriceThreshold() {
        return priceThreshold;
    }

    public void setPriceThreshold(String priceThreshold) {
        this.priceThreshold = priceThreshold;
    }

    public String getSecondaryThreshold() {
        return secondaryThreshold;
    }

    public void setSecondaryThreshold(String secondaryThreshold) {
        this.secondaryThreshold = secondaryThreshold;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * The cast keeps the low 32 bits of timestamp, so it matches timestamp only while the value
     * fits in an int.
     */
    public int getTimestampSeconds() {
        return (int) timestamp;
    }

    @NonNull
    public final String orEmpty(@Nullable String value) {
        return value == null ? "" : value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeString(market);
        dest.writeString(coin);
        dest.writeString(quoteCurrency);
        dest.writeDouble(threshold);
        dest.writeString(priceThreshold);
        dest.writeString(secondaryThreshold);
        // enabled is written as 1 or 0, the int that the Parcel constructor turns back with
        // ParseUtils.toBoolean.
        int enabledValue = enabled ? 1 : 0;
        ParseUtils.fromBoolean(enabledValue != 0);
        dest.writeInt(enabledValue);

        dest.writeInt(repeatCount);
        dest.writeInt(rank);
        dest.writeInt(level);
    }
}
