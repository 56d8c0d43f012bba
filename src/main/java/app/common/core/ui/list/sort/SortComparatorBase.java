package app.common.core.ui.list.sort;

import java.util.Comparator;

/**
 * A comparator with a text comparison that puts null before any text.
 */
public abstract class SortComparatorBase<T> implements Comparator<T> {
    public int compareText(String left, String right) {
        if (left == null) return right == null ? 0 : -1;
        if (right == null) return 1;
        return left.compareTo(right);
    }
}
