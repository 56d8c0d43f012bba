/*
 * Market record whose JSON key "market" is read into exchange by Gson. toMap turns it into a React
 * Native map, renames full_name to fullName, sends an empty string when that is null, and leaves
 * out timestamp.
 */
package com.ixvimex.portfolio.database;

import com.ixvimex.baselib.IKeepClass;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.annotations.SerializedName;

public class Market implements IKeepClass {

    public int timestamp;
    public String base;
    public String quote;
    @SerializedName("market")
    public String exchange;
    public String full_name;

    public WritableNativeMap toMap() {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("base", base);
        map.putString("quote", quote);
        map.putString("exchange", exchange);
        map.putString("fullName", full_name == null ? "" : full_name);
        return map;
    }
}
