/*
 * Supplies a ViewPager with a fixed list of tabs. For each position it returns the prebuilt
 * fragment and title of the TabItem at that position, so the adapter never creates fragments
 * itself.
 */
package app.client.portfolio.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/** The tabs of a market screen: each a title and the fragment it shows. */
public class MarketPagerAdapter extends FragmentPagerAdapter {
    private final List<TabItem> tabs;

    public MarketPagerAdapter(FragmentManager fm, TabItem... tabs) {
        // The varargs array backs the list, so the number of tabs is fixed.
        this(fm, Arrays.asList(tabs));
    }

    public MarketPagerAdapter(FragmentManager fm, List<TabItem> tabs) {
        // Only the visible tab's fragment reaches the resumed state; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    public static class TabItem {
        public final String title;
        public final Fragment fragment;

        public TabItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }
}
