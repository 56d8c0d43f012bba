/*
 * An ItemTouchHelper callback that lets favourite coins be dragged only up and down, never swiped.
 * Each drag step is passed to the favourite adapter's move and always reported back as done.
 */
package app.core.common.widget.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.ui.market.favorite.FavoriteCoinAdapter;

/** Drags favourites up and down; started from their drag handles. */
public class CoinDragCallback extends ItemTouchHelper.Callback {
    private final FavoriteCoinAdapter adapter;

    public CoinDragCallback(FavoriteCoinAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        // The positions are read at this step, so they reflect any swaps made earlier in the same
        // drag.
        adapter.move(from.getAdapterPosition(), to.getAdapterPosition());
        // The step is always accepted, whatever move did, so ItemTouchHelper keeps treating the
        // rows as swapped.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // No drag begins on long press; it has to be started through ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
