/*
 * Checks AmountFormatter's abbreviations: 万 and 亿 for Chinese, K, M and B otherwise, with two
 * decimals.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.SharedPrefs;
import app.locale.LocaleManager;

@RunWith(RobolectricTestRunner.class)
public class AmountFormatterTest {

    private static void useLocale(String setting) {
        SharedPrefs.putString("setting_locale", setting);
        // Replaces the shared manager so the formatter sees the newly stored locale.
        LocaleManager.INSTANCE = new LocaleManager();
    }

    @After
    public void resetLocale() {
        // Restores the default locale so later tests don't inherit this one.
        useLocale("default");
    }

    @Test
    public void chineseUsesWanAndYi() {
        useLocale("zh_CN");
        // 123456 / 10,000 = 12.3456, which rounds to 12.35万.
        assertEquals("12.35万", AmountFormatter.formatAbbreviatedAmount(123456));
        assertEquals("-2.50亿", AmountFormatter.formatAbbreviatedAmount(-250000000));
        // 9999 is below 10,000, so it is shown in full with grouping.
        assertEquals("9,999.00", AmountFormatter.formatAbbreviatedAmount(9999));
        // -1 is shown as "-", while -250000000 keeps its sign.
        assertEquals("-", AmountFormatter.formatAbbreviatedAmount(-1));
    }

    @Test
    public void otherLocalesUseKMB() {
        useLocale("en");
        // 1500 / 1000 = 1.5, shown as 1.50K.
        assertEquals("1.50K", AmountFormatter.formatAbbreviatedAmount(1500));
        assertEquals("-2.50M", AmountFormatter.formatAbbreviatedAmount(-2500000));
        assertEquals("3.00B", AmountFormatter.formatAbbreviatedAmount(3e9));
        assertEquals("999.00", AmountFormatter.formatAbbreviatedAmount(999));
    }
}
