/*
 * Wires the activity_level_details views into the abstract binding when the layout has no
 * variables to bind. A static table assigns each view id a slot. The public constructor calls
 * mapBindings to walk the view tree and fill an 18-slot array, and the private constructor casts
 * those slots into the superclass fields. With no variables or observed fields, the binding pass
 * only clears mDirtyFlags, which is read and written under synchronized(this).
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityLevelDetailsBindingImpl extends ActivityLevelDetailsBinding  {

    /**
     * Null because the layout pulls in no included layouts that need their own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view id to array slot 1 through 17. Slot 0 is left for the root, which mapBindings
        // finds by its tag rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBack, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.guidelineCenter, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.clLeftContainer, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flLevelLogoContainer, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTitle, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rlLevel, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivStar2, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivStar1, 8);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivStar3, 9);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvNum, 10);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flGiftContainer, 11);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivGift, 12);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvValidityTime, 13);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvObtained, 14);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivScoreTitle, 15);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivArrowDown, 16);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rvScoreList, 17);
    }

    public ActivityLevelDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: the root at slot 0 plus the seventeen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityLevelDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. Each cast index must
        // match the table, for example bindings[3] feeds clLeftContainer because its id was put at
        // 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (com.zalsafen.aipiano.view.StrokeTextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (com.zalsafen.aipiano.view.StrokeTextView) bindings[13]
            );
        // Clears the tag that mapBindings used to recognise the root. setRootTag then stores this
        // binding on the root so a later bind call can find it.
        this.clRoot.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so this overwrites the all-ones start value
        // with 0x1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no per-variable flags to track.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so no id is matched and the method reports true
        // whatever variableId is passed.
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
            // There are no expressions to apply, so a binding pass consists only of marking
            // everything clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
