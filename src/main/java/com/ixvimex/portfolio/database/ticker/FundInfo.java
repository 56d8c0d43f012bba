/*
 * Groups a fund code, a fund quote string and an int nameRes, all set only through the
 * constructor.
 */
package com.ixvimex.portfolio.database.ticker;

import com.ixvimex.baselib.IKeepClass;

public class FundInfo implements IKeepClass {
    public String fundCode;
    public String fundQuote;
    public int nameRes;

    public FundInfo(String fundCode, String fundQuote, int nameRes) {
        this.fundCode = fundCode;
        this.fundQuote = fundQuote;
        this.nameRes = nameRes;
    }
}
