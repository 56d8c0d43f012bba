package app.core.common.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a header pinned above a sectioned list: it shows the section of the first visible row
 * once the list is scrolled, and pushes the header up (a negative offset) as the next section's
 * header reaches it.
 */
public abstract class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    public interface HeaderAdapter {
        boolean isHeader(int position);
    }

    private final LinearLayoutManager manager;
    private final HeaderAdapter adapter;

    public StickyHeaderScrollListener(LinearLayoutManager manager, HeaderAdapter adapter) {
        this.manager = manager;
        this.adapter = adapter;
    }

    public abstract void updateHeader(int position, int offset);

    public abstract void setHeaderVisibility(int visibility);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int first = manager.findFirstVisibleItemPosition();
        View firstView = manager.findViewByPosition(first);
        if (first == RecyclerView.NO_POSITION || firstView == null || (first == 0 && firstView.getTop() >= 0)) {
            setHeaderVisibility(View.GONE);
            return;
        }
        int offset = 0;
        View next = manager.findViewByPosition(first + 1);
        if (next != null && adapter.isHeader(first + 1)) {
            offset = Math.min(0, next.getTop() - next.getHeight());
        }
        setHeaderVisibility(View.VISIBLE);
        updateHeader(first, offset);
    }
}
