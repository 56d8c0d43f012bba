package app.core.common.ui.main.watchlist;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch list's pages in the user's order (a preference). Until the user saves an order, the
 * fixed pages (picks, coin cap, portfolio promotion) are shown; the other page types can be added.
 */
public class WatchListManager {
    private static final String KEY_PAGES = "key_watch_list_pages";
    private static final int[] FIXED_PAGES = {1, 2, 5};
    private static final int[] OPTIONAL_PAGES = {3, 4, 6, 11};
    private static final WatchListManager INSTANCE = new WatchListManager();

    public static WatchListManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<WatchListPagerConfig> getSelectedConfigs() {
        String json = PreferenceUtils.getString(KEY_PAGES);
        List<WatchListPagerConfig> pages = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<WatchListPagerConfig>>() { }.getType());
        return pages != null ? pages : configs(FIXED_PAGES);
    }

    public synchronized void saveSelectedConfigs(List<WatchListPagerConfig> pages) {
        PreferenceUtils.putString(KEY_PAGES, new Gson().toJson(pages));
    }

    /** Every page type that can be added, whether or not it is shown now. */
    public List<WatchListPagerConfig> getOptionalConfigs() {
        return configs(OPTIONAL_PAGES);
    }

    private static List<WatchListPagerConfig> configs(int[] types) {
        List<WatchListPagerConfig> pages = new ArrayList<>();
        for (int type : types) pages.add(new WatchListPagerConfig(type));
        return pages;
    }
}
