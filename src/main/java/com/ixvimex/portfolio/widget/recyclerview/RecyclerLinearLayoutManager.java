package com.ixvimex.portfolio.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose scrolling can be switched off; AppBarScrollRecyclerView switches it
 * back on when a touch ends.
 */
public class RecyclerLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public RecyclerLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
