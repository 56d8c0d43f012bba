package app.core.common.data.wallet.type;

import java.util.Locale;

/**
 * The chains whose addresses can be imported to watch: "bitcoin" and "ethereum".
 */
public final class WalletTypes {
    /** The chain in lower case, spaces trimmed; "" for a null or unknown one. */
    public static String normalize(String type) {
        String chain = type == null ? "" : type.trim().toLowerCase(Locale.ENGLISH);
        return "bitcoin".equals(chain) || "ethereum".equals(chain) ? chain : "";
    }
}
