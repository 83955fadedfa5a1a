/*
 * The static tables drive mapBindings, whose slot array feeds the superclass constructor. The only
 * state after construction is mDirtyFlags, read and written under synchronized(this).
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds no variables: the constructor maps the views of activity_custom_score_gallery by id and the
 * dirty flag only tracks invalidation.
 */
public class ActivityCustomScoreGalleryBindingImpl extends ActivityCustomScoreGalleryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the layout's document order; slot 0 is the untagged root.
        sIncludes = null;
        // Each id maps to a slot in the array that mapBindings returns. These slot numbers and the
        // bindings[] indexes in the constructor must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.btnNext, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.cardEmpty, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flTitleBar, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBack, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llEmpty, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llGalleryContainer, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rvGallery, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvAddScore, 8);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvCount, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCustomScoreGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root in slot 0 plus the nine id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCustomScoreGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each cast must match the view type in the
        // layout, or it throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once the views are mapped. setRootTag then attaches this binding
        // to root, so a later bind on that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag, so hasPendingBindings reports work until the pass
                // requested by requestRebind runs executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true before the constructor's invalidateAll, since the flag starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any variable id is accepted and reported as set, because nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so change callbacks never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
