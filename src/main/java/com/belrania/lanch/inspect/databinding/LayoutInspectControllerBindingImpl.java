/*
 * Resolves the control panel's views by id into a ten-slot array and passes them, cast to their
 * widget types, to the superclass constructor. There are no variables or observed fields, so the
 * dirty flag only records whether the first binding pass has run. executeBindings clears that flag
 * without touching any view, and all further view changes come from callers through the public
 * fields.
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
 * Generated-style binding for layout/layout_inspect_controller.xml.
 */
public class LayoutInspectControllerBindingImpl extends LayoutInspectControllerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot from 1 to 9, and slot 0 is reserved for the root FrameLayout.
        // The private constructor reads these same numbers, so any change here must be matched
        // there.
        sViewsWithIds.put(R.id.controller_panel, 1);
        sViewsWithIds.put(R.id.tv_record_toast, 2);
        sViewsWithIds.put(R.id.btn_record_question, 3);
        sViewsWithIds.put(R.id.btn_lock_screen, 4);
        sViewsWithIds.put(R.id.group_resume, 5);
        sViewsWithIds.put(R.id.btn_pause, 6);
        sViewsWithIds.put(R.id.btn_resume, 7);
        sViewsWithIds.put(R.id.btn_finish, 8);
        sViewsWithIds.put(R.id.btn_unlock_screen, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutInspectControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root plus the nine ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutInspectControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: btn_finish was put at slot 8, so bindings[8] is cast to CountdownView and
        // becomes btnFinish. An index that points at a view of another type would throw
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.belrania.lanch.inspect.widget.CountdownView) bindings[8]
            , (com.belrania.lanch.inspect.widget.IconTextView) bindings[4]
            , (com.belrania.lanch.inspect.widget.IconTextView) bindings[6]
            , (com.belrania.lanch.inspect.widget.IconTextView) bindings[3]
            , (com.belrania.lanch.inspect.widget.IconTextView) bindings[7]
            , (com.belrania.lanch.inspect.widget.CountdownView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single bit 0x1; nothing in
                // executeBindings reads it, so it only drives hasPendingBindings.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so nothing here can schedule a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is taken and cleared under the same lock as invalidateAll, so
            // hasPendingBindings turns false once this has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
