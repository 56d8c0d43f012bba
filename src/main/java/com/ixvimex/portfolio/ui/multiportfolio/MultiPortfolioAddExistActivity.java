/*
 * Shows the assets of the portfolio flagged current as a checklist, so the user can pick which
 * ones go into a multi-portfolio, then saves the choice and returns. The caller passes a portfolio
 * id and an MPortfolioInfo; an id of -1, or no id at all, means a new portfolio is created from
 * the chosen keys. onCreate sets up the list and adapter first, then starts observing portfolios.
 * Their assets are merged by key, labelled and handed to the adapter, with keys already in the
 * passed portfolio pre-selected. The confirm button writes through MultiPortfolioWrapper off the
 * main thread and finishes with the resulting id.
 */
package com.ixvimex.portfolio.ui.multiportfolio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.databinding.AddExistAssetActBinding;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels.PortfolioItem;
import app.core.common.data.coin.CoinNameLocalizer;
import com.ixvimex.portfolio.ui.assets.AssetFullscreenViewModel;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import com.ixvimex.portfolio.ui.home.model.AssetData;
import com.ixvimex.portfolio.ui.multiportfolio.ExistAssetAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPortfolioAddExistActivity extends BaseActivity {

  /**
   * Assigned in onCreate before setupViews reads the recycler view and confirm button from it.
   */
  public AddExistAssetActBinding binding = null;
  public AssetFullscreenViewModel viewModel = null;
  /**
   * Created in setupViews before initViewModel starts observing, since the load handler writes
   * items into it; confirmSelection later reads its selected and removed keys.
   */
  public ExistAssetAdapter adapter = null;

  /**
   * Starts the screen without asking for a result. The id and portfolio go into the "id" and
   * "data" extras that confirmSelection and buildAssetItems read back.
   */
  public static void launch(Activity activity, MultiPortfolioWrapper.MPortfolioInfo portfolio, int portfolioId) {
    Intent intent = new Intent(activity, MultiPortfolioAddExistActivity.class);
    intent.putExtra("id", portfolioId);
    intent.putExtra("data", portfolio);
    activity.startActivity(intent);
  }

  /**
   * Uses the same extras as launch, but the caller receives what setResultAndFinish sets through
   * onActivityResult with requestCode.
   */
  public static void launchForResult(Activity activity, MultiPortfolioWrapper.MPortfolioInfo portfolio, int requestCode, int portfolioId) {
    Intent intent = new Intent(activity, MultiPortfolioAddExistActivity.class);
    intent.putExtra("id", portfolioId);
    intent.putExtra("data", portfolio);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.add_exist_asset_act);

    setupToolbar(binding.toolbarLayout.toolbar);

    // setupViews must run before initViewModel because the load handler fills the adapter created
    // there.
    setupViews();
    initViewModel();
  }

  @SuppressLint("CheckResult")
  public final void setupViews() {
    adapter = new ExistAssetAdapter(this);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.setAdapter(adapter);
    binding.confirmButton.setOnClickListener(this::confirmSelection);
  }

  /**
   * Snapshots the adapter's key lists on the main thread, then does the writes on an io thread and
   * delivers the id back on the main thread. With id 3, selected keys go into portfolio 3, removed
   * keys are deleted from it and 3 is returned. An error from the wrapper is shown as a toast and
   * the screen stays open.
   */
  private void confirmSelection(View view) {
    final List selectedKeys = adapter.getSelectedKeys();
    final List removedKeys = adapter.getRemovedKeys();
    // -1 is the default when no "id" extra was passed, and it selects the create path below.
    final int id = getIntent().getIntExtra("id", -1);
    Observable.just(0)
        .subscribeOn(Schedulers.io())
        .map(v -> {
          // With no selection on the create path, -1 is returned and no portfolio is made.
          // Otherwise the new portfolio's id is returned.
          if (id < 0) {
            if (null != selectedKeys && !selectedKeys.isEmpty()) {
              return MultiPortfolioWrapper.getInstance().createPortfolioWithKeys(selectedKeys);
            }
            return -1;
          } else {
            // On the edit path the selected list is passed even when empty; only the create path
            // checks for an empty selection.
            MultiPortfolioWrapper.getInstance().addKeysToPortfolio(selectedKeys, id);
            MultiPortfolioWrapper.getInstance().deleteKeys(removedKeys, id);
            return id;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onResultSaved,
            e -> Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
  }

  /**
   * Passes the id straight through, including -1 when nothing was created.
   */
  private void onResultSaved(final Integer id) throws Exception {
    setResultAndFinish(id);
  }

  /**
   * Reuses the launching intent, so its "id" and "data" extras go back to the caller along with
   * "result" (the saved or created id, or -1) and "type", which is always "exist".
   */
  public final void setResultAndFinish(int id) {
    Intent intent = getIntent();

    if (null == intent) {
      intent = new Intent();
    }

    intent.putExtra("result", id);
    intent.putExtra("type", "exist");
    setResult(RESULT_OK, intent);
    finish();
  }

  public final void initViewModel() {
    viewModel = ViewModelProviders.of(this).get(AssetFullscreenViewModel.class);

    // The HUD is shown before observing, and handleLoadResult dismisses it only on SUCCESS.
    getProgressHud().show();

    viewModel.getPortfolios().observe(this, this::handleLoadResult);
  }

  /**
   * Only the first portfolio flagged current (the main one) supplies the list. SUCCESS with null data just hides
   * the spinner, and any other status keeps it showing.
   */
  private void handleLoadResult(Resource<List<PortfolioItem>> r) {
    if (null == r) {
      return;
    }

    if (null != r.data && r.status == Status.SUCCESS) {
      getProgressHud().dismiss();

      for (PortfolioItem portfolio : r.data) {
        // The loop stops at the first match. If no portfolio is flagged current, setItems is not
        // called and the adapter keeps what it had.
        if (portfolio.info.isCurrent) {
          List<ExistAssetItem> items = buildAssetItems(portfolio);
          adapter.setItems(items);
          break;
        }
      }
    } else if (r.status == Status.SUCCESS) {
      getProgressHud().dismiss();
    } else {
      getProgressHud().show();
    }
  }

  /**
   * Pre-selection comes from the "data" portfolio: an item is selected when that portfolio has key
   * info for the asset's key, and stays unselected when no portfolio was passed. Hidden assets are
   * dropped. The returned order follows the HashMap, not the order of portfolio.assets.
   */
  public final List<ExistAssetItem> buildAssetItems(PortfolioItem portfolio) {

    final MultiPortfolioWrapper.MPortfolioInfo mPortfolio = getIntent().getParcelableExtra("data");

    // Assets sharing the same key are merged into one item.
    Map<String, ExistAssetItem> existingAssetItems = new HashMap<>();
    final List<AssetData> assets = portfolio.assets;
    if (null != assets) {
      for (AssetData asset : assets) {
        if (asset.isHidden()) {
          continue;
        }

        ExistAssetItem item = existingAssetItems.get(asset.record.key);
        if (null == item) {
          item = new ExistAssetItem();
          item.asset = asset;
          if (null != mPortfolio) {
            // The key is parsed as a decimal int here, so a key that is not a number throws
            // NumberFormatException out of this method.
            item.selected = null != mPortfolio.findKeyInfo(Integer.parseInt(asset.record.key));
          }
          existingAssetItems.put(asset.record.key, item);
        } else {
          // The sums are added into the record of the first asset seen for the key. For example,
          // amounts 2 and 3 under key "7" leave one item whose record amount is 5.
          item.asset.record.amount += asset.record.amount;
          item.asset.record.totalValue += asset.record.totalValue;
          item.asset.record.totalCost += asset.record.totalCost;
        }
      }
    }

    List<ExistAssetItem> items = new ArrayList<>();
    items.addAll(existingAssetItems.values());

    assignLabels(items);

    return items;
  }

  /**
   * Labels the items in two passes. The first counts bitcoin and ethereum wallets (source
   * "Wallet") and non-wallet items per source. The second uses those counts to decide whether a
   * running number is needed to tell items apart.
   */
  public final void assignLabels(List<ExistAssetItem> items) {
    Map<String, Integer> typeMapSize = new HashMap<>();
    Map<String, Integer> typeMapIndex = new HashMap<>();

    int bitcoinWallets = 0;
    int ethereumWallets = 0;

    for (ExistAssetItem item : items) {
      if (TextUtils.equals(item.asset.record.source, "Wallet")) {
        if (TextUtils.equals(item.asset.record.coinId, "bitcoin")) {
          bitcoinWallets += 1;
        }
        if (TextUtils.equals(item.asset.record.coinId, "ethereum")) {
          ethereumWallets += 1;
        }
      } else {
        // Hidden items do not count toward their source's total.
        if (item.asset.isHidden()) {
          continue;
        }
        final Integer number = typeMapSize.get(item.asset.record.source);
        if (null == number) {
          typeMapSize.put(item.asset.record.source, 1);
        } else {
          typeMapSize.put(item.asset.record.source, number + 1);
        }
      }
    }

    int bitcoinWalletLabelIndex = 1;
    int ethereumWalletLabelIndex = 1;

    for (ExistAssetItem item : items) {
      // Type 0 is an API asset, 1 a manual one, anything else a wallet.
      if (0 == item.asset.record.type) {
        final Integer number = typeMapSize.get(item.asset.record.source);
        // The count covers every non-Wallet item of the source, whatever its type. A source with
        // more than one item is numbered from 1 in list order: two API items from source "X"
        // become "X 1(<api text>)" and "X 2(<api text>)", with the text taken from
        // R.string.asset_type_api.
        if (null != number && number > 1) {
          Integer idx = typeMapIndex.get(item.asset.record.source);
          if (null == idx) {
            idx = 1;
            String format = PortfolioApplication.getInstance().getString(R.string.asset_type_api);
            item.label = String.format("%s %s(%s)", item.asset.record.source, String.valueOf(idx), format);
            typeMapIndex.put(item.asset.record.source, idx + 1);
          } else {
            String format = PortfolioApplication.getInstance().getString(R.string.asset_type_api);
            item.label = String.format("%s %s(%s)", item.asset.record.source, String.valueOf(idx), format);
            typeMapIndex.put(item.asset.record.source, idx + 1);
          }
        } else {
          // The source's only counted item gets no number, e.g. "X(<api text>)".
          String format = PortfolioApplication.getInstance().getString(R.string.asset_type_api);
          item.label = String.format("%s(%s)", item.asset.record.source, format);
        }
      } else if (1 == item.asset.record.type) {
        // Manual items are never numbered.
        String format = PortfolioApplication.getInstance().getString(R.string.asset_type_manual);
        item.label = String.format("%s(%s)", item.asset.record.source, format);
      } else {
        String typeName = PortfolioApplication.getInstance().getString(R.string.asset_type_wallet);
        String name = null;

        // Bitcoin and ethereum wallets get a running number unless the first pass counted exactly
        // 1, which gives the bare display name. A count of 0, possible when the item's source is
        // not "Wallet", also takes the numbered branch. Other coins use their display name with no
        // number.
        if (TextUtils.equals(item.asset.record.coinId, "bitcoin")) {
          if (bitcoinWallets == 1) {
            name = CoinNameLocalizer.getDisplayName("bitcoin");
          } else {
            name = String.format("%s %s", CoinNameLocalizer.getDisplayName("bitcoin"), String.valueOf(bitcoinWalletLabelIndex));
            bitcoinWalletLabelIndex += 1;
          }
        } else {
          if (TextUtils.equals(item.asset.record.coinId, "ethereum")) {
            if (ethereumWallets == 1) {
              name = CoinNameLocalizer.getDisplayName("ethereum");
            } else {
              name = String.format("%s %s", CoinNameLocalizer.getDisplayName("ethereum"), String.valueOf(ethereumWalletLabelIndex));
              ethereumWalletLabelIndex += 1;
            }
          } else {
            name = CoinNameLocalizer.getDisplayName(item.asset.record.coinId);
          }
        }

        // Wallet labels read as the name followed by the R.string.asset_type_wallet text in
        // parentheses, e.g. "<display name> 2(<wallet text>)".
        item.label = String.format("%s(%s)", name, typeName);
      }
    }
  }

  /**
   * One checklist row: the asset (merged when several share a key), its label from assignLabels,
   * and whether its key is already in the passed portfolio.
   */
  public static class ExistAssetItem {
    public AssetData asset;
    public String label;
    public boolean selected;
  }
}
