/*
 * Fills a symbol row holder's coin icon, symbol and market texts and checkbox by id.
 * ViewHolder.bind later writes content and listeners into these fields, so they must be assigned
 * before any bind.
 */
package com.ixvimex.portfolio.ui.asset;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class MarketTradeSymbolDialog$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public MarketTradeSymbolDialog$ViewHolder_ViewBinding(MarketTradeSymbolDialog.ViewHolder viewHolder, View view) {
        viewHolder.ivCoin = Utils.findRequiredViewAsType(view, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
        viewHolder.tvSymbol = Utils.findRequiredViewAsType(view, R.id.tvSymbol, "field 'tvSymbol'", TextView.class);
        viewHolder.tvMarket = Utils.findRequiredViewAsType(view, R.id.tvMarket, "field 'tvMarket'", TextView.class);
        // The checkbox must be a CheckBox, since bind sets its checked state and change listener.
        viewHolder.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
    }
}
