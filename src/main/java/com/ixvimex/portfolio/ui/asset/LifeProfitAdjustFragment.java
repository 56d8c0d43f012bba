/*
 * Dialog that lets the user edit either a portfolio's cost or its profit adjustment, chosen by the
 * boolean "mode" argument, for the MPortfolioInfo passed as "data". onCreateView reads both
 * arguments and multiplies the stored value by its price field, which is forced to 1 when its
 * currency is the display currency. It then shows the result's magnitude in the edit box and sets
 * the plus or minus label from its sign. Outside cost mode the sign can be changed through a
 * popup. Saving parses the text, applies the sign, writes a new PortfolioRecord2 through
 * MultiPortfolioWrapper, dismisses, and notifies a LifeProfitDetailsFragment2 parent.
 */
package com.ixvimex.portfolio.ui.asset;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper.MPortfolioInfo;

import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.database.room.PortfolioRecord2;
import com.ixvimex.portfolio.util.NumberFormatter;

public class LifeProfitAdjustFragment extends DialogFragment {
    @BindView(R.id.adjustLayout)
    public View mAdjustLayout;
    @BindView(R.id.adjustSign)
    public TextView mAdjustSign;
    @BindView(R.id.currency)
    public TextView mCurrency;
    @BindView(R.id.profitEdit)
    public EditText mEdit;
    @BindView(R.id.adjustRootLayout)
    public View mRoot;
    @BindView(R.id.saveBtn)
    public View mSave;
    @BindView(R.id.sub_title)
    public TextView mSubTitle;
    @BindView(R.id.sub_title_desc)
    public TextView mSubTitleDesc;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.title_desc)
    public TextView mTitleDesc;
    /**
     * Display currency taken from CurrencyConfig at construction; it labels the amount and is the
     * currency written with the saved value.
     */
    public String currency;
    /**
     * Read from the "mode" argument; true edits the cost (amount), false the profit adjustment
     * (costBasis).
     */
    public boolean costMode;
    /**
     * Null until onCreateView reads the "data" argument; saveAdjustment reads its id, name, type
     * and the unedited pair from it.
     */
    public MPortfolioInfo portfolio;
    /**
     * Starts at 1; onCreateView sets it from the loaded value, and setSign sets it from the popup.
     */
    public int sign;

    public LifeProfitAdjustFragment() {
        this.sign = 1;
        this.costMode = false;
        this.portfolio = null;
        this.currency = CurrencyConfig.getCurrency();
    }

    private void onAdjustLayoutClick(View view) {
        showSignPopup();
    }

    private void onSaveClick(View view) {
        save();
    }

    // 1 = plus, 2 = minus
    private void setSign(int i) {
        // Any value is stored, but only 1 and 2 change the label; save negates only for 2.
        sign = i;
        if (i == 1) {
            mAdjustSign.setText(R.string.profit_adjust_plus);
        } else if (i == 2) {
            mAdjustSign.setText(R.string.profit_adjust_minus);
        }
    }

    /**
     * Writes f into the pair for the current mode, tagged with the display currency. The other
     * pair is copied from the portfolio as it stands: cost mode sets the cost (amount) and keeps
     * the profit adjustment (costBasis), otherwise the adjustment is set and the cost is kept.
     */
    public final void saveAdjustment(float f) {
        // Both value pairs are always filled, so the record carries the unchanged pair as well as
        // the edited one.
        PortfolioRecord2 record = new PortfolioRecord2();
        record.id = portfolio.portfolioId;
        record.name = portfolio.name;
        record.type = portfolio.type;
        if (costMode) {
            record.amount = f;
            record.quoteCurrency = currency;
            record.costBasis = portfolio.costBasis;
            record.baseCurrency = portfolio.baseCurrency;
        } else {
            record.costBasis = f;
            record.baseCurrency = currency;
            record.amount = portfolio.amount;
            record.quoteCurrency = portfolio.quoteCurrency;
        }
        MultiPortfolioWrapper.getInstance().savePortfolioAsync(record);
    }

    /**
     * Empty input saves 0. Text that Float.valueOf rejects saves nothing and leaves the dialog
     * open without notifying the parent. Example: "12.5" with sign 2 saves -12.5.
     */
    public final void save() {
        String text = mEdit.getText().toString();
        if (text != null) {
            text = text.trim();
        }
        if (!TextUtils.isEmpty(text)) {
            try {
                float floatValue = Float.valueOf(text).floatValue();
                if (sign == 2) {
                    floatValue = -1.0f * floatValue;
                }
                saveAdjustment(floatValue);
            } catch (Exception ignored) {
                return;
            }
        } else {
            saveAdjustment(0.0f);
        }
        // The parent is read before dismissing and notified after; a parent of any other type gets
        // no callback.
        Fragment parentFragment = getParentFragment();
        dismissAllowingStateLoss();
        if (parentFragment instanceof LifeProfitDetailsFragment2) {
            ((LifeProfitDetailsFragment2) parentFragment).onProfitAdjusted();
        }
    }

    public final void showSignPopup() {
        Context context = mRoot.getContext();
        Resources resources = context.getResources();
        AdjustSignPopup popupWindow = new AdjustSignPopup();
        // A chosen sign goes through setSign so the stored sign and the label stay in step.
        popupWindow.setOnSignSelectedListener(l -> setSign(l));
        popupWindow.setOnDismissListener(() -> { });
        int xOffset = resources.getDimensionPixelSize(R.dimen.coin_sort_popup_menu_xoff);
        // The y offset is negated, shifting the popup up by that dimension instead of down.
        int yOffset = (0 - resources.getDimensionPixelSize(R.dimen.coin_sort_popup_menu_yoff));
        popupWindow.createPopup(context).showAsDropDown(mAdjustLayout, xOffset, yOffset);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_lifeprofit_adjust, viewGroup, false);
        ButterKnife.bind(this, view);
        mAdjustLayout.setOnClickListener(e -> onAdjustLayoutClick(e));
        mSave.setOnClickListener(e -> onSaveClick(e));
        // getArguments must be non-null here, or this throws NullPointerException; a missing
        // "mode" key reads as false, so the dialog defaults to editing the profit adjustment.
        costMode = getArguments().getBoolean("mode");
        portfolio = (MPortfolioInfo) getArguments().getParcelable("data");
        // Without a portfolio the view is returned with only its click listeners attached: no
        // currency label, no prefilled value and sign left at 1.
        if (portfolio == null) {
            return view;
        }
        mCurrency.setText(currency);
        // No conversion needed when the value is already in the display currency
        if (costMode) {
            // The price field is overwritten to 1.0 on the unparcelled portfolio object itself
            // when its currency equals the display currency, so the value below is taken as
            // stored.
            if (TextUtils.equals(currency, portfolio.quoteCurrency)) {
                portfolio.quotePrice = 1.0;
            }
        } else if (TextUtils.equals(currency, portfolio.baseCurrency)) {
            portfolio.basePrice = 1.0;
        }
        // Example: cost mode, amount 3 and quotePrice 2 give 6; if quoteCurrency equals currency,
        // the price becomes 1 and the result is 3.
        double adjustValue = costMode ?
                portfolio.amount * portfolio.quotePrice : portfolio.costBasis * portfolio.basePrice;
        // A value of exactly zero leaves sign and label untouched and the edit box empty, so
        // saving without typing stores 0.
        if (Double.compare(adjustValue, 0.0d) < 0) {
            sign = 2;
            mAdjustSign.setText(R.string.profit_adjust_minus);
        } else if (Double.compare(adjustValue, 0.0d) > 0) {
            sign = 1;
            mAdjustSign.setText(R.string.profit_adjust_plus);
        }
        if (Double.compare(adjustValue, 0.0d) != 0) {
            // Only the magnitude is shown, because the sign lives in the separate label; -12.5
            // shows the formatted 12.5 with the minus label.
            String formatted = NumberFormatter.format(Math.abs(adjustValue), 4, currency, "delete_end_zero", "non_format");
            if (!TextUtils.isEmpty(formatted)) {
                mEdit.setText(formatted);
                // Places the cursor after the prefilled text.
                mEdit.setSelection(formatted.length());
            }
        }
        // Cost mode hides the title rows and the sign selector and fixes sign to 1, so save never
        // negates a cost.
        if (costMode) {
            mTitle.setVisibility(View.GONE);
            mTitleDesc.setVisibility(View.GONE);
            mSubTitle.setText(getString(R.string.profit_adjust_cost_sub_title));
            mSubTitleDesc.setText(getString(R.string.profit_adjust_cost_sub_title_desc));
            mEdit.setHint(getString(R.string.profit_adjust_cost_sub_title));
            sign = 1;
            mAdjustLayout.setVisibility(View.GONE);
        }
        return view;
    }
}
