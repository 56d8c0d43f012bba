/*
 * Binds the save-area view into WechatGroupActivity.saveToAlbum by its id. findRequiredView throws
 * if the layout lacks that view, and unbind leaves the field set.
 */
package com.ixvimex.portfolio.ui.about;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public class WechatGroupActivity_ViewBinding implements Unbinder {
  @UiThread
  public WechatGroupActivity_ViewBinding(WechatGroupActivity target, View source) {
    target.saveToAlbum = Utils.findRequiredView(source, R.id.saveToAlbumLayout, "field 'saveToAlbum'");
  }

  @Override
  public void unbind() {
  }
}
