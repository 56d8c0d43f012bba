/*
 * Base class for bindings that only map views and includes. It passes zero local fields to
 * ViewDataBinding and turns every binding hook into a no-op. Subclasses just cast the mapBindings
 * slots in their constructors.
 */
package com.ixvimex.portfolio.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings of layouts that bind views and includes but no variables: nothing to
 * rebind.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    protected LayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Zero local fields means no observable is ever registered for change tracking.
        super(bindingComponent, root, 0);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Rejects every variable; none of the subclasses shown here overrides this.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
