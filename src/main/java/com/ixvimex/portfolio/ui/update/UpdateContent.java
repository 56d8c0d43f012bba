/*
 * Holds one update text per language code, each a public string.
 */
package com.ixvimex.portfolio.ui.update;

import com.ixvimex.baselib.IKeepClass;

public class UpdateContent implements IKeepClass {
    public String vi;
    public String en;
    public String zh_cn;
    public String zh_tw;
}
