package app.core.portfolio.ui.main.sort;

import com.ixvario.util.PreferenceUtils;

/**
 * The sort the asset list was last shown in (preference key_asset_sort_type): 5/6 coin, 7/8
 * holding, 11/12 profit, 13/14 price, 15/16 share, 17/18 lifetime profit, the lower code
 * ascending. Holding, largest first, until the user picks another.
 */
public class TabStateManager {
    public static final String KEY_SORT_TYPE = "key_asset_sort_type";
    private static final TabStateManager INSTANCE = new TabStateManager();

    public static TabStateManager getInstance() {
        return INSTANCE;
    }

    public int getSortType() {
        return PreferenceUtils.getInt(KEY_SORT_TYPE, 8);
    }

    public void saveSortType(int sortType) {
        PreferenceUtils.putInt(KEY_SORT_TYPE, sortType);
    }
}
