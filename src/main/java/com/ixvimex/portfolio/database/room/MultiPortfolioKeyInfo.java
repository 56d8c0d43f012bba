/*
 * Holds one portfolio key entry as public fields and flattens it into an Android Parcel so it can
 * be passed between components. writeToParcel and the Parcel constructor must read and write the
 * same fields in the same order. CREATOR rebuilds instances by calling that constructor.
 */
package com.ixvimex.portfolio.database.room;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiPortfolioKeyInfo implements Parcelable {
    public int portfolioId;
    public String name;

    public int type;
    public double costBasis;
    public String baseCurrency;
    public double amount;
    public String quoteCurrency;
    public int keyId;

    public int flags;

    /**
     * Leaves every field at its default: 0 for numbers and null for strings.
     */
    public MultiPortfolioKeyInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(portfolioId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeDouble(costBasis);
        dest.writeString(baseCurrency);
        dest.writeDouble(amount);
        dest.writeString(quoteCurrency);
        dest.writeInt(keyId);
        // The field needs the this qualifier because the method's flags parameter shadows it;
        // without it, the parcel flags argument would be written instead.
        dest.writeInt(this.flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so a new field must go in at the
     * same position in both methods.
     */
    public MultiPortfolioKeyInfo(Parcel source) {
        portfolioId = source.readInt();
        name = source.readString();
        type = source.readInt();
        costBasis = source.readDouble();
        baseCurrency = source.readString();
        amount = source.readDouble();
        quoteCurrency = source.readString();
        keyId = source.readInt();
        flags = source.readInt();
    }

    /**
     * Parcelable unmarshalling finds this creator through the static field named CREATOR.
     */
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
