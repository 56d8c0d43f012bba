/*
 * Binds the full share image: a LinearLayout root holding four alternative header bindings, two
 * footer bindings, an image frame and two image views. mapBindings walks the root once. It creates
 * a child binding for each included layout through the include table and places the plain views
 * through the id table, all in one 10-slot array. The private constructor casts that array into
 * fields. Nothing here chooses among the headers or footers, and executeBindings only clears the
 * dirty flag.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/**
 * Binding for layout layout_share_image.
 */
public class ShareImageBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten entries, matching the bindings array: slot 0 is the root, slots 1 to 6 are the included
    // layouts in the order listed, and slots 7 to 9 are the ids below. All six includes sit
    // directly under the root (index 0).
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0,
        new String[] {"layout_share_header_default", "layout_share_header_news", "layout_share_header_trade", "layout_share_header_feed", "layout_share_footer_qr", "layout_share_footer_download"},
        new int[] {1, 2, 3, 4, 5, 6},
        new int[] {R.layout.layout_share_header_default, R.layout.layout_share_header_news, R.layout.layout_share_header_trade, R.layout.layout_share_header_feed, R.layout.layout_share_footer_qr, R.layout.layout_share_footer_download});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageFrame, 7);
    sViewsWithIds.put(R.id.ivImage, 8);
    sViewsWithIds.put(R.id.ivFullImage, 9);
  }

  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final ShareHeaderDefaultBinding headerDefault;

  @NonNull
  public final ShareHeaderNewsBinding headerNews;

  @NonNull
  public final ShareHeaderTradeBinding headerTrade;

  @NonNull
  public final ShareHeaderFeedBinding headerFeed;

  @NonNull
  public final ShareFooterQrBinding footerQr;

  @NonNull
  public final ShareFooterDownloadBinding footerDownload;

  @NonNull
  public final android.widget.FrameLayout imageFrame;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.ImageView ivFullImage;

  private long mDirtyFlags = -1;

  public ShareImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ShareImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Here the root itself is exposed as content, so the cast requires the root to be a
    // LinearLayout.
    this.content = (android.widget.LinearLayout) bindings[0];
    // Slots 1 to 6 hold child bindings, not views. Each cast must line up with the layout listed
    // at the same position; for example, slot 5 is layout_share_footer_qr, so it goes to footerQr.
    this.headerDefault = (ShareHeaderDefaultBinding) bindings[1];
    this.headerNews = (ShareHeaderNewsBinding) bindings[2];
    this.headerTrade = (ShareHeaderTradeBinding) bindings[3];
    this.headerFeed = (ShareHeaderFeedBinding) bindings[4];
    this.footerQr = (ShareFooterQrBinding) bindings[5];
    this.footerDownload = (ShareFooterDownloadBinding) bindings[6];
    this.imageFrame = (android.widget.FrameLayout) bindings[7];
    this.ivImage = (android.widget.ImageView) bindings[8];
    this.ivFullImage = (android.widget.ImageView) bindings[9];
    this.content.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
