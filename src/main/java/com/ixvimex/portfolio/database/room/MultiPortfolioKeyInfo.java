package com.ixvimex.portfolio.database.room;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one portfolio key entry, so it can be passed between Android components.
 */
public class MultiPortfolioKeyInfo implements Parcelable {
    public int portfolioId;
    public String portfolioName;

    public int keyType;
    public double costBasis;
    public String currencyCode;
    public double quantity;
    public String accountName;
    public int orderIndex;

    public int flags;

    public MultiPortfolioKeyInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(portfolioId);
        dest.writeString(portfolioName);
        dest.writeInt(keyType);
        dest.writeDouble(costBasis);
        dest.writeString(currencyCode);
        dest.writeDouble(quantity);
        dest.writeString(accountName);
        dest.writeInt(orderIndex);
        // this.flags is the stored field; the flags parameter is the parcel write flag and is not
        // written.
        dest.writeInt(this.flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so reordering one side shifts every later value.
     */
    public MultiPortfolioKeyInfo(Parcel source) {
        portfolioId = source.readInt();
        portfolioName = source.readString();
        keyType = source.readInt();
        costBasis = source.readDouble();
        currencyCode = source.readString();
        quantity = source.readDouble();
        accountName = source.readString();
        orderIndex = source.readInt();
        flags = source.readInt();
    }

    public static final Parcelable.Creator<MultiPortfolioKeyInfo> CREATOR = new Parcelable.Creator<MultiPortfolioKeyInfo>() {
        @Override
        public MultiPortfolioKeyInfo createFromParcel(Parcel source) {
            return new MultiPortfolioKeyInfo(source);
        }

        @Override
        public MultiPortfolioKeyInfo[] newArray(int size) {
            return new MultiPortfolioKeyInfo[size];
        }
    };
}
