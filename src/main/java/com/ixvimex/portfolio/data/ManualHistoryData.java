/*
 * Holds an error code and message plus a list of ManualHistoryPrice entries.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class ManualHistoryData implements IKeepClass {
    public int error_code;
    public String error_message;
    public List<ManualHistoryPrice> prices;
}
