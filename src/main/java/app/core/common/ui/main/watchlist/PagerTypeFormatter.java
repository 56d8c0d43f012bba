/*
 * Maps watch-list page type numbers to fixed words through a switch; DEFAULT is a shared instance.
 */
package app.core.common.ui.main.watchlist;

/** A watch-list page type as a word, for logs. */
public class PagerTypeFormatter {
    public static final PagerTypeFormatter DEFAULT = new PagerTypeFormatter();

    public String format(int type) {
        switch (type) {
            case 1: return "picks";
            case 2: return "coin_cap";
            case 3: return "rank";
            case 4: return "category";
            case 5: return "portfolio_promotion";
            case 6: return "exchanges";
            case 10: return "market";
            case 11: return "exchange_token";
            // Unlisted types come out as their number, so 7 gives "7".
            default: return String.valueOf(type);
        }
    }
}
