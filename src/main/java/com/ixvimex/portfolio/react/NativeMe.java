/*
 * Native module "BUMeModule" that carries out settings actions requested from JS: switching night
 * mode or reversed colours, and opening the language picker. Each entry point needs a live,
 * non-finishing activity and moves to its UI thread before acting. Choosing a different language
 * stores the tag on an io thread and restarts the app. Night mode reloads the skin and records the
 * mode only after the skin has loaded.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.ixvimex.portfolio.R;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.core.SharedPrefs;
import app.locale.LocaleManager;
import app.theme.NightMode;
import app.ui.systembar.SystemBars;
import app.util.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import skin.support.SkinCompatManager;

public final class NativeMe extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "BUMeModule";
    private static final String LOCALIZATION_LANGUAGE = "localization_language";
    private static final String PERSONALIZED_NIGHT_MODE = "personalized_night_mode";
    private static final String PERSONALIZED_REVERSE_COLOR = "personalized_reverse_color";

    public NativeMe(ReactApplicationContext context) {
        super(context);
    }

    @NonNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    private Context getApplicationContext() {
        return getReactApplicationContext();
    }

    /**
     * Unknown keys are ignored. For reversed colours the flag is only committed to preferences;
     * nothing on screen is refreshed here.
     */
    @ReactMethod
    public void applySwitch(String key, boolean state) {

        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(() -> {

            switch (key) {
                case PERSONALIZED_NIGHT_MODE:
                    onSwitchNightMode(state);
                    break;
                case PERSONALIZED_REVERSE_COLOR:
                    SharedPrefs.commitBoolean("key_change_color_cn", state);
                    break;
            }
        });
    }

    /**
     * Only the localization_language key does anything; any other key is ignored.
     */
    @ReactMethod
    public void open(String key) {

        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(() -> {

            switch (key) {
                case LOCALIZATION_LANGUAGE:
                    onClickLocalizationLanguage(activity);
                    break;
            }
        });
    }

    private void onClickLocalizationLanguage(Activity activity) {
        Context context = getApplicationContext();
        // Each pair holds a locale tag in first and its display label in second. The tag is
        // matched against the current locale, and the label is what the dialog shows.
        final Pair<String, String>[] locales = LocaleManager.getSupportedLocales(context);

        String currentLocale = LocaleManager.getInstance().getLocaleInfo().tag;
        // -1 leaves no item checked when the current locale is not in the list
        int defaultIndex = -1;
        for (int i = 0; i < locales.length; i++) {
            Pair<String, String> pair = locales[i];
            if (TextUtils.equals(pair.first, currentLocale)) {
                defaultIndex = i;
                break;
            }
        }

        CharSequence[] items = new CharSequence[locales.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = locales[i].second;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.setting_language_dlg_title);
        // which indexes both items and locales, because items was built in the same order.
        builder.setSingleChoiceItems(items, defaultIndex, (dialog, which) -> {
            onLanguageChanged(locales[which].first);
            dialog.dismiss();
        });
        // The positive button is labelled cancel and has no listener, so it only closes the
        // dialog.
        builder.setPositiveButton(R.string.cancel, null);
        builder.create().show();
    }

    private void onLanguageChanged(String tag) {

        final Context context = getApplicationContext();
        // The tag is compared with the current locale on the io thread, so picking the language
        // already in use neither saves nor restarts.
        Observable
                .just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(ignore -> {
                    String currentLocale = LocaleManager.getInstance().getLocaleInfo().tag;
                    if (!TextUtils.equals(tag, currentLocale)) {
                        SharedPrefs.commitString("setting_locale", tag);
                        DeviceUtils.restartApp(context);
                    }
                });
    }

    private void onSwitchNightMode(boolean open) {

        String theme;
        int nightMode;

        // open selects skin name "night" with loader strategy 2; otherwise the name is empty with
        // strategy 0. Both go to loadSkin below.
        if (open) {
            nightMode = 2;
            theme = "night";
        } else {
            nightMode = 0;
            theme = "";
        }

        // The cast expects a FragmentActivity. With no activity, the navigation bar update is
        // skipped but the skin still loads. light is set to the opposite of open.
        FragmentActivity activity = (FragmentActivity) getCurrentActivity();
        if (activity != null) {
            SystemBars.navigationBar(activity).fitWindow(false)
                    .transparent().light(!open).apply();
        }

        SkinCompatManager.getInstance().loadSkin(theme, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // The night flag is recorded only on success, so a failed load leaves the stored
                // mode unchanged.
                NightMode.setNightMode(open);
            }

            @Override
            public void onFailed(String errorDesc) {
            }
        }, nightMode);
    }
}
