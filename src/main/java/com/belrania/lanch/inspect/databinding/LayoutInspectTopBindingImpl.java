/*
 * Implements the top panel binding by mapping the inflated tree into six slots and handing the
 * three included item bindings and the GPS text view to the base fields. It tracks work in a long
 * of dirty bits: invalidateAll marks every bit and schedules a pass. executeBindings then consumes
 * the bits, writes each item's label and starting value when the constant-text bit is set, and
 * runs the items' own bindings. Lifecycle owner, invalidation and pending checks are all forwarded
 * to the three items.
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
 * Generated-style binding for layout/layout_inspect_top.xml.
 */
public class LayoutInspectTopBindingImpl extends LayoutInspectTopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root LinearLayout, 1 the view holding the includes, and 2 to 4 the
        // included roots in include order (the time item, then two plain items). Slot 5 is the GPS
        // text view, found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1
            , new String[] {"layout_inspect_time_item", "layout_inspect_item", "layout_inspect_item"}
            , new int[] {2, 3, 4}
            , new int[] {com.belrania.lanch.inspect.R.layout.layout_inspect_time_item, com.belrania.lanch.inspect.R.layout.layout_inspect_item, com.belrania.lanch.inspect.R.layout.layout_inspect_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_gps_state, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutInspectTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutInspectTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 3 matches local field ids 0 to 2 in onFieldChange. Slots 3 and 4 use the
        // same item layout, so include order alone decides which is lDistance and which is
        // lQuestion.
        super(bindingComponent, root, 3
            , (com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding) bindings[3]
            , (com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding) bindings[4]
            , (com.belrania.lanch.inspect.databinding.LayoutInspectTimeItemBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view, where
        // a later lookup of the view's binding finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks every bit so the first pass writes the constant labels and values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0x1, 0x2 and 0x4 belong to local fields 0, 1 and 2, and 0x8 to the constant
                // texts, so 0xf sets all four.
                mDirtyFlags = 0xfL;
        }
        lTime.invalidateAll();
        lDistance.invalidateAll();
        lQuestion.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are read under the lock, then the items are asked in order, and the first
            // pending one ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lTime.hasPendingBindings()) {
            return true;
        }
        if (lDistance.hasPendingBindings()) {
            return true;
        }
        if (lQuestion.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        lTime.setLifecycleOwner(lifecycleOwner);
        lDistance.setLifecycleOwner(lifecycleOwner);
        lQuestion.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (BR._all) marks a bit and asks for a rebind. Any other field
        // id, or an unknown local field, returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared in one locked step. A change that arrives during this
            // pass therefore sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x8 rewrites the texts, and it is set by invalidateAll or by the all-ones
        // starting value, never by onFieldChange. So an item change alone does not reset any label
        // or value. Distance and issue count start at "0".
        if ((dirtyFlags & 0x8L) != 0) {
            this.lTime.setLabel(getRoot().getResources().getString(R.string.inspect_time));
            this.lTime.setValue(getRoot().getResources().getString(R.string.inspect_time_zero));
            this.lDistance.setLabel(getRoot().getResources().getString(R.string.inspect_distance_unit_m));
            this.lDistance.setValue("0");
            this.lQuestion.setLabel(getRoot().getResources().getString(R.string.inspect_question));
            this.lQuestion.setValue("0");
        }
        // Runs after the setters above so the items show the new texts in this same pass.
        executeBindingsOn(lTime);
        executeBindingsOn(lDistance);
        executeBindingsOn(lQuestion);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
