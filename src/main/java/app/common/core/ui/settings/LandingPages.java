package app.common.core.ui.settings;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.R;

/**
 * The main screen's tab that the app opens on (preference key_main_landing_page); the ids are the
 * tab numbers that MainActivity takes as "extra_tab".
 */
public class LandingPages {
    public static final String KEY_LANDING_PAGE = "key_main_landing_page";
    public static final int PAGE_PORTFOLIO = 0;
    public static final int PAGE_MARKET = 1;
    public static final int PAGE_NEWS = 4;

    public static int[] getPageIds() {
        return new int[]{PAGE_PORTFOLIO, PAGE_MARKET, PAGE_NEWS};
    }

    public static int getTitleRes(int pageId) {
        switch (pageId) {
            case PAGE_MARKET:
                return R.string.setting_landing_market;
            case PAGE_NEWS:
                return R.string.setting_landing_news;
            default:
                return R.string.setting_landing_portfolio;
        }
    }

    public static int getCurrentPage() {
        return PreferenceUtils.getInt(KEY_LANDING_PAGE, PAGE_PORTFOLIO);
    }

    public static void setCurrentPage(int pageId) {
        PreferenceUtils.putInt(KEY_LANDING_PAGE, pageId);
    }
}
