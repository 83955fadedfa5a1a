/*
 * Wraps an inflated hanon_home_card_template tree in a binding. A static table gives each view
 * with an id a slot in an array, and the public constructor lets mapBindings fill that array from
 * the root. The private constructor then hands the slots to the parent class and tags the root.
 * The dirty flag starts as all ones: invalidateAll sets it to 0x1 and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds no variables: the constructor maps the views of hanon_home_card_template by id and the dirty flag only tracks invalidation.
 */
public class HanonHomeCardTemplateBindingImpl extends HanonHomeCardTemplateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root layout, so the nine views with ids take slots 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.cslHanonHomeTemplate, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.layoutBackground, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivHanonHomeTemplateTitle, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvHanonHomeTemplateDesc, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvHanonHomeTemplateFruit, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flHanonHomeTemplateProgress, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewChapterProgress, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvHanonHomeTemplateProg, 8);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivChallenge, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public HanonHomeCardTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 is slot 0 plus the nine table slots; with a smaller size the higher
        // slots could not be filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HanonHomeCardTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's order, not in slot order: slot 1 becomes
        // the ConstraintLayout, then slot 6 the progress FrameLayout. The leading 0 is the count
        // of observed fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (com.zalsafen.aipiano.module.weiget.RoundFigureProgress) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a bind pending from the start, so hasPendingBindings is true until
        // executeBindings has run once.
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
        boolean variableSet = true;
            // There are no variables, so the value is not stored and every id is answered with
            // true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
