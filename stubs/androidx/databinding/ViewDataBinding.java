// Data-binding runtime stand-in: base of the generated bindings. mapBindings finds the bound views of an
// inflated layout by their tags ("layout/<name>_0" on the root, "binding_<n>") and ids, and binds included
// layouts; a rebind runs at once.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();

    /** The layouts included in each bound view group, by that group's binding index. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    private final View root;
    private LifecycleOwner lifecycleOwner;
    private ViewDataBinding containingBinding;

    /**
     * The component and the local field count are ignored here, while the library keeps them for
     * its field listeners.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // This only stores the owner; the library also observes the owner's lifecycle so that a
        // rebind waits until it is started.
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Makes this binding the container of an included layout's binding. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Runs the pending bindings of an included layout with this binding's. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executePendingBindings();
    }

    protected void setRootTag(View view) {
        // The root is kept in a weak map here instead of in a tag on the view, as the library
        // does.
        ROOT_BINDINGS.put(view, this);
    }

    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
        } else {
            // The rebind runs at once on the calling thread, while the library schedules it for
            // the next frame.
            executePendingBindings();
        }
    }

    public void executePendingBindings() {
        // Only this binding's own bindings run; the library hands this call to the containing
        // binding when there is one.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    public void unbind() {
        ROOT_BINDINGS.remove(root);
    }

    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(component, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (ROOT_BINDINGS.containsKey(view)) {
            return;
        }
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            String t = (String) tag;
            index = Integer.parseInt(t.substring(t.lastIndexOf('_') + 1));
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] included = includes != null && index >= 0 ? includes.layouts[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object childTag = child.getTag();
            int k = included == null || !(childTag instanceof String) ? -1 : includedSlot(included, includes.indexes[index], bindings, (String) childTag);
            if (k >= 0) {
                bindings[includes.indexes[index][k]] = DataBindingUtil.bind(component, child, includes.layoutIds[index][k]);
            } else {
                mapBindings(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The first unfilled include whose layout the child's root tag names, or -1. */
    private static int includedSlot(String[] layouts, int[] indexes, Object[] bindings, String tag) {
        for (int k = 0; k < layouts.length; k++) {
            if (bindings[indexes[k]] == null && tag.startsWith("layout/" + layouts[k] + "_")) {
                return k;
            }
        }
        return -1;
    }
}
