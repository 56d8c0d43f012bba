package com.app.walletcore.mnemonic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MnemonicParser {
    private MnemonicParser() {
    }

    /** Splits a mnemonic phrase into its words at any run of whitespace. */
    public static List<String> parse(String mnemonicCode) {
        return new ArrayList<>(Arrays.asList(mnemonicCode.trim().split("\\s+")));
    }
}
