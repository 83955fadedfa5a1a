/*
 * Implements the fruitmall skin binding by mapping its views into an array and tracking one
 * included binding. The constructor walks the inflated tree once and casts each slot into the
 * superclass fields. It then registers the include and invalidates everything, so a first pass is
 * scheduled. Dirty bit 0 is set when the include reports a full change, and bit 1 is set on
 * invalidation. executeBindings clears both bits and runs the include's pending bindings.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.BR;

/**
 * Binds no variables: the constructor maps the views of fragment_fruitmall_skin and the include bindings are rebound with this one.
 */
public class FragmentFruitmallSkinBindingImpl extends FragmentFruitmallSkinBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots are used: 0 holds the root, 1 and 2 hold the id views below, and 3 holds the
        // include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Index 0 places the include inside the view held in slot 0, and its binding is stored in
        // slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"weiget_fruitmall_wallpaper"},
            new int[] {3},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_wallpaper});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rvSkin, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llEmpty, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFruitmallSkinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-element array from the tree, so any change to the count or the id
        // table must keep the casts below in line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFruitmallSkinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Registers the included binding as local field 0, so its change notices arrive in
        // onFieldChange.
        setContainedBinding(this.incSkin);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding on that view
        // returns this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so one rebind covers both layouts.
        incSkin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incSkin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // There are no variables to set, so every id yields true and nothing changes.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        incSkin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncSkin((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncSkin(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperBinding IncSkin, int fieldId) {
        // Only a full-change notice (BR._all) marks this binding dirty; any other field id is
        // ignored and returns false.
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
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so running the include's pending bindings is
        // the only work.
        executeBindingsOn(incSkin);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incSkin
        flag 1 (0x2L): null
    flag mapping end*/
}
