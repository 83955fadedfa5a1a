/*
 * Builds the fragment_fruitmall_pressup binding and keeps its one included layout, incDeer, in
 * step with it. The constructor maps the tree into an 11-slot array, passes the views to the
 * superclass, registers incDeer as contained and calls invalidateAll. From then on, invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings handle this binding first and incDeer
 * second. No variables are bound, so a rebind only clears mDirtyFlags and runs incDeer's pending
 * bindings.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.BR;

/**
 * Binds no variables: the constructor maps the views of fragment_fruitmall_pressup and the include bindings are rebound with this one.
 */
public class FragmentFruitmallPressupBindingImpl extends FragmentFruitmallPressupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eleven slots: 0 for the root, 1 to 9 for the ids below and 10 for the
        // weiget_fruitmall_deer include. Group 0 places that include directly under the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"weiget_fruitmall_deer"},
            new int[] {10},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_deer});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.hsSubMenu, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenuHat, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenuNecklace, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenuTops, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenuTrousers, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenuShoes, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenuWing, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rvDecorate, 8);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llEmpty, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFruitmallPressupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 must equal the IncludedLayouts size above, or the include slot would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFruitmallPressupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, id 0, which onFieldChange treats as incDeer. The casts follow
        // the superclass parameter order, so slots are not read in sequence: tvSubMenuShoes is
        // bindings[6] while tvSubMenuTops is bindings[4].
        super(bindingComponent, root, 1
            , (android.widget.HorizontalScrollView) bindings[1]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallDeerBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Must come before invalidateAll below, which already calls into incDeer.
        setContainedBinding(this.incDeer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-refresh bit; 0x1L is kept for a change reported by incDeer.
                mDirtyFlags = 0x2L;
        }
        incDeer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind inside the deer include also counts, even when this binding's own flags
        // are clear.
        if (incDeer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // incDeer gets the same lifecycle owner as this binding.
        incDeer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncDeer((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallDeerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncDeer(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallDeerBinding IncDeer, int fieldId) {
        // A change of every field (BR._all) in incDeer sets 0x1L and returns true; a change of one
        // named field returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before incDeer runs, so a change it reports during that run leaves a fresh
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(incDeer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incDeer
        flag 1 (0x2L): null
    flag mapping end*/
}
