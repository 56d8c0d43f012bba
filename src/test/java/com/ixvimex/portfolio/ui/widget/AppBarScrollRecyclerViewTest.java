/*
 * Checks that a fling's pre-scroll on AppBarScrollRecyclerView, with no scroll callback set,
 * reports nothing consumed.
 */
package com.ixvimex.portfolio.ui.widget;

import static org.junit.Assert.assertFalse;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppBarScrollRecyclerViewTest {
    /** The asset list sets no scroll callback, so a fling's pre-scroll is the list's own. */
    @Test
    public void aFlingWithoutScrollCallbackIsTheListsOwn() {
        AppBarScrollRecyclerView list = new AppBarScrollRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // A 10 px downward non-touch pre-scroll on a list with no parent to take it returns false.
        assertFalse(list.dispatchNestedPreScroll(0, 10, new int[2], null, ViewCompat.TYPE_NON_TOUCH));
    }
}
