/*
 * Describes one page of the watch list pager by an integer page type and, for market pages, a
 * market name. It maps that type to a display title, a removable flag and a string identity. Type
 * 10 is the market page, and it is the only type whose title comes from the market field instead
 * of a string resource.
 */
package com.ixvimex.portfolio.ui.main.watchlist;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.R;

import app.core.common.ui.main.watchlist.PagerTypeFormatter;

public final class WatchListPagerConfig implements IKeepClass
{
    /**
     * Defaults to type 0, for which getDescribeName returns no title.
     */
    public WatchListPagerConfig()
    {
        this(0);
    }

    public WatchListPagerConfig(int pageType)
    {
        this.pageType = pageType;
    }

    public int pageType;

    @Nullable
    public String market;

    /**
     * Types 1, 2 and 5 return false, and every other value returns true, unknown types included.
     */
    public static boolean isRemovable(int type)
    {
        switch (type)
        {
            case 1:
            case 2:
            case 5:
                return false;
            default:
                return true;
        }
    }

    @Nullable
    public static String getDescribeName(@NonNull Context context, @NonNull WatchListPagerConfig config)
    {
        switch (config.pageType)
        {
            case 1:
                return context.getString(R.string.tab_picks);
            case 2:
                return context.getString(R.string.tab_coin_cap);
            case 3:
                return context.getString(R.string.watchlist_pager_rank_title);
            case 4:
                return context.getString(R.string.watchlist_pager_category_title);
            case 5:
                return context.getString(R.string.watchlist_pager_portfolio_promotion_title);
            case 6:
                return context.getString(R.string.watchlist_pager_exchanges_title);
            case 11:
                return context.getString(R.string.watchlist_pager_exchange_token_title);
            case 10:
                // Market pages are described by their market name
                return config.market;
        }

        // Reached for any type without a case, such as the default 0, so callers must handle null.
        return null;
    }

    @NonNull
    public String getID()
    {
        StringBuilder builder = new StringBuilder();
        // Builds a key such as type(10)market(m1) for a market page, or only type(3) when market
        // is null or empty; the config activity keys its optional-page map by this value.
        builder.append("type(").append(pageType).append(")");
        if (!TextUtils.isEmpty(market))
        {
            builder.append("market(").append(market).append(")");
        }

        return builder.toString();
    }

    @Override
    public String toString()
    {
        return "type(" + PagerTypeFormatter.DEFAULT.format(pageType) + ")" + "market(" + market + ")";
    }
}
