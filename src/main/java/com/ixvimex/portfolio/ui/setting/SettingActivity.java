/*
 * Main settings screen: a RecyclerView of rows, each a SettingItem tagged with an integer type.
 * The rows are built once in initItems and dispatched by type, in onItemClick for plain rows and
 * in onItemSwitchChanged for toggles. Plain rows open dialogs or other screens; toggles switch
 * night mode, the Chinese color scheme and the watermark. A language change saves a preference and
 * calls ActivityNavigator.restart on an RxJava io thread. A time zone change first removes stored
 * API keys, then relaunches MainActivity in a new task and ends the process. The result from the
 * portfolio setting screen is passed on to this screen's caller.
 */
package com.ixvimex.portfolio.ui.setting;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.CandlestickSettingActivity;
import com.ixvimex.portfolio.MainActivity;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.PortfolioSettingActivity;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.alert.AlertHomeActivity;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.push.MessagePushHandler;
import com.ixvimex.portfolio.react.RNThemeModule;
import com.ixvimex.portfolio.react.ReactInstanceHolder;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.model.importer.ApiKeyRemover;
import app.common.core.helper.NavigationHelper;
import app.common.core.navigation.ActivityNavigator;
import app.common.core.push.PushSupport;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.common.core.ui.settinglist.SettingAdapter;
import app.common.core.ui.settinglist.SettingItem;
import app.common.core.ui.settinglist.SwitchSettingItem;
import app.common.core.ui.settings.LandingPages;
import app.locale.LocaleManager;
import app.theme.NightMode;
import app.common.core.ui.settings.locale.TimeZoneManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public final class SettingActivity extends BaseActivity {

  public SettingAdapter adapter;

  public KProgressHUD progressHud;

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_setting);
    // This binds the @BindView fields through SettingActivity_ViewBinding, so recyclerView is set
    // before initViews uses it.
    ButterKnife.bind(this);
    initViews();
    initItems();
  }

  public final void initViews() {
    // The HUD is not cancellable, so the user cannot dismiss it while the time zone work runs.
    progressHud = KProgressHUD.create(this);
    progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setLabel(getString(R.string.loading_wait))
        .setCancellable(false)
        .setAnimationSpeed(2)
        .setDimAmount(0.5f);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(view -> onBackClick(view));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    adapter = new SettingAdapter();
    // Both listeners pass the adapter position. The handlers look up the item and switch on its
    // type rather than its position, so rows can be added or left out without changing the
    // dispatch.
    adapter.setOnItemClickListener((v, position) -> onItemClick(v, position));
    adapter.setOnSwitchChangedListener((buttonView, isChecked, position) -> onItemSwitchChanged(buttonView, isChecked, position));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
  }

  public final void initItems() {
    List<SettingItem> items = new ArrayList<>();

    // Language setting.
    SettingItem item = new SettingItem(1);
    item.setIcon(R.mipmap.ic_setting_language);
    item.setTitle(getString(R.string.setting_language_title));
    items.add(item);

    // Currency setting.
    item = new SettingItem(2);
    item.setIcon(R.mipmap.ic_setting_currency);
    item.setTitle(getString(R.string.setting_currency_title));
    items.add(item);

    // Portfolio setting.
    item = new SettingItem(3);
    item.setIcon(R.mipmap.ic_setting_portfolio);
    item.setTitle(getString(R.string.setting_portfolio));
    items.add(item);

    // Main landing setting.
    item = new SettingItem(4);
    item.setIcon(R.mipmap.ic_setting_landing);
    item.setTitle(getString(R.string.setting_main_landing_title));
    items.add(item);

    // Timezone setting.
    item = new SettingItem(5);
    item.setIcon(R.mipmap.ic_setting_timezone);
    item.setTitle(getString(R.string.setting_timezone_title));
    // The subtitle shows the zone id currently stored by TimeZoneManager, the same value
    // showTimeZoneDialog compares with the device default.
    item.setSubtitle(getString(R.string.setting_timezone_subtitle, TimeZoneManager.getTimeZoneId()));
    items.add(item);

    // Message push and alerts.
    if (PushSupport.isSupported()) {
      item = new SettingItem(6);
      item.setIcon(R.mipmap.ic_setting_msgpush);
      item.setTitle(getString(R.string.notification_setting));
      items.add(item);
    }

    // Candlestick setting.
    item = new SettingItem(13);
    item.setIcon(R.mipmap.ic_setting_candlestick);
    item.setTitle(getString(R.string.candlestick_setting));
    items.add(item);

    // Night mode setting.
    SwitchSettingItem switchItem = new SwitchSettingItem(11);
    switchItem.setIcon(R.mipmap.ic_setting_nightmode);
    switchItem.setTitle(getString(R.string.setting_night_model));
    // Night mode counts as on whenever a skin name is stored; setNightMode loads "night" to turn
    // it on and an empty name to turn it off.
    boolean on = !TextUtils.isEmpty(SkinPreference.getInstance().getSkinName());
    switchItem.setChecked(on);
    items.add(switchItem);

    // Setting for change color toggle.
    if (LocaleManager.getInstance().isChinese()) {
      switchItem = new SwitchSettingItem(12);
      switchItem.setIcon(R.mipmap.ic_setting_change_color);
      switchItem.setTitle(getString(R.string.setting_change_color_cn));
      on = PreferenceUtils.getBoolean("key_change_color_cn");
      switchItem.setChecked(on);
      items.add(switchItem);
    }

    // Date format setting.
    item = new SettingItem(14);
    item.setIcon(R.mipmap.ic_setting_date_format);
    item.setTitle(getString(R.string.setting_date_format));
    items.add(item);

    // Setting for watermark.
    switchItem = new SwitchSettingItem(15);
    switchItem.setIcon(R.mipmap.ic_setting_watermark);
    switchItem.setTitle(getString(R.string.setting_watermark));
    switchItem.setChecked(PreferenceUtils.isWatermarkEnabled());
    items.add(switchItem);

    // Show items.
    adapter.setItems(items);
  }

  private void onBackClick(@SuppressWarnings("unused") View v) {
    onBackPressed();
  }

  private void onItemClick(@SuppressWarnings("unused") View v, int position) {
    SettingItem item = adapter.getItem(position);
    switch (item.getType()) {
      case 1:
        showLanguageDialog();
        return;

        // Currency setting.
      case 2:
        Intent intent =
            new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("bupf://app.example/page/exchange_rate?isSetting=true"));
        // The currency screen is reached through a deep link with isSetting=true. Adding the
        // package name as a category means only activities whose filter declares that category can
        // match.
        intent.addCategory(getPackageName());
        ActivityNavigator.startActivitySafely(this, intent);
        return;

        // Portfolio setting.
      case 3:
        openPortfolioSetting();
        return;

        // Main landing setting.
      case 4:
        showLandingDialog();
        return;

        // Timezone setting.
      case 5:
        showTimeZoneDialog();
        return;

        // Message push and alerts.
      case 6:
        openAlerts();
        return;

        // Candlestick setting.
      case 13:
        CandlestickSettingActivity.start(this);
        return;

        // Date format setting.
      case 14:
        NavigationHelper.openDateFormatSetting(this);
        return;

      default:
        return;
    }
  }

  private void onItemSwitchChanged(CompoundButton buttonView, boolean isChecked, int position) {
    SettingItem item = adapter.getItem(position);
    switch (item.getType()) {
      // Message push and alerts.
      case 10:
        setMessagePushEnabled(isChecked);
        break;

        // Night mode setting.
      case 11:
        setNightMode(isChecked);
        break;

        // Setting for change color toggle.
      case 12:
        setChangeColorCn(isChecked);
        break;

        // Setting for watermark.
      case 15:
        PreferenceUtils.setWatermarkEnabled(isChecked);
        break;

      default:
        break;
    }

    // The new state is stored in the item as well as shown by the view, so a rebound row shows the
    // current value. The cast requires that only switch rows raise this callback.
    SwitchSettingItem switchItem = (SwitchSettingItem) item;
    switchItem.setChecked(isChecked);
  }

  public final void showLanguageDialog() {
    final Pair[] locales = LocaleManager.getSupportedLocales(this);
    String currentLang = LocaleManager.getInstance().getLocaleInfo().tag;

    // cursor stays -1 when the current tag matches no supported locale, and then the dialog shows
    // no preselected choice.
    int cursor = -1;
    for (int i = 0; i < locales.length; i++) {
      // Each pair holds the locale tag in first and its display label in second.
      if (TextUtils.equals((String) locales[i].first, currentLang)) {
        cursor = i;
        break;
      }
    }

    String[] items = new String[locales.length];
    for (int i = 0; i < locales.length; i++) {
      items[i] = (String) locales[i].second;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.setting_language_dlg_title);
    builder.setSingleChoiceItems(items, cursor, (dialog, position) -> onLanguageSelected(locales, dialog, position));
    builder.setPositiveButton(R.string.cancel, null);
    builder.create().show();
  }

  private void onLanguageSelected(Pair[] locales, DialogInterface dialog, int which) {
    // The chosen tag goes to setLocale, which saves it and restarts off the main thread; the
    // dialog is dismissed right away.
    String selected = (String) locales[which].first;
    setLocale(selected);
    dialog.dismiss();
  }

  public final void openAlerts() {
    Intent alert = new Intent(this, AlertHomeActivity.class);
    startActivity(alert);
  }

  public final void openPortfolioSetting() {
    Intent intent = new Intent(this, PortfolioSettingActivity.class);
    // onActivityResult matches request code 10001 to pass this screen's result on to the caller.
    startActivityForResult(intent, 10001);
  }

  public final void showTimeZoneDialog() {
    String tzID1 = TimeZoneManager.getTimeZoneId();
    TimeZone timeZone = TimeZone.getDefault();
    String tzID2 = timeZone.getID();

    // When the stored zone already equals the device zone there is nothing to switch to, so only a
    // toast is shown.
    if (TextUtils.equals(tzID1, tzID2)) {
      showToast(R.string.setting_timezone_toast_same, 1);
      return;
    }

    new AlertDialog.Builder(this)
        .setTitle(R.string.setting_timezone_title)
        .setMessage(getString(R.string.setting_timezone_dlg_message, tzID1, tzID2))
        .setNegativeButton(R.string.cancel_up, null)
        .setPositiveButton(R.string.continue_up, (dialog, which) -> onTimeZoneConfirmed(tzID2, dialog, which))
        .show();
  }

  private void onTimeZoneConfirmed(String tzID2, DialogInterface dialog, int which) {
    // The work moves to an io thread because it reads the database and removes keys, and the HUD
    // covers the screen meanwhile.
    progressHud.show();
    Observable.just(0)
        .subscribeOn(Schedulers.io())
        .subscribe(i -> resetAndRestart(tzID2, i));
  }

  private void resetAndRestart(String tzID2, Integer i) throws Exception {
    List<ApiKeyInfo> apiKeyInfos = PortfolioApplication.getInstance().getDatabase().apiKeyDao().getAll();
    if (apiKeyInfos != null && !apiKeyInfos.isEmpty()) {
      for (ApiKeyInfo apiKeyInfo : apiKeyInfos) {
        try {
          ApiKeyRemover keyRemover = new ApiKeyRemover();
          // Each key is removed separately, with the new zone id passed in. A failure for one key
          // is ignored, so the remaining keys are still processed.
          keyRemover.remove(apiKeyInfo.apiKey, tzID2);
        } catch (Exception e) {
        }
      }
    }

    // The new zone is stored before the relaunch so that the new MainActivity task reads it.
    TimeZoneManager.setTimeZoneId(tzID2, true);

    Intent intent = new Intent(this, MainActivity.class);
    // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task and drops every
    // activity of the old task. Ending the process afterwards discards the in-memory state from
    // before the change.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);

    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(0);
  }

  public final void setMessagePushEnabled(boolean enabled) {
    MessagePushHandler.setPushSwitch("uri_message", enabled);
  }

  public final void setNightMode(boolean enabled) {
    String skinResType;
    int annotateType = 0;
    WalletAnalytics.trackNightMode(enabled);
    // The skin name and the numeric load mode are passed together to loadSkin. The empty name is
    // the off state that initItems checks for.
    if (enabled) {
      skinResType = "night";
      annotateType = 2;
    } else {
      skinResType = "";
      annotateType = 0;
    }
    SkinCompatManager skinManager = SkinCompatManager.getInstance();
    skinManager.loadSkin(skinResType, new SkinCompatManager.SkinLoaderListener() {
      @Override
      public void onSuccess() {
        // After a successful load, NightMode is set from its own current reading and the activity
        // is recreated to apply the new resources. A failed load changes nothing here.
        NightMode.setNightMode(NightMode.isNightMode());
        recreate();
      }

      @Override
      public void onFailed(String reason) {
      }

      @Override
      public void onStart() {
      }
    }, annotateType);
    ReactInstanceHolder reactInstanceHolder = ReactInstanceHolder.INSTANCE;
    ReactContext reactContext = reactInstanceHolder.getReactInstance().getCurrentReactContext();
    // React Native screens hear of the theme change only when a React context exists. The event is
    // sent from this method directly, not from the onSuccess callback.
    if (reactContext != null) {
      reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(RNThemeModule.THEME_CHANGED_EVENT, enabled ? RNThemeModule.THEME_DARK : RNThemeModule.THEME_NORMAL);
    }
  }

  public final void setChangeColorCn(boolean enabled) {
    PreferenceUtils.putBoolean("key_change_color_cn", enabled);
    // The preference is written before the restart, so the restarted screens read the new value.
    ActivityNavigator.restart(this);
  }

  @SuppressLint("CheckResult")
  public final void setLocale(final String lang) {
    Observable.just(0)
        .subscribeOn(Schedulers.io())
        .subscribe(i -> applyLocale(lang, i));
  }

  private void applyLocale(String lang, Integer i) throws Exception {
    // Choosing the language already in use does nothing. Otherwise the tag is saved under
    // setting_locale and the app restarts to load it.
    if (!TextUtils.equals(lang, LocaleManager.getInstance().getLocaleInfo().tag)) {
      PreferenceUtils.putString("setting_locale", lang);
      ActivityNavigator.restart(this);
    }
  }

  public final void showLandingDialog() {
    int[] ids = LandingPages.getPageIds();
    String[] items = new String[ids.length];
    for (int i = 0; i < ids.length; i++) {
      int id = ids[i];
      items[i] = getString(LandingPages.getTitleRes(id));
    }

    int checkedItem = LandingPages.getCurrentPage();
    int cursor = -1;
    for (int i = 0; i < ids.length; i++) {
      if (checkedItem == ids[i]) {
        cursor = i;
        break;
      }
    }
    // If the stored page is not among the ids, the first entry is preselected. For example, ids
    // {3, 7, 9} with a current page of 7 give cursor 1, and a current page of 5 gives 0.
    cursor = cursor == -1 ? 0 : cursor;

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.setting_main_landing_title);
    builder.setSingleChoiceItems(items, cursor, (dialog, which) -> {
      // The dialog reports a list index, so it is mapped back to a page id before being stored.
      which = ids[which];
      LandingPages.setCurrentPage(which);
      dialog.dismiss();
    });
    builder.setPositiveButton(R.string.cancel, null);
    builder.create().show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (10001 == requestCode) {
      // The result reuses the intent that started this screen, or a new one if there is none, and
      // adds key_change=change_switch. RESULT_OK is set whatever the portfolio screen returned.
      Intent intent = getIntent();
      if (intent == null) {
        intent = new Intent();
      }
      intent.putExtra("key_change", "change_switch");
      setResult(RESULT_OK, intent);
    }
  }
}
