/*
 * Binding implementation for the inspect fragment. Slot 0 is the root RelativeLayout, slots 1 and
 * 2 are the included top and controller panels, and slots 3 and 4 are the toolbar and the GPS
 * image. Local fields 0 and 1 each own a dirty bit, 0x1 and 0x2. Invalidation, pending checks, the
 * lifecycle owner and executeBindings are each passed on to both panels.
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
 * Generated-style binding for layout/fragment_inspect.xml.
 */
public class FragmentInspectBindingImpl extends FragmentInspectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes sit under slot 0; the names map, in the same order, to slots 1 and 2 and to
        // the layouts inflated for them.
        sIncludes.setIncludes(0
            , new String[] {"layout_inspect_top", "layout_inspect_controller"}
            , new int[] {1, 2}
            , new int[] {com.belrania.lanch.inspect.R.layout.layout_inspect_top, com.belrania.lanch.inspect.R.layout.layout_inspect_controller});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tv_gps_state, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentInspectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, one more than the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentInspectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, matched by cases 0 and 1 of onFieldChange.
        super(bindingComponent, root, 2
            , (com.belrania.lanch.inspect.databinding.LayoutInspectControllerBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.belrania.lanch.inspect.databinding.LayoutInspectTopBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets both field bits at once.
                mDirtyFlags = 0x3L;
        }
        // The children are invalidated too, so a full rebind also reaches the included layouts.
        topPanel.invalidateAll();
        controllerPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts as pending if this binding or either panel still has work to do.
        if (topPanel.hasPendingBindings()) {
            return true;
        }
        if (controllerPanel.hasPendingBindings()) {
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
        // Both panels get the same lifecycle owner as the parent.
        topPanel.setLifecycleOwner(lifecycleOwner);
        controllerPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only a BR._all change sets the bit and returns true; other field ids are
                // ignored.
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

        // The flags are cleared but not otherwise read; each panel runs its own pending bindings,
        // the top panel first.
        executeBindingsOn(topPanel);
        executeBindingsOn(controllerPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
