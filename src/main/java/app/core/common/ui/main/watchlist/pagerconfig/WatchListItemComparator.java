/*
 * Sorts pages by pageType ascending, then by market ignoring case within a type; a null market
 * counts as "" and sorts first.
 */
package app.core.common.ui.main.watchlist.pagerconfig;

import java.util.Comparator;

/** By page type, then market pages by market name. */
public class WatchListItemComparator implements Comparator<WatchListItem> {
    @Override
    public int compare(WatchListItem a, WatchListItem b) {
        int byType = Integer.compare(a.getConfig().pageType, b.getConfig().pageType);
        if (byType != 0) return byType;
        String ma = a.getConfig().market == null ? "" : a.getConfig().market;
        String mb = b.getConfig().market == null ? "" : b.getConfig().market;
        return ma.compareToIgnoreCase(mb);
    }
}
