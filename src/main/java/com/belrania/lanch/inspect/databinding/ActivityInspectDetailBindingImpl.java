/*
 * Concrete binding for activity_inspect_detail. It wires three included item layouts under the
 * header and pushes fixed labels and text colors into them. The static block declares the includes
 * at slots 2, 3 and 4 inside the header at slot 1, and the ids at slots 5 to 10. mapBindings fills
 * an eleven-slot array from these. A four-bit dirty mask tracks the three nested bindings plus a
 * full-refresh bit. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * pass the call on to the nested bindings in the order lQuestion, lTime, lDistance.
 */
package com.belrania.lanch.inspect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belrania.lanch.inspect.BR;
import com.belrania.lanch.inspect.R;

public class ActivityInspectDetailBindingImpl extends ActivityInspectDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 11 matches the array size passed to mapBindings. setIncludes(1, ...) places the
        // includes inside slot 1, the header. The three arrays run in parallel: slot 2 is the item
        // layout used for lQuestion, slot 3 is the time item, and slot 4 is the item layout again,
        // used for lDistance.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1
            , new String[] {"layout_inspect_item", "layout_inspect_time_item", "layout_inspect_item"}
            , new int[] {2, 3, 4}
            , new int[] {com.belrania.lanch.inspect.R.layout.layout_inspect_item,
                com.belrania.lanch.inspect.R.layout.layout_inspect_time_item,
                com.belrania.lanch.inspect.R.layout.layout_inspect_item});
        sViewsWithIds = new SparseIntArray();
        // Plain ids take slots 5 to 10 after the includes. The highest, 10, is why the array needs
        // 11 slots.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.fl_map_container, 6);
        sViewsWithIds.put(R.id.ll_start_address, 7);
        sViewsWithIds.put(R.id.tv_start_address, 8);
        sViewsWithIds.put(R.id.ll_end_address, 9);
        sViewsWithIds.put(R.id.tv_end_address, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityInspectDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityInspectDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per nested binding. onFieldChange routes them as 0 to lTime, 1
        // to lQuestion and 2 to lDistance.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[6]
            , (com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding) bindings[4]
            , (com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding) bindings[2]
            , (com.belrania.lanch.inspect.databinding.LayoutInspectTimeItemBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        // Both the header, which hosts the includes, and the root have their tags cleared before
        // setRootTag marks the root with this binding.
        this.llHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the refresh bit 0x8 is set here. The nested bits stay clear because each
                // nested binding is invalidated directly on the lines that follow.
                mDirtyFlags = 0x8L;
        }
        lQuestion.invalidateAll();
        lTime.invalidateAll();
        lDistance.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this mask or any nested binding has pending work. It reports
        // false only if all four are idle.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lQuestion.hasPendingBindings()) {
            return true;
        }
        if (lTime.hasPendingBindings()) {
            return true;
        }
        if (lDistance.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Nested bindings keep their own lifecycle owner, so each is given the same one
        // explicitly.
        super.setLifecycleOwner(lifecycleOwner);
        lQuestion.setLifecycleOwner(lifecycleOwner);
        lTime.setLifecycleOwner(lifecycleOwner);
        lDistance.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class to schedule a rebind. Any local field id outside 0
        // to 2 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLTime((com.belrania.lanch.inspect.databinding.LayoutInspectTimeItemBinding) object, fieldId);
            case 1 :
                return onChangeLQuestion((com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding) object, fieldId);
            case 2 :
                return onChangeLDistance((com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLTime(com.belrania.lanch.inspect.databinding.LayoutInspectTimeItemBinding LTime, int fieldId) {
        // Only BR._all, a change to the whole nested binding, sets bit 0x1. Any other fieldId
        // returns false and schedules nothing. The other two handlers follow the same pattern with
        // bits 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLQuestion(com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding LQuestion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLDistance(com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding LDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Labels and colors are set only when bit 0x8 is present, which is after invalidateAll or
        // the initial all-ones mask. For a mask of 0x1 from onChangeLTime alone, 0x1 & 0x8 is 0,
        // so this block is skipped. lDistance receives a color but no label here.
        if ((dirtyFlags & 0x8L) != 0) {
            this.lDistance.setTextColor(getColorFromResource(getRoot(), android.R.color.black));
            this.lQuestion.setLabel(getRoot().getResources().getString(R.string.inspect_question));
            this.lQuestion.setTextColor(getColorFromResource(getRoot(), android.R.color.black));
            this.lTime.setLabel(getRoot().getResources().getString(R.string.inspect_time));
            this.lTime.setTextColor(getColorFromResource(getRoot(), android.R.color.black));
        }
        // The nested bindings run after this block so the label and color just set on them are
        // applied in the same pass.
        executeBindingsOn(lQuestion);
        executeBindingsOn(lTime);
        executeBindingsOn(lDistance);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lTime
        flag 1 (0x2L): lQuestion
        flag 2 (0x4L): lDistance
        flag 3 (0x8L): null
    flag mapping end*/
}
