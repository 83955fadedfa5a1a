/*
 * Builds the concrete binding for weiget_fruitmall_wallpaper by finding its views in an inflated
 * tree. The static table gives each view id a slot, and mapBindings fills a nine-slot array from
 * it, with the ConstraintLayout root in slot 0. The private constructor casts each slot to its
 * field type before calling the superclass. One dirty bit is the only state: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds no variables: the constructor maps the views of weiget_fruitmall_wallpaper by id and the dirty flag only tracks invalidation.
 */
public class WeigetFruitmallWallpaperBindingImpl extends WeigetFruitmallWallpaperBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the bindings[] indexes the constructor reads. For example,
        // ivPreview1 is put at 2 here, read as bindings[2], and then passed first to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llPreview1, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivPreview1, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.svgaPreview1, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llPreview2, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivPreview2, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.svgaPreview2, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTotalFruit, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubmit, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WeigetFruitmallWallpaperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WeigetFruitmallWallpaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose type differs from its cast fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[3]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the root's tag drops the marker that mapBindings matched on. setRootTag then
        // stores this binding on root so that a later bind call finds it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings stays true until
        // that pass runs.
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
        // Accepts and drops any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the bit.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
