/*
 * Data holder pairing a named integer setting with a list of tokens.
 */
package com.ixvimex.portfolio.push;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class BatchSetPushSwitchParam implements IKeepClass {

    public String name;

    public int value;

    public List<String> tokens;

}
