/*
 * Binds the rows MultiPortfolioActivity builds: type-1 rows become portfolio cards, any other type
 * becomes the add button. A card shows value, profit, a change figure picked by a stored
 * preference, and up to three exchange icons and three coin icons ranked by value. Tapping a card
 * body or a popup menu entry routes through performAction, which switches the main portfolio and
 * finishes the activity, opens the add-existing screen, shows a rename dialog, or confirms
 * deletion. The activity is held through a WeakReference, and pendingEditId, set by the activity
 * after an add, makes the next bind of that portfolio's card open the rename dialog once.
 */
package com.ixvimex.portfolio.ui.multiportfolio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;

import com.ixvimex.portfolio.database.room.PortfolioRecord2;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.databinding.MultiPortfolioItemBinding;
import com.ixvimex.portfolio.databinding.MultiPortfolioBottomBinding;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels;
import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.ui.home.model.AssetData;
import app.util.CoinImageLoader;
import app.util.DisplayUtils;
import app.util.AmountFormatter;
import app.core.common.widget.recycler.BaseRecyclerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MultiPortfolioAdapter extends BaseRecyclerAdapter<MultiPortfolioActivity.AdapterRow, BaseRecyclerAdapter.BaseViewHolder> {
    /**
     * The four popup menu entries; tapping a card body also uses enumSwitch.
     */
    public enum Action {
        enumSwitch,
        enumAdd,
        enumEdit,
        enumDelete
    }

    /**
     * Read once in the constructor: 0 shows the 24h change, any other value shows today's profit
     * difference; a later change to the preference is seen only by a new adapter.
     */
    public int assetChangeType = 0;

    /**
     * -1 means nothing pending; only ids above 0 trigger the rename dialog.
     */
    public int pendingEditId = -1;

    /**
     * get() may return null once the activity is gone; onSwitchLoaded checks for that before
     * finishing.
     */
    public WeakReference<MultiPortfolioActivity> activityRef = null;

    public MultiPortfolioAdapter(MultiPortfolioActivity activity) {
        super();
        activityRef = new WeakReference<>(activity);

        assetChangeType = PreferenceUtils.getInt("key_setting_asset_change_type", 0);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is row.type from getItemViewType: 1 is a portfolio card, any other value the
        // bottom add row.
        if (viewType == 1) {
            return new BaseViewHolder(inflateBinding(parent, R.layout.multi_portolio_item));
        } else {
            return new BaseViewHolder(inflateBinding(parent, R.layout.multi_portolio_item_bottom));
        }
    }

    /**
     * Takes effect only when a card with this id is next bound.
     */
    public void setPendingEditId(int id) {
        pendingEditId = id;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final MultiPortfolioActivity.AdapterRow row = getItem(position);

        if (row.type == 1) {
            MultiPortfolioItemBinding b = (MultiPortfolioItemBinding)holder.binding;

            // Reset on every bind because holders are recycled and a selected card leaves the
            // accent color behind.
            b.nameText.setTextColor(PortfolioApplication.getInstance().getResources().getColor(R.color.colorText));
            b.nameText.setText(row.info.portfolioInfo.name);

            // Zero counts as a rise in both branches, since the comparison is >= 0.
            if (assetChangeType == 0) {
                if (Double.compare(row.info.change24h, 0.0) >= 0) {
                    b.changeText.setTextColor(PortfolioApplication.getInstance().getTradeColors().getUpColor());
                } else {
                    b.changeText.setTextColor(PortfolioApplication.getInstance().getTradeColors().getDownColor());
                }

                b.changeLabel.setText(PortfolioApplication.getInstance().getString(R.string._24h_change));
                b.changeText.setText(AmountFormatter.format(row.info.currency, row.info.change24h, true, true));
            } else {
                // Example: profit 120 and previousProfit 100 give +20, shown under the
                // today-profit label in the up color.
                double profitLoss = row.info.profit - row.info.previousProfit;
                if (Double.compare(profitLoss, 0.0) >= 0) {
                    b.changeText.setTextColor(PortfolioApplication.getInstance().getTradeColors().getUpColor());
                } else {
                    b.changeText.setTextColor(PortfolioApplication.getInstance().getTradeColors().getDownColor());
                }

                b.changeLabel.setText(PortfolioApplication.getInstance().getString(R.string.trade_history_today_profit));
                b.changeText.setText(AmountFormatter.format(row.info.currency, profitLoss, true, true));
            }

            if (Double.compare(row.info.profit, 0.0) >= 0) {
                b.profitText.setTextColor(PortfolioApplication.getInstance().getTradeColors().getUpColor());
            } else {
                b.profitText.setTextColor(PortfolioApplication.getInstance().getTradeColors().getDownColor());
            }

            b.valueText.setText(AmountFormatter.format(row.info.currency, row.info.value, false, true));
            b.profitText.setText(AmountFormatter.format(row.info.currency, row.info.profit, true, true));

            // exchange icons, only display 3
            b.exchangeIcon1.setVisibility(View.VISIBLE);
            // All six icons are made visible first because a recycled holder may have hidden some;
            // the branches below hide the unused ones again.
            b.exchangeIcon2.setVisibility(View.VISIBLE);
            b.exchangeIcon3.setVisibility(View.VISIBLE);

            // coin icons, only display 3
            b.coinIcon1.setVisibility(View.VISIBLE);
            b.coinIcon2.setVisibility(View.VISIBLE);
            b.coinIcon3.setVisibility(View.VISIBLE);

            // Hidden by default for the same recycling reason; only a selected portfolio shows the
            // mark and accent name.
            b.selectedMark.setVisibility(View.GONE);
            if (row.info.portfolioInfo.selected) {
                b.selectedMark.setVisibility(View.VISIBLE);
                b.nameText.setTextColor(skin.support.content.res.SkinCompatResources.getColor(b.nameText.getContext(), R.color.colorTextAccent));
            }

            // Listeners are set again on every bind so they capture this row, not the one the
            // holder showed before.
            b.moreButton.setOnClickListener(v -> onMoreClick(b, row, v));
            b.itemContent.setOnClickListener(v -> onSwitchTapped(row, v));

            // sort by value, highest first
            Collections.sort(row.info.exchangeAssets, (o1, o2) -> Double.compare(o2.asset.value, o1.asset.value));

            // The sort above reorders the item's own exchangeAssets list in place, largest value
            // first; values 10, 50, 30 become 50, 30, 10 and the first three fill icons 1 to 3. A
            // "Wallet" entry shows a coin icon picked by chain, BTC for "bitcoin" and ETH for any
            // other chain; other entries load a market icon by exchange name.
            if (row.info.exchangeAssets.size() > 2) {
                AssetData a0 = row.info.exchangeAssets.get(0);
                AssetData a1 = row.info.exchangeAssets.get(1);
                AssetData a2 = row.info.exchangeAssets.get(2);

                if (TextUtils.equals(a0.asset.exchange, "Wallet")) {
                    if (TextUtils.equals(a0.asset.chain, "bitcoin")) {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon1, "BTC", null);
                    } else {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon1, "ETH", null);
                    }
                } else {
                    CoinImageLoader.loadMarketIcon(b.exchangeIcon1, a0.asset.exchange);
                }

                if (TextUtils.equals(a1.asset.exchange, "Wallet")) {
                    if (TextUtils.equals(a1.asset.chain, "bitcoin")) {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon2, "BTC", null);
                    } else {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon2, "ETH", null);
                    }
                } else {
                    CoinImageLoader.loadMarketIcon(b.exchangeIcon2, a1.asset.exchange);
                }

                if (TextUtils.equals(a2.asset.exchange, "Wallet")) {
                    if (TextUtils.equals(a2.asset.chain, "bitcoin")) {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon3, "BTC", null);
                    } else {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon3, "ETH", null);
                    }
                } else {
                    CoinImageLoader.loadMarketIcon(b.exchangeIcon3, a2.asset.exchange);
                }
            } else if (row.info.exchangeAssets.size() > 1){
                AssetData a0 = row.info.exchangeAssets.get(0);
                AssetData a1 = row.info.exchangeAssets.get(1);

                if (TextUtils.equals(a0.asset.exchange, "Wallet")) {
                    if (TextUtils.equals(a0.asset.chain, "bitcoin")) {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon1, "BTC", null);
                    } else {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon1, "ETH", null);
                    }
                } else {
                    CoinImageLoader.loadMarketIcon(b.exchangeIcon1, a0.asset.exchange);
                }

                if (TextUtils.equals(a1.asset.exchange, "Wallet")) {
                    if (TextUtils.equals(a1.asset.chain, "bitcoin")) {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon2, "BTC", null);
                    } else {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon2, "ETH", null);
                    }
                } else {
                    CoinImageLoader.loadMarketIcon(b.exchangeIcon2, a1.asset.exchange);
                }
                b.exchangeIcon3.setVisibility(View.GONE);
            }else if (row.info.exchangeAssets.size() > 0){
                AssetData a0 = row.info.exchangeAssets.get(0);

                if (TextUtils.equals(a0.asset.exchange, "Wallet")) {
                    if (TextUtils.equals(a0.asset.chain, "bitcoin")) {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon1, "BTC", null);
                    } else {
                        CoinImageLoader.loadCoinIcon(b.exchangeIcon1, "ETH", null);
                    }
                } else {
                    CoinImageLoader.loadMarketIcon(b.exchangeIcon1, a0.asset.exchange);
                }

                b.exchangeIcon2.setVisibility(View.GONE);
                b.exchangeIcon3.setVisibility(View.GONE);
            } else {
                b.exchangeIcon1.setVisibility(View.GONE);
                b.exchangeIcon2.setVisibility(View.GONE);
                b.exchangeIcon3.setVisibility(View.GONE);
            }

            //set three top currencies' icons
            HashMap<String, AssetData> assets_map = new HashMap<>();
            // Entries sharing a symbol are ranked by their summed value, kept apart from the
            // entries themselves. Example: BTC entries of 50 and 30 rank as one BTC of 80.
            HashMap<String, Double> values_sum = new HashMap<>();
            // The first entry seen for a symbol is the one kept, so its icon URL stands for the
            // whole group.
            for (AssetData assetData : row.info.assets) {
                AssetData in_assetData = assets_map.get(assetData.asset.getSymbol());
                if (in_assetData == null) {
                    assets_map.put(assetData.asset.getSymbol(), assetData);
                    values_sum.put(assetData.asset.getSymbol(), assetData.asset.value);
                } else {
                    values_sum.put(assetData.asset.getSymbol(), values_sum.get(assetData.asset.getSymbol()) + assetData.asset.value);
                }
            }
            List<AssetData> assets_sum = new ArrayList<>();
            assets_sum.addAll(assets_map.values());
            // Sorts by summed value, largest first. The difference is mapped to 1, -1 or 0 rather
            // than cast, since a gap such as 0.4 would truncate to 0. Example: with BTC at 80 and
            // ETH at 30, comparing ETH to BTC gives 50, so ETH sorts after BTC.
            Collections.sort(assets_sum, (o1, o2) -> {
                double ret = values_sum.get(o2.asset.getSymbol()) - values_sum.get(o1.asset.getSymbol());
                if (Double.compare(ret, 0.0) > 0) {
                    return 1;
                } else if (Double.compare(ret, 0.0) < 0) {
                    return -1;
                }

                return 0;
            });

            // Each icon is loaded with R.mipmap.ic_coin_default as its fallback image; slots
            // without a symbol are hidden.
            if (assets_sum.size() >= 3) {
                CoinImageLoader.loadImage(b.coinIcon1, assets_sum.get(0).asset.getIconUrl(), R.mipmap.ic_coin_default);
                CoinImageLoader.loadImage(b.coinIcon2, assets_sum.get(1).asset.getIconUrl(), R.mipmap.ic_coin_default);
                CoinImageLoader.loadImage(b.coinIcon3, assets_sum.get(2).asset.getIconUrl(), R.mipmap.ic_coin_default);
            } else if (assets_sum.size() >= 2){
                CoinImageLoader.loadImage(b.coinIcon1, assets_sum.get(0).asset.getIconUrl(), R.mipmap.ic_coin_default);
                CoinImageLoader.loadImage(b.coinIcon2, assets_sum.get(1).asset.getIconUrl(), R.mipmap.ic_coin_default);
                b.coinIcon3.setVisibility(View.GONE);
            } else if (assets_sum.size() >= 1){
                CoinImageLoader.loadImage(b.coinIcon1, assets_sum.get(0).asset.getIconUrl(), R.mipmap.ic_coin_default);
                b.coinIcon2.setVisibility(View.GONE);
                b.coinIcon3.setVisibility(View.GONE);
            } else {
                b.coinIcon1.setVisibility(View.GONE);
                b.coinIcon2.setVisibility(View.GONE);
                b.coinIcon3.setVisibility(View.GONE);
            }

            // Reset to -1 once used so later rebinds of the same card do not reopen the dialog.
            if (pendingEditId > 0 && row.info.portfolioInfo.portfolioId == pendingEditId) {
                performAction(Action.enumEdit, row.info);
                pendingEditId = -1;
            }
        } else {
            // bind bottom add row
            MultiPortfolioBottomBinding b = (MultiPortfolioBottomBinding)holder.binding;

            // The add screen is started with request code 1, which
            // MultiPortfolioActivity.onActivityResult matches.
            b.addButton.setOnClickListener(v -> openAddActivity(v));
        }
    }

    private void openAddActivity(View view) {
        AddMultiPortfolioActivity.start(activityRef.get(), 1);
    }

    private void onMoreClick(MultiPortfolioItemBinding b, MultiPortfolioActivity.AdapterRow row, View view) {
        showOptionsPopup(b.moreButton, row.info);
    }

    private void onSwitchTapped(MultiPortfolioActivity.AdapterRow row, View v) {
        performAction(Action.enumSwitch, row.info);
    }

    @Override
    public int getItemViewType(int position) {
        final MultiPortfolioActivity.AdapterRow row = getItem(position);
        return row.type;
    }

    /**
     * Builds a popup of the four actions next to the anchor, shifted 20 px left of the
     * right-aligned spot calcPopupPosition gives; the coordinates are measured from the top-left
     * because of START|TOP. Each entry runs its action for this portfolio, then dismisses the
     * popup.
     */
    public final void showOptionsPopup(View anchor, PortfolioModels.PortfolioItem data) {
        // creating a popup menu
        LayoutInflater inflater = LayoutInflater.from(activityRef.get());
        View layout = inflater.inflate(R.layout.multi_option_popwindow, null);

        //Create a window with our parameters
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //Set the location of the window on the screen
        popupWindow.setTouchable(true);
        int[] position = calcPopupPosition(anchor, layout);
        position[0] = position[0] - 20;
        popupWindow.showAtLocation(anchor, Gravity.START|Gravity.TOP, position[0], position[1]);

        layout.findViewById(R.id.switchText).setOnClickListener(v -> onSwitchClick(data, popupWindow, v));
        layout.findViewById(R.id.addText).setOnClickListener(v -> onAddClick(data, popupWindow, v));
        layout.findViewById(R.id.editText).setOnClickListener(v -> onEditClick(data, popupWindow, v));
        layout.findViewById(R.id.deleteText).setOnClickListener(v -> onDeleteClick(data, popupWindow, v));
    }

    /**
     * Returns {x, y} on screen for the popup. measure(0, 0) passes unspecified specs, giving the
     * popup its natural size. x always aligns the popup's right edge with the screen's. Example:
     * screen height 2000, anchor top 1800, anchor height 60, popup height 300: only 140 px remain
     * below, so y = 1800 - 300 = 1500, above the anchor; with room below, y would be 1860.
     */
    public static int[] calcPopupPosition(View anchor, View popupWindowView) {
        int[] pos = new int[2];

        int[] positionXY = new int[2];
        anchor.getLocationOnScreen(positionXY);

        int anchorHeigth = anchor.getHeight();
        int screenHeight = DisplayUtils.getScreenHeight();
        int screenWidth = DisplayUtils.getScreenWidth();

        popupWindowView.measure(0, 0);
        int popupHeight = popupWindowView.getMeasuredHeight();
        int popupWidth = popupWindowView.getMeasuredWidth();

        // show above the anchor when there is no room below it
        boolean outOfBounds = screenHeight - positionXY[1] - anchorHeigth < popupHeight;
        if (outOfBounds) {
            pos[0] = screenWidth - popupWidth;
            pos[1] = positionXY[1] - popupHeight;
        } else {
            pos[0] = screenWidth - popupWidth;
            pos[1] = positionXY[1] + anchorHeigth;
        }
        return pos;
    }

    private void onSwitchClick(PortfolioModels.PortfolioItem data, PopupWindow window, View v) {
        performAction(Action.enumSwitch, data);

        window.dismiss();
    }

    private void onAddClick(PortfolioModels.PortfolioItem data, PopupWindow window, View v) {
        performAction(Action.enumAdd, data);

        window.dismiss();
    }

    private void onEditClick(PortfolioModels.PortfolioItem data, PopupWindow window, View v) {
        performAction(Action.enumEdit, data);

        window.dismiss();
    }

    private void onDeleteClick(PortfolioModels.PortfolioItem data, PopupWindow window, View v) {
        performAction(Action.enumDelete, data);

        window.dismiss();
    }

    @SuppressLint("CheckResult")
    public void performAction(Action action, PortfolioModels.PortfolioItem item) {
        // The main id is set at once; the record then loads on an io thread, a missing one is
        // replaced by an empty PortfolioRecord2 and errors are ignored. onSwitchLoaded runs on the
        // main thread and ends the activity, while the analytics event fires right away, before
        // the load completes.
        if (action == Action.enumSwitch) {
            MultiPortfolioWrapper.getInstance().setMainPortfolioId(item.portfolioInfo.portfolioId);

            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(o -> {
                        PortfolioRecord2 record = MultiPortfolioWrapper.getInstance().getPortfolio(item.portfolioInfo.portfolioId);

                        return (record == null) ? new PortfolioRecord2() : record;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSwitchLoaded, throwable -> {});

            WalletAnalytics.onPortfolioSwitched();
        } else if (action == Action.enumAdd) {
            // Opens the add-existing screen for this portfolio, passing its info and id.
            MultiPortfolioAddExistActivity.launch(activityRef.get(), item.portfolioInfo, item.portfolioInfo.portfolioId);
        } else if (action == Action.enumEdit) {
            final Dialog dlg = new Dialog(activityRef.get());
            dlg.setContentView(R.layout.portfolio_tag_dlg);

            WindowManager wm = activityRef.get().getWindowManager();
            Window window = dlg.getWindow();
            Display d = wm.getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();

            // The dialog takes 90% of the display width; a 1080 px display gives 972.
            p.width = (int) (d.getWidth()*0.9);
            window.setAttributes(p);

            EditText input = dlg.findViewById(R.id.input);
            TextView cancel = dlg.findViewById(R.id.cancel);
            TextView ok = dlg.findViewById(R.id.ok);

            cancel.setOnClickListener(v -> dlg.dismiss());

            // An empty name only closes the dialog. Otherwise a fresh record copies the listed
            // fields and takes the new name; fields not set here keep PortfolioRecord2's defaults,
            // and the save runs asynchronously.
            ok.setOnClickListener(v -> {
                String name = input.getText().toString();

                if (!TextUtils.isEmpty(name)) {
                    PortfolioRecord2 record = new PortfolioRecord2();
                    record.id = item.portfolioInfo.portfolioId;
                    record.name = name;
                    record.type = item.portfolioInfo.type;
                    record.costBasis = item.portfolioInfo.costBasis;
                    record.baseCurrency = item.portfolioInfo.baseCurrency;
                    record.amount = item.portfolioInfo.amount;
                    record.quoteCurrency = item.portfolioInfo.quoteCurrency;

                    MultiPortfolioWrapper.getInstance().savePortfolioAsync(record);
                }

                dlg.dismiss();
            });

            dlg.show();
        } else if (action == Action.enumDelete) {
            AlertDialog alertDialog = new AlertDialog.Builder(activityRef.get())
                    .setMessage(R.string.multiportfolio_delete_warning)
                    .setCancelable(true)
                    .setPositiveButton(R.string.continue_up, (dialog, which) -> {
                        // The selected flag is passed along with the id; the negative button only
                        // closes the dialog.
                        MultiPortfolioWrapper.getInstance().removePortfolio(item.portfolioInfo.portfolioId, item.portfolioInfo.selected);

                    })
                    .setNegativeButton(R.string.cancel_up, (dialog, which) -> {
                    }).create();

            alertDialog.show();
            // Button colors are set after show() because AlertDialog creates its buttons only when
            // the dialog is shown.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activityRef.get(), R.color.colorGreyLight));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activityRef.get(), R.color.colorAccent));
        }
    }

    /**
     * Finishes only if the activity is still alive; for a record that was not found, the name sent
     * back is whatever an empty PortfolioRecord2 holds.
     */
    private void onSwitchLoaded(PortfolioRecord2 record) throws Exception {
        if (activityRef.get() != null) {
            activityRef.get().finishWithResult(record.name);
        }
    }
}
