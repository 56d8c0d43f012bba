/*
 * An ItemTouchHelper callback that allows only vertical dragging of watch-list page rows, with no
 * swiping. Each drag step goes to the pager adapter's move, and its answer tells the helper
 * whether the step took effect.
 */
package app.core.common.view.touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.ui.main.watchlist.pagerconfig.WatchListPagerAdapter;

/** Drags the shown pages up and down among themselves; started from their drag handles. */
public class WatchListItemTouchCallback extends ItemTouchHelper.Callback {
    private final WatchListPagerAdapter adapter;

    public WatchListItemTouchCallback(WatchListPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag directions are up and down, and swipe directions are 0, so onSwiped is never
        // reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        // The adapter's answer is returned unchanged, and on false ItemTouchHelper treats the rows
        // as not swapped.
        return adapter.move(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // ItemTouchHelper then starts no drag on long press, so a drag must be begun through its
        // startDrag.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
