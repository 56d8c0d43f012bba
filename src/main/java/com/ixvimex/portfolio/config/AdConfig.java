/*
 * Holds promotion entries grouped by placement and picks which of them to show at the current
 * time. Every entry extends Ad, whose isValid checks a time window and an optional list of mobile
 * country codes against the device MCC from DeviceUtil. Single-slot placements take the first
 * valid entry in list order, while activities and trade banners return every valid entry. The
 * portfolio ad is also held back when a last-display time stored in preferences falls on the
 * current day of the year.
 */
package com.ixvimex.portfolio.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.utils.DeviceUtil;

import com.ixvario.util.PreferenceUtils;
import com.ixvario.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdConfig implements IKeepClass {

    public long version;
    public List<Search> search;
    public List<PortfolioAd> portfolioAds;
    public List<News> news;
    public List<Gift> gift;
    public List<Splash> splash;
    public List<Activity> activity;
    public List<Exchange> exchange;
    public List<TradeBanner> trade_banner;

    /**
     * Returns the first entry in list order that passes isValid, or null for a null, empty or
     * fully invalid list. The time and the MCC are read once for the whole scan.
     */
    @Nullable
    private  <T extends Ad> T getValidAd(List<T> ads) {
        if (ads != null && !ads.isEmpty()) {
            final long now = DateFormatter.getCurrentTimeMillis();
            final String mcc = DeviceUtil.getMcc();
            for (T ad : ads) {
                if (ad.isValid(now, mcc)) {
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getValidAd, this collects every valid activity in list order, and it returns an empty
     * list instead of null.
     */
    @NonNull
    public List<Activity> getValidActivities() {
        List<Activity> activities = new ArrayList<>();
        if (this.activity != null && !this.activity.isEmpty()) {
            final long now = DateFormatter.getCurrentTimeMillis();
            final String mcc = DeviceUtil.getMcc();
            for (Activity ad : this.activity) {
                if (ad.isValid(now, mcc)) {
                    activities.add(ad);
                }
            }
        }
        return activities;
    }

    @Nullable
    public Gift getValidGift() {
        return getValidAd(gift);
    }

    @Nullable
    public News getValidNews() {
        return getValidAd(news);
    }

    /**
     * Scans the valid ads in order and returns the first one that has no stored display time or
     * was last shown on a different day of the year. The stored time is only read here.
     */
    @Nullable
    public PortfolioAd getValidPortfolioAd() {
        if (portfolioAds != null && !portfolioAds.isEmpty()) {
            final long now = DateFormatter.getCurrentTimeMillis();
            final String mcc = DeviceUtil.getMcc();
            for (PortfolioAd ad : this.portfolioAds) {
                if (ad.isValid(now, mcc)) {
                    // The prefix already ends in an underscore and the format adds another, so id
                    // 42 gives the key "portfolio_ad__42".
                    final String key = String.format("%s_%s", "portfolio_ad_", ad.id);
                    final long lastDisplayTime = PreferenceUtils.getLong(key);
                    // 0 means no display time is stored for this ad, so it is returned at once.
                    if (lastDisplayTime == 0) {
                        return ad;
                    } else {
                        // 判断是否能显示
                        final Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(lastDisplayTime);
                        // Only the day of the year is compared. Last shown on day 45 with today on
                        // day 46 returns the ad; the same day skips it, and the loop goes on to
                        // the next valid ad.
                        final int lastDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        final int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                        if (currentDayOfYear != lastDayOfYear) {
                            return ad;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Takes keywords only from the first valid Search entry, and gives an empty list when none
     * qualifies or that entry has no keywords.
     */
    @NonNull
    public List<String> getValidSearch() {
        List<String> list = new ArrayList<>();
        Search validSearch = getValidAd(this.search);
        if (validSearch != null && validSearch.keyword != null) {
            list.addAll(validSearch.keyword);
        }
        return list;
    }

    @Nullable
    public Splash getValidSplash() {
        return getValidAd(splash);
    }

    /**
     * Same scan as getValidActivities: every valid banner in order, never null.
     */
    @NonNull
    public List<TradeBanner> getValidTradeBanner() {
        List<TradeBanner> tradeBanners = new ArrayList<>();
        if (this.trade_banner != null && !this.trade_banner.isEmpty()) {
            final long now = DateFormatter.getCurrentTimeMillis();
            final String mcc = DeviceUtil.getMcc();
            for (TradeBanner tradeBanner : this.trade_banner) {
                if (tradeBanner.isValid(now, mcc)) {
                    tradeBanners.add(tradeBanner);
                }
            }
        }
        return tradeBanners;
    }

    public static class Ad implements IKeepClass {
        public long start;
        public long end;
        public List<String> mcc;

        private Ad() {
        }

        /**
         * Both bounds are inclusive, so now equal to start or end passes, and now must use the
         * same unit as start and end. A null or empty mcc list allows every region; otherwise the
         * device code must match an entry exactly.
         */
        public boolean isValid(long now, String mcc) {
            // 在有效期内
            if (now < start || now > end) {
                return false;
            }
            // mcc有效
            return this.mcc == null || this.mcc.isEmpty() || this.mcc.contains(mcc);
        }
    }

    // news 最新新闻
    public static class News extends Ad {
        public String id;
        public String image;
        public String title;
        public String url;
        public String content;
        public String button;
    }

    public static class PortfolioAd extends Ad {
        public String id;
        public String url;
        public String title;
        public String content;
        public String button;
        public String image;
    }

    public static class Gift extends Ad {
        public String id;
        public String url;
        public String title;
        public String content;
        public String button;
        public String image;
        public boolean red_dot;
        public boolean auto_show;
    }

    public static class Splash extends Ad {
        public static final String STYLE_NONE = "none";
        public static final String STYLE_BOTTOM = "bottom";
        public int duration = 4;
        public String style;
        public String image;
        public String banner;
        public String url;

        /**
         * Style is matched case-insensitively. none needs an image, bottom needs both image and
         * banner, and an empty or any other style rejects the splash.
         */
        private boolean isStyleAndImageMatched() {
            if (TextUtils.isEmpty(style)) {
                return false;
            }
            final String lowercaseStyle = this.style.toLowerCase();
            switch (lowercaseStyle) {
                case STYLE_NONE:
                    return !TextUtils.isEmpty(image);
                case STYLE_BOTTOM:
                    return !TextUtils.isEmpty(image) && !TextUtils.isEmpty(banner);
                default:
                    return false;
            }
        }

        @Override
        public boolean isValid(long now, String mcc) {
            // A splash must pass both the time and MCC window and the style check.
            return super.isValid(now, mcc) && isStyleAndImageMatched();
        }
    }

    public static class Exchange extends Ad {
        public String name;
    }

    public static class Activity extends Ad {
        public String id;
        public String url;
        public String title;
        public String content;
        public String button;
        public String image;
    }

    public static class Search extends Ad {
        public List<String> keyword;
    }

    public static class TradeBanner extends Ad {
        public String id;
        public String image_uri;    // 图片链接
        public String action_uri;  // 动作链接
    }
}
