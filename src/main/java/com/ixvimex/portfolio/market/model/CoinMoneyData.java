/*
 * Holds a coin's money flow at three levels: coin-wide totals in all, time-stamped points in
 * _7daycapflow, and per-market entries in markets, each with per-pair details. The market and pair
 * classes carry nested comparators built on SortComparatorBase. Each comparator passes its
 * descending flag to the base and ranks by one field through compareText or compareDouble. Each
 * numeric comparator breaks ties on the name field with its arguments swapped relative to the
 * name-only comparator. The name-only comparators have no tie-break.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import app.common.core.ui.list.sort.SortComparatorBase;

import java.util.List;

public class CoinMoneyData implements IKeepClass {

    public CoinMoneyAll all;

    /**
     * Time-stamped bid and ask totals; the leading underscore is needed because a Java identifier
     * cannot begin with a digit.
     */
    public List<CoinMoneyFlow> _7daycapflow;

    //every market flow list
    public List<CoinMarketMoneyFlow> markets;

    public String coin;


    /**
     * Coin-wide totals: bid and ask amounts, volumes in quote and base units, a pure-bids share
     * and a status string.
     */
    public static class CoinMoneyAll implements IKeepClass {
        public double bids;
        public double vols_quote;
        public double asks;
        public double vols_base;
        public double purebids_percent_in_cap;
        public String status;
    }

    public static class CoinMoneyFlow implements IKeepClass {
        public long t;
        public double bids;
        public double asks;
    }

    public static class CoinMarketMoneyFlow implements IKeepClass {
        public String market;
        public double bids;
        public double asks;
        public double vols_base;
        public double _24hchg;
        public List<MarketPairMoneyFlow> details;

        public static class MarketComparator extends SortComparatorBase<CoinMarketMoneyFlow> {

            public MarketComparator(boolean descending) {
                super(descending);
            }

            /**
             * Orders by market name alone with no tie-break, so two entries with the same name
             * compare as equal.
             */
            @Override
            public int compare(CoinMarketMoneyFlow o1, CoinMarketMoneyFlow o2) {
                final int compare = compareText(o1.market, o2.market);
                return compare;
            }
        }

        public static class VolumeBaseComparator extends SortComparatorBase<CoinMarketMoneyFlow> {

            public VolumeBaseComparator(boolean descending) {
                super(descending);
            }

            @Override
            public int compare(CoinMarketMoneyFlow o1, CoinMarketMoneyFlow o2) {

                int compare = compareDouble(o1.vols_base, o2.vols_base);

                // ties fall back to the market name in reverse order
                if (compare == 0) {
                    return compareText(o2.market, o1.market);
                }

                return compare;
            }
        }

        public static class BidsMinusAsksComparator extends SortComparatorBase<CoinMarketMoneyFlow> {

            public BidsMinusAsksComparator(boolean descending) {
                super(descending);
            }

            /**
             * Ranks by net flow, bids minus asks. Bids 10 with asks 4 gives 6, and bids 8 with
             * asks 1 gives 7, so the comparison is 6 against 7, not 10 against 8.
             */
            @Override
            public int compare(CoinMarketMoneyFlow o1, CoinMarketMoneyFlow o2) {

                int compare = compareDouble((o1.bids - o1.asks), (o2.bids - o2.asks));

                // Equal nets, such as 6 and 6, fall back to the market names with the arguments
                // swapped.
                if (compare == 0) {
                    return compareText(o2.market, o1.market);
                }

                return compare;
            }
        }

        public static class Change24hComparator extends SortComparatorBase<CoinMarketMoneyFlow> {

            public Change24hComparator(boolean descending) {
                super(descending);
            }

            /**
             * Ranks by the 24-hour change field, with the same swapped market-name tie-break.
             */
            @Override
            public int compare(CoinMarketMoneyFlow o1, CoinMarketMoneyFlow o2) {

                int compare = compareDouble(o1._24hchg, o2._24hchg);

                if (compare == 0) {
                    return compareText(o2.market, o1.market);
                }

                return compare;
            }
        }
    }

    /**
     * Per-pair entry inside a market's details, named by base and quote; its comparators break
     * ties on the quote rather than the market.
     */
    public static class MarketPairMoneyFlow implements IKeepClass {
        public double vols_base;
        public double _24hchg;
        public double bids;
        public double asks;
        public String base;
        public String quote;


        public static class QuoteComparator extends SortComparatorBase<MarketPairMoneyFlow> {

            public QuoteComparator(boolean descending) {
                super(descending);
            }

            /**
             * Orders by quote name alone, with no tie-break.
             */
            @Override
            public int compare(MarketPairMoneyFlow o1, MarketPairMoneyFlow o2) {
                final int compare = compareText(o1.quote, o2.quote);

                return compare;
            }
        }

        public static class AsksComparator extends SortComparatorBase<MarketPairMoneyFlow> {

            public AsksComparator(boolean descending) {
                super(descending);
            }

            @Override
            public int compare(MarketPairMoneyFlow o1, MarketPairMoneyFlow o2) {
                int compare = compareDouble(o1.asks, o2.asks);

                // ties fall back to the quote coin in reverse order
                if (compare == 0) {
                    return compareText(o2.quote, o1.quote);
                }

                return compare;
            }
        }

        public static class BidsMinusAsksComparator extends SortComparatorBase<MarketPairMoneyFlow> {

            public BidsMinusAsksComparator(boolean descending) {
                super(descending);
            }

            /**
             * Uses the same bids-minus-asks key as the market-level class of the same name, but
             * works on pairs and breaks ties on the quote; qualify it as
             * MarketPairMoneyFlow.BidsMinusAsksComparator to tell the two apart.
             */
            @Override
            public int compare(MarketPairMoneyFlow o1, MarketPairMoneyFlow o2) {

                int compare = compareDouble((o1.bids - o1.asks), (o2.bids - o2.asks));

                if (compare == 0) {
                    return compareText(o2.quote, o1.quote);
                }

                return compare;
            }
        }

        public static class BidsComparator extends SortComparatorBase<MarketPairMoneyFlow> {

            public BidsComparator(boolean descending) {
                super(descending);
            }

            /**
             * Ranks by bids alone, and asks play no part, unlike BidsMinusAsksComparator.
             */
            @Override
            public int compare(MarketPairMoneyFlow o1, MarketPairMoneyFlow o2) {

                int compare = compareDouble(o1.bids, o2.bids);

                if (compare == 0) {
                    return compareText(o2.quote, o1.quote);
                }

                return compare;
            }
        }
    }
}
