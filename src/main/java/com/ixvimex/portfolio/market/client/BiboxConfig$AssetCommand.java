/*
 * Request command whose cmd is "transfer/assets" and whose body's select value starts at 1.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BiboxConfig$AssetCommand extends BiboxConfig$Command {
    private BiboxConfig$AssetCommand.Select body = new BiboxConfig$AssetCommand.Select();

    public BiboxConfig$AssetCommand() {
        super("transfer/assets");
    }

    public static final class Select implements IKeepClass {
        public int select = 1;

        /**
         * The constructor is private, so a Select is only created inside this file, as the command
         * body.
         */
        private Select() {
        }
    }
}
