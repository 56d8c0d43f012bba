/*
 * Checks SearchHistoryHandler's keyword list: newest first, capped at ten, kept across a save and
 * a reload under the same key, with trimming, prefix merging and blank input.
 */
package com.ixvimex.portfolio.ui.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryHandlerTest {

    private static void add(SearchHistoryHandler handler, String keyword) throws InterruptedException {
        handler.addKeyword(keyword);
        // The 2 ms pause keeps successive additions apart in time, so each keyword is newer than
        // the one before.
        Thread.sleep(2);
    }

    @Test
    public void keepsNewestFirstAndTheLastTenAcrossASave() throws Exception {
        SearchHistoryHandler handler = new SearchHistoryHandler("key_test_history");
        for (int i = 0; i < 12; i++) add(handler, "coin" + (char) ('a' + i));
        // Trimmed, this repeats coinc and moves it to the front; of the 12 distinct keywords, the
        // two oldest, coinb and coina, fall past ten.
        add(handler, " coinc ");
        handler.saveHistories();

        SearchHistoryHandler reloaded = new SearchHistoryHandler("key_test_history");
        assertEquals(Arrays.asList("coinc", "coinl", "coink", "coinj", "coini", "coinh", "coing", "coinf", "coine", "coind"),
                reloaded.getKeywords());
    }

    @Test
    public void aLongerKeywordReplacesItsPrefixAndAShorterOneIsDropped() throws Exception {
        SearchHistoryHandler handler = new SearchHistoryHandler("key_test_prefix");
        add(handler, "bit");
        add(handler, "bitcoin");
        add(handler, "bi");
        // Blank after trimming, so nothing is added.
        add(handler, "   ");
        assertEquals(Arrays.asList("bitcoin"), handler.getKeywords());
    }
}
