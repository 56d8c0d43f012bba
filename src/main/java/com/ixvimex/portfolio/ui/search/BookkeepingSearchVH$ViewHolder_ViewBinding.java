/*
 * ButterKnife binding that fills the holder's ivCoin and tvCoin fields by id from the row view; a
 * missing view, or one of another type, raises an exception.
 */
package com.ixvimex.portfolio.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class BookkeepingSearchVH$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public BookkeepingSearchVH$ViewHolder_ViewBinding(BookkeepingSearchVH$ViewHolder target, View source) {
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
  }

  /**
   * Nothing is released, so the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
