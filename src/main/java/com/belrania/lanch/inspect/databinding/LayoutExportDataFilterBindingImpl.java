/*
 * Fills the filter-bar binding from a four-slot view array and keeps the shared click listener in
 * step with the three filters through one dirty bit. setClick, called directly or through
 * setVariable with BR.click, stores the listener, sets the bit, notifies observers and schedules a
 * pass. executeBindings then takes and clears the bit under the lock and applies the listener to
 * all three filters together.
 */
package com.belrania.lanch.inspect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.belrania.lanch.inspect.BR;
import com.belrania.lanch.inspect.R;

/**
 * Generated-style binding for layout/layout_export_data_filter.xml.
 */
public class LayoutExportDataFilterBindingImpl extends LayoutExportDataFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id table, since every view here is either the root or carries a binding
        // expression, so mapBindings finds each one by its tag.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutExportDataFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three filters at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutExportDataFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the date filter, slot 3 the state filter and slot 1 the type filter. These
        // indices must match the slots mapBindings assigns, or the wrong view ends up behind a
        // field.
        super(bindingComponent, root, 0
            , (android.widget.CheckedTextView) bindings[2]
            , (android.widget.CheckedTextView) bindings[3]
            , (android.widget.CheckedTextView) bindings[1]
            );
        this.tvFilterType.setTag(null);
        this.tvFilterDate.setTag(null);
        this.tvFilterState.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the binding unchanged and returns false, so a caller can detect a
        // variable this layout lacks.
        if (BR.click == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable android.view.View.OnClickListener click) {
        this.mClick = click;
        synchronized(this) {
            // Only bit 0x1 exists, so any listener change reruns the whole block in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Property observers hear of the new listener at once, even though the views get it only
        // on the next pass.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setClick(l) the snapshot is 0x1, so all three filters receive l. A later
        // pass that finds the bit clear leaves their listeners as they are.
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvFilterType.setOnClickListener(mClick);
            this.tvFilterDate.setOnClickListener(mClick);
            this.tvFilterState.setOnClickListener(mClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
