/*
 * Extends RecyclerView so that a collapsing app bar above it can tell when it may move, and so
 * that fling-driven nested scrolls are shared between the list and its parent. The host registers
 * a ScrollListener and sets a LinearLayoutManager, which setLayoutManager caches in
 * linearLayoutManager. The fling listener, isAppBarDraggable and dispatchNestedPreScroll all read
 * that cached field, so a layout manager must be set before scrolling starts. onTouchEvent keeps
 * the touching flag current, and isAppBarDraggable checks that flag first.
 */
package com.ixvimex.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.portfolio.widget.recyclerview.RecyclerLinearLayoutManager;

public class AppBarScrollRecyclerView extends RecyclerView {

    /**
     * Supplied by the host: isAppBarScrollEnabled turns on the non-touch pre-scroll handling, and
     * canConsumeScrollUp says whether an upward scroll (dy > 0) is swallowed whole.
     */
    public interface ScrollListener {
        boolean isAppBarScrollEnabled();

        boolean canConsumeScrollUp();
    }

    /**
     * Set on down, pointer-down and move events; cleared on up, cancel and any pointer lifting.
     */
    public boolean touching = false;

    public ScrollListener scrollListener;

    public LinearLayoutManager linearLayoutManager;

    /**
     * Optional; when a touch ends, onTouchEvent turns its scrolling back on.
     */
    public RecyclerLinearLayoutManager recyclerLayoutManager;

    public AppBarScrollRecyclerView(@NonNull Context context) {
        super(context);
        initFlingListener();
    }

    public AppBarScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFlingListener();
    }

    public AppBarScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initFlingListener();
    }

    /**
     * Returning true from onFling marks the fling as handled, so the list runs no fling of its
     * own. That happens only when velocityY is positive and item 0 is first visible with its top
     * exactly at 0. For example, velocityY -3000, or item 0 with top -12, returns false and the
     * list flings normally.
     */
    public final void initFlingListener() {
        this.setOnFlingListener(new OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (velocityY <= 0) {
                    return false;
                }
                int pos = getLinearLayoutManager(AppBarScrollRecyclerView.this).findFirstVisibleItemPosition();
                if (pos == 0) {
                    View view = getLinearLayoutManager(AppBarScrollRecyclerView.this).findViewByPosition(pos);
                    return view.getTop() == 0;
                }
                return false;
            }
        });
    }

    /**
     * Returns the field cached by setLayoutManager, or null if none was set.
     */
    public static LinearLayoutManager getLinearLayoutManager(AppBarScrollRecyclerView view){
        return view.linearLayoutManager;
    }

    /**
     * A touch in progress always allows dragging, and an idle list (state 0) never does. While the
     * list is settling, dragging is refused only when the listener is set and enabled and item 0
     * is fully visible.
     */
    public boolean isAppBarDraggable() {
        if (isTouching()) {
            return true;
        }

        if (getScrollState() == 0) {
            return false;
        }

        return scrollListener == null || !scrollListener.isAppBarScrollEnabled()
                || linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0;
    }

    public boolean isTouching() {
        return touching;
    }

    /** True while the list moves, by a finger or a fling. */
    public boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    /**
     * For type 1 (ViewCompat.TYPE_NON_TOUCH) with the listener enabled, the list may claim the
     * scroll before the parent sees it.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, @Nullable int[] offsetInWindow,
            int type) {
        if (type == 1 && scrollListener != null && scrollListener.isAppBarScrollEnabled() && isNestedScrollingEnabled()) {
            // The whole upward delta is consumed, so neither the parent nor the list moves.
            if (dy > 0 && scrollListener.canConsumeScrollUp()) {
                consumed[1] = dy;
                return true;
            }
            if (dy <= 0) {
                int v = linearLayoutManager.findFirstVisibleItemPosition();
                if (v == 0) {
                    View view = linearLayoutManager.findViewByPosition(v);
                    // With item 0 at top -30 and dy -40: -40 + 30 = -10 <= 0, so consumed[1] =
                    // -10. That leaves -30 for the list, exactly enough to bring item 0's top back
                    // to 0. With top -50 the sum is 10, and the parent gets the scroll.
                    if (dy + (-view.getTop()) <= 0) {
                        consumed[1] = dy - view.getTop();
                        return true;
                    }
                }
            }
        }
        boolean value = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
        if (offsetInWindow != null && !isNestedScrollingEnabled() && offsetInWindow[1] != 0) {
            // 不允许嵌套滚动时,清除 offsetInWindow[1]
            offsetInWindow[1] = 0;
        }
        return value;
    }

    public void setScrollCallback(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setRecyclerLayoutManager(RecyclerLinearLayoutManager layoutManager) {
        this.recyclerLayoutManager = layoutManager;
    }


    /**
     * The event is passed to super first, and its return value is returned unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean b = super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                if (recyclerLayoutManager != null) {
                    recyclerLayoutManager.setScrollEnabled(true);
                }
                break;
        }
        return b;
    }

    /**
     * The cast needs a LinearLayoutManager or a subclass; any other type throws
     * ClassCastException, and null stays null.
     */
    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        linearLayoutManager = (LinearLayoutManager) getLayoutManager();
    }
}
