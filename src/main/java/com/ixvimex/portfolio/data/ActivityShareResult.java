/*
 * Plain data holder for a success flag, a type and a time value.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

public class ActivityShareResult implements IKeepClass {
    public int success;
    public int type;
    public long tm;
}
