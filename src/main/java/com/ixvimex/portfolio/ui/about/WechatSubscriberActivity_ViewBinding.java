/*
 * Binds the title, save-area and copy-area views into WechatSubscriberActivity by their ids. Each
 * lookup throws if its view is missing, and the typed lookup also throws when the title view is
 * not a TextView. unbind leaves the fields set.
 */
package com.ixvimex.portfolio.ui.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public class WechatSubscriberActivity_ViewBinding implements Unbinder {
  @UiThread
  public WechatSubscriberActivity_ViewBinding(WechatSubscriberActivity target, View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.saveToAlbum = Utils.findRequiredView(source, R.id.saveToAlbumLayout, "field 'saveToAlbum'");
    target.clickToCopyLayout = Utils.findRequiredView(source, R.id.clickToCopyLayout, "field 'clickToCopyLayout'");
  }

  @Override
  public void unbind() {
  }
}
