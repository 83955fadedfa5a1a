/*
 * Turns an inflated activity_study_piano tree into a binding object. mapBindings fills a
 * sixteen-slot array using a table that maps fifteen view ids to slots 1 to 15. The constructor
 * casts each slot to its view type and passes them to the superclass, while slot 0, the root
 * ConstraintLayout, is kept here. The binding declares no variables and observes no fields. Its
 * only mutable state is mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, all synchronized on the instance.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds no variables: the constructor maps the views of activity_study_piano by id and the dirty
 * flag only tracks invalidation.
 */
public class ActivityStudyPianoBindingImpl extends ActivityStudyPianoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the layout's document order; slot 0 is the untagged root.
        sIncludes = null;
        // Every index must stay below 16, the array size passed to mapBindings, and no two ids may
        // share a slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flFilterBar, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flFilterBarTemp, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flListContent, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flPreviewContent, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.hsvFilterBarScrollControl, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBack, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivFilterBar, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llTopSearch, 8);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvCollection, 9);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvGenre, 10);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvRecentlyPractice, 11);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvScoreDate, 12);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvScoreLevel, 13);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSearch, 14);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSpecialExercises, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityStudyPianoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root's slot plus the fifteen ids in sViewsWithIds; adding a mapped view means
        // raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityStudyPianoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in order 1 to 15 after an observed-field count of zero. Each cast
        // throws ClassCastException if the layout's view at that id changes type, for example if
        // slot 5 stops being a BounceHorizontalScrollView.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (com.zalsafen.aipiano.module.weiget.BounceHorizontalScrollView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // Slot 0 holds the root, which is why the table starts at 1.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, and setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer has already run, after super(), leaving all ones. This call
        // sets it to 0x1 and schedules executeBindings.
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
            // Pending from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // With no declared variables, any id is accepted, dropped and answered with true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so resetting the flag completes the pass and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
