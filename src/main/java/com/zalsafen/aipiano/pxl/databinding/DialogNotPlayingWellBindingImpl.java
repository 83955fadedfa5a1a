/*
 * Builds the binding for the not-playing-well dialog: one walk over the inflated tree fills a
 * 13-slot array, and the twelve named views plus the root are passed to the superclass. It keeps
 * no private root field; the root FrameLayout from slot 0 goes to the superclass alongside the
 * named views. The rebind cycle carries no data: a single dirty bit is set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings, each under the instance lock.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds no variables: the constructor maps the views of dialog_not_playing_well by id and the dirty flag only tracks invalidation.
 */
public class DialogNotPlayingWellBindingImpl extends DialogNotPlayingWellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids here are alphabetical, so slots 1 to 12 line up with the superclass's parameter
        // order.
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flBack, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flRestart, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flScaleRoot, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivPluckState, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivTopBg, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llNoReviewContainer, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvNext, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTip1, 8);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTip2, 9);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTip3, 10);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewBg, 11);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewStroke, 12);
    }

    public DialogNotPlayingWellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 and twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogNotPlayingWellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in order except the root from slot 0, which goes in seventh, between
        // llNoReviewContainer and tvNext.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            );
        // Clears the tag on llRoot, the superclass field for the root, before setRootTag stores
        // this binding on root.
        this.llRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind that writes nothing to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so 0x1 marks everything dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id while storing nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
