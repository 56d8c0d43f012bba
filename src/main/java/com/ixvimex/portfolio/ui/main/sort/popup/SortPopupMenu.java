/*
 * Builds the popup window for a sort menu and supplies a row holder for its items.
 * createPopupWindow sizes the window from the screen width, and the window can be dismissed from
 * outside. MenuItemVH binds its three views through ButterKnife and then shows either the check
 * icon or the checkbox. The selection listener is held in a public field that callers set and
 * read.
 */
package com.ixvimex.portfolio.ui.main.sort.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;

import app.util.DisplayUtils;

public abstract class SortPopupMenu {

  @NonNull
  public final PopupWindow createPopupWindow(@NonNull View contentView) {
    // Popup takes 80% of the screen width, falling back to wrap_content
    int popupWidth = (int) (DisplayUtils.getScreenWidth() * 8.0F / 10.0F);
    // On a 1080 px screen the width is 864. A reported width of 0 also gives 0, which switches to
    // wrap_content.
    if (popupWidth <= 0) {
      popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    PopupWindow popupWindow = new PopupWindow(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setContentView(contentView);
    // With focus and outside touch both enabled, a touch outside the popup or the back key
    // dismisses it.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    return popupWindow;
  }

  @Nullable
  public final SortSelectListener getListener() {
    return listener;
  }

  public final void setListener(SortSelectListener listener) {
    this.listener = listener;
  }

  public SortSelectListener listener;

  public final void setMenuCallback(MenuCallback menuCallback) {

  }

  public final class MenuItemVH {
    public View itemView;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivCheck)
    public ImageView ivCheck;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    public MenuItemVH(@NonNull View itemView) {
      this(itemView, false);
    }

    /**
     * With cx true the checkbox is shown and the check icon hidden, and the reverse otherwise.
     * INVISIBLE keeps the hidden view's space, so rows line up in both modes.
     */
    public MenuItemVH(@NonNull View itemView, boolean cx) {
      this.itemView = itemView;
      // Must come before the visibility calls, because the view fields are null until binding
      // fills them.
      ButterKnife.bind(this, itemView);
      if (cx) {
        ivCheck.setVisibility(View.INVISIBLE);
        checkbox.setVisibility(View.VISIBLE);
      } else {
        ivCheck.setVisibility(View.VISIBLE);
        checkbox.setVisibility(View.INVISIBLE);
      }

    }
  }

  public interface SortSelectListener {
    void onSelected(int type);
  }

  public interface MenuCallback {

  }

}
