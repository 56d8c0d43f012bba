/*
 * Asset query command whose cmd is "transfer/assets" and whose body has its select field fixed at
 * 1.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinParkConfig$AssetCommand extends CoinParkConfig$Command {
    private Select body = new Select();

    @SuppressWarnings("unused")
    public static final class Select implements IKeepClass {
        public int select = 1;

        /**
         * The constructor is private, so only the enclosing command creates this body.
         */
        private Select() {}
    }

    public CoinParkConfig$AssetCommand() {
        super("transfer/assets");
    }
}
