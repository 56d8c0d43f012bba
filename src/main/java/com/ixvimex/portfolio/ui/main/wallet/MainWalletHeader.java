/*
 * Drives the wallet header, which shows the asset total with its currency label and a tips line,
 * and lets an eye button mask the total. Each setter stores a changed value and calls
 * refreshViews, which rewrites the three text views and then caps the total's width to the room
 * left beside the label. The visible flag is read from preferences at construction and saved under
 * the same key on each eye click.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvimex.portfolio.R;

import com.ixvario.util.PreferenceUtils;
import app.util.DisplayUtils;

import java.text.DecimalFormat;

public final class MainWalletHeader {

    @BindView(R.id.tvAssetText)
    public TextView mAssetTextTv;

    @BindView(R.id.tvCurrency)
    public TextView mCurrencyTv;

    @BindView(R.id.ivEye)
    public View mEyeIv;

    @BindView(R.id.tvTips)
    public TextView mTipsTv;

    public String currency;
    public double assetValue;
    public double fiatValue;

    public DecimalFormat amountFormat;

    public boolean empty;

    public boolean assetVisible;

    public Paint measurePaint;

    @Nullable
    public VisibilityListener visibilityListener;

    public MainWalletHeader(@NonNull View header) {
        ButterKnife.bind(this, header);

        // Groups thousands and keeps two decimals, so 1234567.891 shows as 1,234,567.89.
        amountFormat = new DecimalFormat("#,##0.00");

        measurePaint = new Paint();
        // Sized like the amount text, this paint measures the currency string when reserving width
        // for the label.
        measurePaint.setTextSize(mAssetTextTv.getTextSize());

        empty = true;

        assetVisible = PreferenceUtils.getBoolean("key_wallet_asset_visible", true);

        applyVisibility();
    }

    public final void adjustAssetTextWidth() {
        int screenWidth = DisplayUtils.getScreenWidth();
        // With no usable screen width the previous limit stays in place.
        if (screenWidth <= 0) {
            return;
        }

        // Leave room for the currency label and the side margins
        float currencyWidth = TextUtils.isEmpty(currency) ?
                0 : measurePaint.measureText(currency) + DisplayUtils.dpToPx(3);
        float totalMargin = DisplayUtils.dpToPx(36) * 2;
        // For example, a 1080px screen, 99px for the label and gap, and 216px of margins give
        // 765px; a result of zero or less falls back to 80% of the screen.
        int maxTextWidth = (int) (screenWidth - (currencyWidth + totalMargin));
        if (maxTextWidth <= 0) {
            maxTextWidth = (int) (screenWidth * 0.8F);
        }
        mAssetTextTv.setMaxWidth(maxTextWidth);
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isAssetVisible() {
        return assetVisible;
    }

    public final void applyVisibility() {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(assetVisible);
        }
        mEyeIv.setSelected(!assetVisible);
        refreshViews();
    }

    public void setAmounts(double asset, double fiat) {
        // Double.compare treats NaN as equal to itself, so a repeated NaN causes no refresh, while
        // 0.0 and -0.0 count as different.
        if (Double.compare(this.assetValue, asset) != 0
                || Double.compare(this.fiatValue, fiat) != 0) {
            this.assetValue = asset;
            this.fiatValue = fiat;
            refreshViews();
        }
    }

    public void setCurrency(@Nullable final String currency) {
        if (!TextUtils.equals(this.currency, currency)) {
            this.currency = currency;
            refreshViews();
        }
    }

    public void setEmpty(boolean empty) {
        if (this.empty != empty) {
            this.empty = empty;
            refreshViews();
        }
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public final void refreshViews() {
        if (assetVisible) {
            mAssetTextTv.setText(amountFormat.format(assetValue));
            mCurrencyTv.setVisibility(View.VISIBLE);
        } else {
            mAssetTextTv.setText("*.****");
            mCurrencyTv.setVisibility(View.GONE);
        }

        mCurrencyTv.setText(currency);

        // The empty message wins over both the visible and hidden states; a visible, non-empty
        // wallet clears the tips.
        if (empty) {
            mTipsTv.setText(R.string.main_tab_wallet_header_none);
        } else if (assetVisible) {
            mTipsTv.setText("");
        } else {
            mTipsTv.setText(R.string.main_tab_wallet_header_invisible);
        }

        adjustAssetTextWidth();
    }

    @OnClick(R.id.ivEye)
    public void onEyeClicked() {
        assetVisible = !assetVisible;
        applyVisibility();

        PreferenceUtils.putBoolean("key_wallet_asset_visible",
                assetVisible);
    }

    /**
     * 眼睛点击回调
     */
    public interface VisibilityListener {
        /**
         * Called only from applyVisibility; setVisibilityListener doesn't call it, so a new
         * listener sees the state on the next click or through isAssetVisible.
         */
        void onVisibilityChanged(boolean visible);
    }
}
