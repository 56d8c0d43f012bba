/*
 * Binds a shareable feed card. The root layout sits in slot 0, and the card and its avatar, name,
 * time, views, title, picture and summary views are found by id into slots 1 to 8. It keeps a
 * dirty flag: the constructor calls invalidateAll, which marks the binding dirty and requests a
 * rebind, and executeBindings clears the flag without touching any view. hasPendingBindings
 * therefore reports true from construction until the first executeBindings pass.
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
 * Binding for layout layout_share_feed.
 */
public class FeedShareBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no includes; each of the eight ids gets its own slot, so the array needs size 9.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card, 1);
    sViewsWithIds.put(R.id.ivHead, 2);
    sViewsWithIds.put(R.id.tvNickName, 3);
    sViewsWithIds.put(R.id.tvTime, 4);
    sViewsWithIds.put(R.id.tvViews, 5);
    sViewsWithIds.put(R.id.tvTitle, 6);
    sViewsWithIds.put(R.id.ivPicture, 7);
    sViewsWithIds.put(R.id.tvSummary, 8);
  }

  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final android.widget.LinearLayout card;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvViews;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivPicture;

  @NonNull
  public final android.widget.TextView tvSummary;

  /**
   * Starts with every bit set. invalidateAll narrows it to bit 0, and executeBindings resets it to
   * 0; any nonzero value means a rebind is pending.
   */
  private long mDirtyFlags = -1;

  public FeedShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FeedShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 holds the root view itself, so content and root are the same view.
    this.content = (android.widget.LinearLayout) bindings[0];
    this.card = (android.widget.LinearLayout) bindings[1];
    this.ivHead = (android.widget.ImageView) bindings[2];
    this.tvNickName = (android.widget.TextView) bindings[3];
    this.tvTime = (android.widget.TextView) bindings[4];
    this.tvViews = (android.widget.TextView) bindings[5];
    this.tvTitle = (android.widget.TextView) bindings[6];
    this.ivPicture = (android.widget.ImageView) bindings[7];
    this.tvSummary = (android.widget.TextView) bindings[8];
    // Clears the layout tag on the root before setRootTag stores this binding on it.
    this.content.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock on this guards the flag, so invalidateAll, hasPendingBindings and executeBindings
    // see a consistent value.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flag under the same lock that executeBindings uses to clear it.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable as handled, though none is stored or applied.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the dirty flag; no view is updated, so texts and images must be set by the
    // caller through the fields.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
