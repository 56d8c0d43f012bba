/*
 * Fills a ticker row holder's view fields from its item view. ButterKnife finds this class by
 * adding _ViewBinding to the holder's class name and then calls this constructor.
 */
package com.ixvimex.portfolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.widget.ChangePercentageView;

public final class RecyclerViewCoinMarketTickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread public RecyclerViewCoinMarketTickerAdapter$ViewHolder_ViewBinding(
      RecyclerViewCoinMarketTickerAdapter$ViewHolder receiver, View source) {
    // findRequiredView throws IllegalStateException naming the field when the id is absent, and
    // the AsType variant also throws when the view has another type. viewSelected and ivCollect
    // are plain View, so no type is checked for them.
    receiver.viewSelected = Utils.findRequiredView(source, R.id.viewSelected, "field 'viewSelected'");
    receiver.ivCoin = Utils.findRequiredViewAsType(source, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
    receiver.tvMarketText = Utils.findRequiredViewAsType(source, R.id.tvMarketText, "field 'tvMarketText'", TextView.class);
    receiver.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tvSymbol, "field 'tvSymbol'", TextView.class);
    receiver.tvPriceText = Utils.findRequiredViewAsType(source, R.id.tvPriceText, "field 'tvPriceText'", TextView.class);
    receiver.tvPriceBTC = Utils.findRequiredViewAsType(source, R.id.tvPriceBTC, "field 'tvPriceBTC'", TextView.class);
    receiver.changePercentageView = Utils.findRequiredViewAsType(source, R.id.changePercentageView, "field 'changePercentageView'", ChangePercentageView.class);
    receiver.ivCollect = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect'");
  }

  /**
   * unbind is empty, so the holder's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
