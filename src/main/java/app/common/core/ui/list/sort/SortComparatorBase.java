package app.common.core.ui.list.sort;

import java.util.Comparator;

/**
 * A comparator with a text comparison that puts null before any text, and a number comparison.
 * descending tells the list which way the user sorts; the comparisons themselves are ascending.
 */
public abstract class SortComparatorBase<T> implements Comparator<T> {
    public final boolean descending;

    public SortComparatorBase() {
        this(false);
    }

    public SortComparatorBase(boolean descending) {
        this.descending = descending;
    }

    public int compareText(String left, String right) {
        if (left == null) return right == null ? 0 : -1;
        if (right == null) return 1;
        return left.compareTo(right);
    }

    public int compareDouble(double left, double right) {
        return Double.compare(left, right);
    }
}
