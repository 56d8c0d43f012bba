/*
 * Resolves the views of the shared news card. mapBindings fills an eighteen-slot array in which
 * slot 0 is the content view and slots 1 to 17 are the views named in the id table, and the
 * private constructor casts each slot into a final field. The binding has no variables:
 * invalidateAll sets one dirty bit and requests a rebind, executeBindings only clears it, and
 * hasPendingBindings reports whether it is set. The class is therefore used only for typed view
 * access, and every caller fills the views itself.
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
 * Binding for layout layout_share_news.
 */
public class NewsShareBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Seventeen ids fill slots 1 to 17 in order; slot 0 is not in this table and is assigned to
    // content.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.ivIcon, 3);
    sViewsWithIds.put(R.id.tvCurrency, 4);
    sViewsWithIds.put(R.id.tvTime, 5);
    sViewsWithIds.put(R.id.ivImage, 6);
    sViewsWithIds.put(R.id.tvTitle, 7);
    sViewsWithIds.put(R.id.tvContent, 8);
    sViewsWithIds.put(R.id.tvFrom, 9);
    sViewsWithIds.put(R.id.translateLayout, 10);
    sViewsWithIds.put(R.id.tvTitleTranslate, 11);
    sViewsWithIds.put(R.id.tvContentTranslate, 12);
    sViewsWithIds.put(R.id.ivUp, 13);
    sViewsWithIds.put(R.id.tvUp, 14);
    // ratioBar is cast to ItalicPercentLineView, so the view with this id in the layout must be
    // that class.
    sViewsWithIds.put(R.id.ratioBar, 15);
    sViewsWithIds.put(R.id.tvDown, 16);
    sViewsWithIds.put(R.id.ivDown, 17);
  }

  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout card;

  @NonNull
  public final android.widget.LinearLayout header;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvCurrency;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvFrom;

  @NonNull
  public final android.widget.LinearLayout translateLayout;

  @NonNull
  public final android.widget.TextView tvTitleTranslate;

  @NonNull
  public final android.widget.TextView tvContentTranslate;

  @NonNull
  public final android.widget.ImageView ivUp;

  @NonNull
  public final android.widget.TextView tvUp;

  @NonNull
  public final com.ixvimex.portfolio.widget.ItalicPercentLineView ratioBar;

  @NonNull
  public final android.widget.TextView tvDown;

  @NonNull
  public final android.widget.ImageView ivDown;

  /**
   * Set to -1 so every bit is on until the constructor's invalidateAll narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1;

  public NewsShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eighteen slots: the 17 mapped ids plus slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private NewsShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.content = (android.widget.LinearLayout) bindings[0];
    this.card = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.header = (android.widget.LinearLayout) bindings[2];
    this.ivIcon = (android.widget.ImageView) bindings[3];
    this.tvCurrency = (android.widget.TextView) bindings[4];
    this.tvTime = (android.widget.TextView) bindings[5];
    this.ivImage = (android.widget.ImageView) bindings[6];
    this.tvTitle = (android.widget.TextView) bindings[7];
    this.tvContent = (android.widget.TextView) bindings[8];
    this.tvFrom = (android.widget.TextView) bindings[9];
    this.translateLayout = (android.widget.LinearLayout) bindings[10];
    this.tvTitleTranslate = (android.widget.TextView) bindings[11];
    this.tvContentTranslate = (android.widget.TextView) bindings[12];
    this.ivUp = (android.widget.ImageView) bindings[13];
    this.tvUp = (android.widget.TextView) bindings[14];
    this.ratioBar = (com.ixvimex.portfolio.widget.ItalicPercentLineView) bindings[15];
    this.tvDown = (android.widget.TextView) bindings[16];
    this.ivDown = (android.widget.ImageView) bindings[17];
    // Clears the inflation tag on the view in slot 0; setRootTag then ties this binding to root.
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
    // Returns true for every id and discards the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the flag, because no view is driven by an expression.
      mDirtyFlags = 0;
    }
  }
}
