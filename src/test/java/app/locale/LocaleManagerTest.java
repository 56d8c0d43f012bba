/*
 * Checks how a LocaleManager, built after the locale setting is stored, resolves that setting and
 * applies it to a context.
 */
package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    @Test
    public void settingZhTwGivesTraditionalChineseAndIsApplied() {
        // The manager reads the setting when it is constructed, so the setting has to be stored
        // first.
        SharedPrefs.putString("setting_locale", "zh_TW");
        LocaleManager manager = new LocaleManager();
        assertEquals("zh-TW", manager.getLocaleInfo().fullCode);
        assertTrue(manager.isChinese());
        assertTrue(manager.getLocaleInfo().isTaiwan);

        Context context = RuntimeEnvironment.getApplication();
        // After the locale is applied, the context's first locale is zh-TW and isLocaleChanged
        // reports no change.
        manager.updateLocaleIfChanged(context);
        assertEquals("zh-TW", context.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
        assertFalse(manager.isLocaleChanged(context));
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void defaultFollowsTheSystem() {
        SharedPrefs.putString("setting_locale", "default");
        LocaleManager manager = new LocaleManager();
        assertEquals("default", manager.getLocaleInfo().tag);
        assertEquals("fr-CA", manager.getLocaleInfo().fullCode);
        assertFalse(manager.isChinese());
    }
}
