/*
 * Backs the inspect-item binding with four dirty bits, one per property: 0x1 label, 0x2 value, 0x4
 * text colour and 0x8 text size. Each setter stores its value, sets its bit, notifies property
 * observers and schedules a pass. executeBindings then takes and clears the bits under the lock
 * and updates only the views whose inputs changed. The constructor sets all four bits, so the
 * first pass writes both texts, while a colour or size that is still null is skipped.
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
 * Generated-style binding for layout/layout_inspect_item.xml.
 */
public class LayoutInspectItemBindingImpl extends LayoutInspectItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutInspectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two text views. No id table is needed, because both
        // text views carry binding expressions and are found by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutInspectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the label and slot 1 the value; keep these in step with the slots mapBindings
        // assigns.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.tvLabel.setTag(null);
        this.tvValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xf sets exactly the four property bits, so the first pass visits every branch
                // in executeBindings.
                mDirtyFlags = 0xfL;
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
        // Each id routes to its typed setter, so a value of the wrong type throws
        // ClassCastException here; an unknown id returns false.
        if (BR.label == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (BR.value == variableId) {
            setValue((java.lang.String) variable);
        }
        else if (BR.textColor == variableId) {
            setTextColor((java.lang.Integer) variable);
        }
        else if (BR.textSize == variableId) {
            setTextSize((java.lang.Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabel(@Nullable java.lang.String label) {
        this.mLabel = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers learn of the change at once, even though tvLabel is updated only on the next
        // pass.
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    public void setValue(@Nullable java.lang.String value) {
        this.mValue = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.value);
        super.requestRebind();
    }

    public void setTextColor(@Nullable java.lang.Integer textColor) {
        this.mTextColor = textColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.textColor);
        super.requestRebind();
    }

    public void setTextSize(@Nullable java.lang.Float textSize) {
        this.mTextSize = textSize;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.textSize);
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
        // Example: setValue("12") alone leaves the snapshot at 0x2, so only tvValue's text is
        // rewritten and the label, colour and size are not touched.
        if ((dirtyFlags & 0x1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, mLabel);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, mValue);
        }
        // The colour bit is cleared even when mTextColor is null, so setting null never resets a
        // colour that was applied earlier. Both views always receive the same colour.
        if ((dirtyFlags & 0x4L) != 0 && mTextColor != null) {
            this.tvLabel.setTextColor(mTextColor);
            this.tvValue.setTextColor(mTextColor);
        }
        if ((dirtyFlags & 0x8L) != 0 && mTextSize != null) {
            // COMPLEX_UNIT_PX makes mTextSize a raw pixel count: 36f gives 36 px at any screen
            // density, so callers holding sp or dp values must convert them first.
            this.tvValue.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
