/*
 * Shows the profit of the portfolio marked current and lets the user switch it between two profit
 * modes, 1 and 2. In mode 1 it lists one row per visible asset plus a closing adjustment row, and
 * in mode 2 a single cost row. The portfolios LiveData from AssetFullscreenViewModel drives every
 * screen update through onProfitLoaded; tapping a mode only saves a record, and the change appears
 * when that LiveData emits again. Tapping an asset row runs ApiKeyRemover.reset on an IO thread,
 * with progress forwarded through a weakly held observer into a dialog. Back asks for confirmation
 * once the mode has changed or any row was tapped.
 */
package com.ixvimex.portfolio.ui.asset;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvario.util.Resource;
import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.database.room.PortfolioRecord2;
import com.ixvimex.portfolio.database.room.MultiPortfolioKeyInfo;
import com.ixvimex.portfolio.databinding.ProfitAdjustActBinding;
import com.ixvimex.portfolio.error.ErrorReporter;
import com.ixvimex.portfolio.exception.NetworkResponseException;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;
import com.ixvimex.portfolio.model.AssetViewModel;
import com.ixvimex.portfolio.model.importer.ApiKeyRemover;
import com.ixvimex.portfolio.model.importer.ImportProgressListener;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels;
import com.ixvimex.portfolio.ui.assets.AssetFullscreenViewModel;
import com.ixvimex.portfolio.ui.assets.ProfitAdjustAdapter;
import com.ixvimex.portfolio.ui.assets.ProfitAdjustItem;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import com.ixvimex.portfolio.ui.dialog.ImportProgressDialog;
import com.ixvimex.portfolio.ui.home.model.AssetData;
import com.ixvimex.portfolio.util.NumberFormatter;

import app.core.common.data.coin.CoinNameLocalizer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import skin.support.content.res.SkinCompatResources;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ProfitAdjustActivity extends BaseActivity {

  /**
   * Progress listener that holds the activity only through a WeakReference, so a long background
   * run does not keep a finished activity alive. After release the reference is cleared, and any
   * later progress is dropped because get() returns null.
   */
  public static final class WeakActivityObserver extends ImportProgressListener {

    public Reference<ProfitAdjustActivity> activityRef;

    public WeakActivityObserver(ProfitAdjustActivity context) {
      activityRef = new WeakReference<>(context);
    }

    @Override
    public void release() {
      if (activityRef != null) {
        activityRef.clear();
      }
      super.release();
    }

    @Override
    public void onImportProgress(@NonNull ImportProgressListener.Progress progress) {
      if (activityRef == null) {
        return;
      }

      ProfitAdjustActivity activity = activityRef.get();
      // Progress is passed on only while the activity still exists and isInactive reports false;
      // otherwise it is silently ignored.
      if ((activity != null) && (!activity.isInactive())) {
        // The progress fields current, total and part are passed in that order as direction,
        // reason and detail to setProgressMessage.
        forwardProgress(activity, progress.current, progress.total, progress.part);
      }
    }
  }

  /**
   * Both colours are read once, when the activity instance is built; a profit of zero or more
   * takes the up colour, a negative one the down colour.
   */
  public int positiveColor = PortfolioApplication.getInstance().getTradeColors().getUpColor();
  public int negativeColor = PortfolioApplication.getInstance().getTradeColors().getDownColor();

  public ProfitAdjustActBinding binding = null;

  /**
   * Current profit mode as loaded from the portfolio's type: 1 builds the per-asset list, 2 builds
   * the cost row.
   */
  public int mode = 0;
  public ProfitAdjustAdapter adapter = null;
  public AssetFullscreenViewModel viewModel = null;
  public Dialog dialog = null;

  /**
   * Counts asset-row taps, not finished imports; any tap makes back ask for confirmation.
   */
  public int editCount = 0;
  /**
   * The first non-zero mode seen in onProfitLoaded, kept so back can tell whether the mode changed
   * during this visit.
   */
  public int initialMode = 0;

  /**
   * Starts as an empty item and is replaced only by the portfolio marked current; if no item is
   * current, the previous value stays.
   */
  public PortfolioModels.PortfolioItem profitData = new PortfolioModels.PortfolioItem();
  @Nullable public ImportProgressDialog loadingDialog;

  public static void start(Context context) {
    Intent intent = new Intent(context, ProfitAdjustActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding must exist before initViews and observeViewModel, since both read views from it.
    binding = DataBindingUtil.setContentView(this, R.layout.profit_adjust_act);
    setupToolbar(binding.toolbarLayout.toolbar);
    // initViews creates the adapter before observeViewModel registers the observer whose builders
    // call adapter.setData. It also shows the progress HUD, which stays up until a successful
    // load.
    initViews();
    observeViewModel();
  }

  public double getProfitRatio() {
    if (profitData != null) {
      return profitData.ratio;
    }
    return 1;
  }

  public String formatProfit(String unit, double profit) {

    String value;
    // Sign and symbol depend on the unit. For Fiat only "+" is added and a negative number keeps
    // whatever sign NumberFormatter gives it. Any unit other than Fiat or BTC, null included,
    // takes the Ξ branch. Example: unit "BTC" with profit -0.5 gives "-" followed by "฿" and
    // NumberFormatter.format(0.5, 2).
    if (TextUtils.equals(unit, "Fiat")) {
      value = (Double.compare(profit, 0.0) < 0 ? "" : "+") + NumberFormatter.format(profit, 1);
    } else if (TextUtils.equals(unit, "BTC")) {
      value = (Double.compare(profit, 0) < 0 ? "-" : "+") + String.format("฿%s", NumberFormatter.format(Math.abs(profit), 2));
    } else {
      value = (Double.compare(profit, 0) < 0 ? "-" : "+") + String.format("Ξ%s", NumberFormatter.format(Math.abs(profit), 3));
    }
    return value;
  }

  public final void initViews() {
    binding.adjustModeLayout.setOnClickListener(this::onAdjustModeClick);
    binding.costModeLayout.setOnClickListener(this::onCostModeClick);
    adapter = new ProfitAdjustAdapter(this, this::onItemClick);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.setAdapter(adapter);
    getProgressHud().show();
  }

  public final void observeViewModel() {
    viewModel =
        ViewModelProviders.of(this).get(AssetFullscreenViewModel.class);
    viewModel.getPortfolios().observe(this, this::onProfitLoaded);

    AssetViewModel assetViewModel = ViewModelProviders.of(this).get(AssetViewModel.class);
    assetViewModel.getAssets().observe(this, data -> {
      if ((data != null) && (data.data == null)) {
      }
    });

    viewModel.getResultCode()
        .observe(this, this::onIntResult);
  }

  private void onAdjustModeClick(View view) {
    selectAdjustMode();
  }

  private void onCostModeClick(View view) {
    selectCostMode();
  }

  /**
   * The clicked view's tag must be a ProfitAdjustItem; the count rises before the import starts,
   * whatever its outcome.
   */
  private void onItemClick(View view) {
    editCount++;
    ProfitAdjustItem data = (ProfitAdjustItem) view.getTag();
    startAutoImport(data.marketName, data.key);
  }

  private void onProfitLoaded(Resource<List<PortfolioModels.PortfolioItem>> data) {
    if (data == null) return;

    // Only a successful load with data rebuilds the screen. A success without data just hides the
    // HUD, and any other status shows it again.
    if ((data.data != null) && (data.status == Status.SUCCESS)) {
      getProgressHud().dismiss();
      List<PortfolioModels.PortfolioItem> list = data.data;
      // The first item whose info is flagged current wins; later ones are ignored.
      for (PortfolioModels.PortfolioItem item : list) {
        if (item.info.isCurrent) {
          profitData = item;
          break;
        }
      }
      if ((profitData == null) || (profitData.portfolioInfo == null)) return;

      mode = profitData.portfolioInfo.type;
      // Example: the first load brings type 1, so initialMode becomes 1. After selectCostMode
      // saves type 2, the next load sets mode to 2 while initialMode stays 1, so back shows the
      // confirm dialog. A loaded mode of 0 leaves initialMode at 0 until a later load.
      if (initialMode == 0) {
        initialMode = mode;
      }
      if (mode == 1) {
        buildAdjustList();
      } else {
        // Any mode other than 1 lands here, but buildCostList does nothing unless the mode is 2,
        // so another value leaves the list as it was.
        buildCostList();
      }
    } else if (data.status == Status.SUCCESS) {
      getProgressHud().dismiss();
    } else {
      getProgressHud().show();
    }
  }

  private void onIntResult(Resource<Integer> resource) {
    int code = resource.data;
  }

  /**
   * Saves a new record with the profit mode (type) replaced and the other fields copied. Nothing on
   * screen changes here: mode and the list are only updated in onProfitLoaded.
   */
  public final void submitMode(int newMode) {
    if (profitData == null) return;

    if (profitData.portfolioInfo == null) return;

    MultiPortfolioWrapper.MPortfolioInfo mPortfolioInfo = profitData.portfolioInfo;
    PortfolioRecord2 portfolio = new PortfolioRecord2();
    portfolio.id = mPortfolioInfo.portfolioId;
    portfolio.name = mPortfolioInfo.name;
    portfolio.type = newMode;
    portfolio.costBasis = mPortfolioInfo.costBasis;
    portfolio.baseCurrency = mPortfolioInfo.baseCurrency;
    portfolio.amount = mPortfolioInfo.amount;
    portfolio.quoteCurrency = mPortfolioInfo.quoteCurrency;

    MultiPortfolioWrapper.getInstance().savePortfolioAsync(portfolio);
  }

  /**
   * Saves type 1, the value onProfitLoaded routes to buildAdjustList.
   */
  public void selectAdjustMode() {
    submitMode(1);
  }

  public void selectCostMode() {
    submitMode(2);
  }

  public final void setProgressMessage(int direction, int reason, int detail) {
    // Updates only an open dialog; an empty formatted text keeps the previous message.
    if ((loadingDialog != null) && (loadingDialog.isShowing())) {
      String content = ImportProgressListener.formatProgress(this, direction, reason, detail);
      if (TextUtils.isEmpty(content)) {
        return;
      }

      loadingDialog.updateMessage(content);
    }
  }

  @SuppressLint("CheckResult")
  public final void startAutoImport(final String marketName, String key) {
    // Any earlier progress dialog is closed first, so at most one is referenced; each run gets its
    // own new listener.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }

    loadingDialog = new ImportProgressDialog(this);
    loadingDialog.updateMessage(getString(R.string.import_auto_loading_message, marketName));
    loadingDialog.show();
    final ImportProgressListener listener = new WeakActivityObserver(this);
    // Everything in map, including the blocking database lookup in apiKeyOf, runs on the IO
    // scheduler. Results and errors are delivered on the main thread. The Disposable is not kept,
    // so the work runs to its end even if the screen finishes; both callbacks check isInactive
    // before touching the UI.
    Observable.just(0)
        .subscribeOn(Schedulers.io())
        .map(dummy -> {
          ApiKeyRemover remover = new ApiKeyRemover();
          remover.setProgressListener(listener);
          return remover.reset(apiKeyOf(key), true);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(code -> onImportResult(listener, marketName, code),
            e -> onImportError(listener, marketName, e));
  }

  private void onImportResult(ImportProgressListener listener, String marketName, Integer ret) throws Exception {
    // Released before the isInactive check, so the activity reference is cleared even when the
    // screen is gone.
    listener.release();
    if (isInactive()) {
      return;
    }

    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }

    // 0 logs a successful import, and -12 shows the dialog with the key-exists message. Any other
    // code throws from this onNext consumer, which RxJava 2 hands to the error consumer. Example:
    // ret 5 becomes "Unknown ErrorCode(5)", and onImportError then logs a failed import and shows
    // it through ErrorReporter.
    if (ret == 0) {
      WalletAnalytics.logAutoImport(marketName, true);
    } else if (-12 == ret) {
      AlertDialog.Builder builder = new AlertDialog.Builder(ProfitAdjustActivity.this);
      builder.setTitle(R.string.import_fail_dialog_title);
      builder.setMessage(R.string.import_fail_dialog_key_exist);
      builder.setPositiveButton(R.string.import_fail_dialog_button, (dialog, which) -> {});
      builder.show();
    } else {
      throw new NetworkResponseException(String.format(Locale.ENGLISH, "Unknown ErrorCode(%s)", String.valueOf(ret)));
    }
  }

  private void onImportError(ImportProgressListener listener, String marketName, Throwable e) throws Exception {
    listener.release();
    if (isInactive()) {
      return;
    }

    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }

    // Exceptions are logged as a failed import and shown to the user. Anything else is an Error or
    // another non-Exception Throwable, which Exceptions.propagate throws again, so the trailing
    // throw is never reached.
    if (e instanceof Exception) {
      WalletAnalytics.logAutoImport(marketName, false);
      Exception ex = (Exception) e;
      ErrorReporter.showError(this, marketName, ex, ErrorReporter.DEFAULT);
    } else {
      Exceptions.propagate(e);
      throw null;
    }
  }

  public final void buildAdjustList() {
    // With no assets the method returns before touching the list or the profit text, so both keep
    // their previous content.
    if ((profitData.assets == null) || profitData.assets.isEmpty()) {
      return;
    }

    if (mode == 1) {
      updateModeColors(1);
      int ethWalletCount = 0;
      int btcWalletCount = 0;
      List<ProfitAdjustItem> adapterData = new ArrayList<>();
      for (AssetData asset : profitData.assets) {
        // Hidden assets get no row and are not counted toward the wallet numbering.
        if (asset.isHidden()) {
          continue;
        }

        ProfitAdjustItem data = new ProfitAdjustItem();
        data.portfolioInfo = profitData.portfolioInfo;
        data.profitUnit = profitData.profitUnit;
        data.marketName = asset.asset.exchange;
        // Row value is the asset's current value minus the record's total cost; for example, a
        // value of 150 and a cost of 100 give 50.
        data.value = asset.asset.value - asset.record.totalCost;
        data.symbol = asset.asset.getSymbol();
        // Record keys must be decimal integer text, or parseInt throws NumberFormatException and
        // the whole list build fails.
        data.assetId = Integer.parseInt(asset.record.key);
        data.key = asset.record.key;
        data.type = 1;
        data.editable = true;
        List<MultiPortfolioKeyInfo> keys = profitData.portfolioInfo.keys;
        boolean hasKeyId = false;
        if (keys != null && !keys.isEmpty()) {
          // The first key entry of this asset decides
          for (MultiPortfolioKeyInfo k : profitData.portfolioInfo.keys) {
            if (k.keyId == data.assetId) {
              // Since the match requires keyId to equal assetId, hasKey is true only when a
              // matching key exists and the asset id is non-zero.
              hasKeyId = k.keyId != 0;
              break;
            }
          }
        }
        data.hasKey = hasKeyId;

        // Markets are tested by exact, case-sensitive name and in this order. The six named
        // markets never reach the balance-only check, and a "Wallet" that counts as balance-only
        // gets that description instead of the wallet one. A Wallet on any chain other than
        // ethereum or bitcoin keeps type 1 and no description.
        if (TextUtils.equals(data.marketName, "binance")) {
          data.description = getString(R.string.binance_desc);
          data.rightAction = getString(R.string.force_sync);
        } else if (TextUtils.equals(data.marketName, "huobi.pro")) {
          data.description = getString(R.string.huobi_desc);
          data.leftAction = getString(R.string.force_sync);
          data.rightAction = getString(R.string.add_transaction);
        } else if (TextUtils.equals(data.marketName, "indodax")) {
          data.description = getString(R.string.custom_market_desc, data.marketName);
          data.leftAction = getString(R.string.force_sync);
          data.rightAction = getString(R.string.add_transaction);
        } else if (TextUtils.equals(data.marketName, "bittrex")) {
          data.description = getString(R.string.bittrex_desc);
          data.rightAction = getString(R.string.add_transaction);
        } else if (TextUtils.equals(data.marketName, "cex.io")) {
          data.description = getString(R.string.cex_desc);
          data.leftAction = getString(R.string.force_sync);
          data.rightAction = getString(R.string.add_transaction);
        } else if (TextUtils.equals(data.marketName, "yobit")) {
          data.description = getString(R.string.yobit_desc);
          data.leftAction = getString(R.string.force_sync);
          data.rightAction = getString(R.string.add_transaction);
        } else if (PortfolioModels.isBalanceOnlyMarket(data.marketName, asset.record.type)) {
          data.description = getString(R.string.market_only_balance_desc);
          data.editable = false;
        } else if (TextUtils.equals(data.marketName, "Wallet")) {
          if (TextUtils.equals(asset.asset.chain, "ethereum")) {
            data.description = getString(R.string.eth_wallet_profit_desc);
            data.rightAction = getString(R.string.price_setting);
            // Wallet rows become type 2 with a fixed symbol, and the counts decide below whether
            // their labels get numbers.
            data.type = 2;
            data.symbol = "ETH";
            ethWalletCount++;
          } else if (TextUtils.equals(asset.asset.chain, "bitcoin")) {
            data.description = getString(R.string.btc_wallet_profit_desc);
            data.rightAction = getString(R.string.price_setting);
            data.type = 2;
            data.symbol = "BTC";
            btcWalletCount++;
          }
        } else {
          data.description = getString(R.string.market_desc_without_adjust, data.marketName);
        }

        adapterData.add(data);
      }

      adjustTypeLabel(adapterData, ethWalletCount > 1, btcWalletCount > 1);

      // A final adjustment row always closes the list; its value is the portfolio's cost basis,
      // and it is type 3 and not editable.
      ProfitAdjustItem adjust = new ProfitAdjustItem();
      adjust.marketName = "adjust";
      adjust.key = "adjust";
      adjust.portfolioInfo = profitData.portfolioInfo;
      adjust.value = adjust.portfolioInfo.costBasis;
      adjust.type = 3;
      adjust.rightAction = getString(R.string.adjust_edit);
      adjust.editable = false;
      adjust.description = getString(R.string.adjust_profit_desc);
      adapterData.add(adjust);
      adapter.setData(adapterData);

      // Double.compare orders -0.0 below 0.0 and NaN above every number, so -0.0 takes the
      // negative colour and NaN the positive one.
      int profitColor = Double.compare(profitData.profit, 0) >= 0 ? positiveColor : negativeColor;
      binding.profitText.setTextColor(profitColor);
      binding.profitText.setText(formatProfit(profitData.profitUnit, profitData.profit));
    }
  }

  /**
   * Unlike the mode-1 list, this runs even when the portfolio has no assets; its single type-4 row
   * shows the portfolio amount.
   */
  public final void buildCostList() {
    if (mode == 2) {
      updateModeColors(2);
      int profitColor = Double.compare(profitData.profit, 0) >= 0 ? positiveColor : negativeColor;
      binding.profitText.setTextColor(profitColor);
      binding.profitText.setText(formatProfit(profitData.profitUnit, profitData.profit));
      List<ProfitAdjustItem> adapterData = new ArrayList<>();
      ProfitAdjustItem data = new ProfitAdjustItem();
      data.marketName = "cost";
      data.key = "cost";
      data.portfolioInfo = profitData.portfolioInfo;
      data.editable = false;
      data.value = data.portfolioInfo.amount;
      data.type = 4;
      data.rightAction = getString(R.string.adjust_edit);
      data.description = getString(R.string.adjust_profit_desc);
      adapterData.add(data);
      adapter.setData(adapterData);
    }
  }

  /**
   * Only type-2 wallet rows get labels. They are numbered in a sorted copy, so the rows keep their
   * order in dataList, and since the copy holds the same objects the labels land on them.
   */
  public final void adjustTypeLabel(List<ProfitAdjustItem> dataList, boolean ethWalletMoreThanOne, boolean btcWalletMoreThanOne) {
    List<ProfitAdjustItem> tempSortedList = new ArrayList<>();
    for (ProfitAdjustItem data : dataList) {
      if (data.type == 2) {
        tempSortedList.add(data);
      }
    }

    // Keys are compared as strings, so "10" sorts before "9".
    Collections.sort(tempSortedList, (o1, o2) -> o1.key.compareTo(o2.key));

    // Numbering starts at 1: the first wallet of a chain gets the plain coin name and later ones
    // get " 2", " 3" and so on. Example: ETH rows with keys "12" and "7" give "12" the plain name
    // and "7" the name followed by "2". With a single wallet it always gets the plain name.
    int ethWalletIndex = 1;
    int btcWalletIndex = 1;
    for (ProfitAdjustItem data2 : tempSortedList) {
      if ((data2.type == 2) && (TextUtils.equals(data2.symbol, "ETH"))) {
        if (ethWalletMoreThanOne) {
          if (ethWalletIndex == 1) {
            data2.label = CoinNameLocalizer.getDisplayName("ethereum");
          } else {
            data2.label = String.format("%s %s", CoinNameLocalizer.getDisplayName("ethereum"), String.valueOf(ethWalletIndex));
          }
          ethWalletIndex++;
        } else {
          data2.label = CoinNameLocalizer.getDisplayName("ethereum");
        }
      } else if ((data2.type == 2) && (TextUtils.equals(data2.symbol, "BTC"))) {
        if (btcWalletMoreThanOne) {
          if (btcWalletIndex == 1) {
            data2.label = CoinNameLocalizer.getDisplayName("bitcoin");
          } else {
            data2.label = String.format("%s %s", CoinNameLocalizer.getDisplayName("bitcoin"), String.valueOf(btcWalletIndex));
          }
          btcWalletIndex++;
        } else {
          data2.label = CoinNameLocalizer.getDisplayName("bitcoin");
        }
      }
    }
  }

  public final void showConfirmDialog() {
    // Summarises the mode and profit before leaving; closing by touching outside is turned off, so
    // the user must pick a button.
    View view = LayoutInflater.from(this).inflate(R.layout.layout_profit_adjust_dialog, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(view);
    builder.setNegativeButton(getString(R.string.cancel_up), this::onCancelClicked);
    builder.setPositiveButton(getString(R.string.wallet_send_warning_confirm), this::onConfirmClicked);

    TextView profitModeText = view.findViewById(R.id.profit_mode);
    // The local mode string shadows the field, so the field is read as this.mode; any mode other
    // than 1 is shown as the cost mode.
    String mode = this.mode == 1 ? getString(R.string.adjust_mode) : getString(R.string.cost_mode);
    profitModeText.setText(Html.fromHtml(String.format("%s <b>%s</b>", getString(R.string.profit_adjust_mode), mode)));

    TextView profitValueText = view.findViewById(R.id.profit);
    String profitValue = null;
    if (TextUtils.equals(profitData.profitUnit, "Fiat")) {
      profitValue = NumberFormatter.format(profitData.profit, 1) + " " + CurrencyConfig.getCurrency();
    } else if (TextUtils.equals(profitData.profitUnit, "BTC")) {
      profitValue = NumberFormatter.format(profitData.profit, 2) + " BTC";
    } else if (TextUtils.equals(profitData.profitUnit, "ETH")) {
      profitValue = NumberFormatter.format(profitData.profit, 3) + " ETH";
    }
    profitValueText.setText(Html.fromHtml(String.format("%s <b>%s</b>", getString(R.string.profit_adjust_profit), profitValue)));

    dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  private void onCancelClicked(DialogInterface dialog, int which) {
    if (this.dialog != null) this.dialog.dismiss();
  }

  /**
   * Calls the superclass back handler directly, so the overriding onBackPressed does not show this
   * dialog again.
   */
  private void onConfirmClicked(DialogInterface dialog, int which) {
    if (this.dialog != null) this.dialog.dismiss();
    super.onBackPressed();
  }

  /**
   * The chosen mode gets the active background, accent text and a visible indicator, and the other
   * gets the inactive styles; a value other than 1 or 2 would leave both inactive.
   */
  public final void updateModeColors(int selectedMode) {
    int activeBg = SkinCompatResources.getColor(this, R.color.colorBackground);
    int inactiveBg = SkinCompatResources.getColor(this, R.color.windowBackground2);
    int activeText = SkinCompatResources.getColor(this, R.color.colorTextAccent);
    int inactiveText = SkinCompatResources.getColor(this, R.color.colorText);

    binding.adjustModeLayout.setBackgroundColor(selectedMode == 1 ? activeBg : inactiveBg);
    binding.adjustModeText.setTextColor(selectedMode == 1 ? activeText : inactiveText);
    binding.adjustModeIndicator.setVisibility(selectedMode == 1 ? View.VISIBLE : View.INVISIBLE);

    binding.costModeLayout.setBackgroundColor(selectedMode == 2 ? activeBg : inactiveBg);
    binding.costModeText.setTextColor(selectedMode == 2 ? activeText : inactiveText);
    binding.costModeIndicator.setVisibility(selectedMode == 2 ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void onBackPressed() {
    // Leaving asks for confirmation when the mode differs from the first one loaded or any asset
    // row was tapped; otherwise back proceeds at once.
    if ((initialMode != mode) || (editCount > 0)) {
      showConfirmDialog();
    } else {
      super.onBackPressed();
    }
  }

  public static void forwardProgress(ProfitAdjustActivity activity, int direction, int reason, int detail) {
    activity.setProgressMessage(direction, reason, detail);
  }

  /** The API key of the key with that row id (the rows carry row ids); blocking. */
  private static String apiKeyOf(String keyId) {
    // Scans every stored key row linearly; this runs inside the map step, so it is off the main
    // thread, and it returns null when no row matches.
    for (com.ixvimex.portfolio.database.room.ApiKeyInfo info : PortfolioApplication.getInstance().getDatabase().apiKeyDao().getAll()) {
      // Ids are matched by their decimal text, so a keyId of "007" would not match id 7.
      if (String.valueOf(info.id).equals(keyId)) return info.apiKey;
    }
    return null;
  }
}
