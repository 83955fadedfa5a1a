/*
 * Concrete binding for the challenge evaluation result layout that copies the inflated views into
 * the base class's fields and runs a rebind cycle that has nothing to evaluate. A static table
 * gives each view with an id a slot in the array that mapBindings fills from the inflated tree;
 * slot 0 is the root. The private constructor casts each slot into the matching superclass field.
 * The only state is mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the object's lock.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.R;

public class DialogChallengeEvaluationResultBindingImpl extends DialogChallengeEvaluationResultBinding {

    /**
     * The layout has no included layouts, so null goes to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. The mapped slots run from 1 to 31, and
        // slot 0 is taken by the root, which has no entry. A new view with an id needs a slot that
        // no other view uses, and the 32 passed to mapBindings must grow to match.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewBg, 1);
        sViewsWithIds.put(R.id.flScaleRoot, 2);
        sViewsWithIds.put(R.id.ivTopBg, 3);
        sViewsWithIds.put(R.id.ivStar2, 4);
        sViewsWithIds.put(R.id.ivStar1, 5);
        sViewsWithIds.put(R.id.ivStar3, 6);
        sViewsWithIds.put(R.id.ivPluckState, 7);
        sViewsWithIds.put(R.id.flFruitContainer, 8);
        sViewsWithIds.put(R.id.ivFruit, 9);
        sViewsWithIds.put(R.id.tvFruitCount, 10);
        sViewsWithIds.put(R.id.flBackScore, 11);
        sViewsWithIds.put(R.id.tvScore, 12);
        sViewsWithIds.put(R.id.llCatReport, 13);
        sViewsWithIds.put(R.id.tvPitch, 14);
        sViewsWithIds.put(R.id.tvCadence, 15);
        sViewsWithIds.put(R.id.tvTempo, 16);
        sViewsWithIds.put(R.id.tvSmoothness, 17);
        sViewsWithIds.put(R.id.llCenter, 18);
        sViewsWithIds.put(R.id.viewTimeProgress, 19);
        sViewsWithIds.put(R.id.tvTimePercent, 20);
        sViewsWithIds.put(R.id.tvFruitTip, 21);
        sViewsWithIds.put(R.id.ivMoveFruit, 22);
        sViewsWithIds.put(R.id.viewFruitProgress, 23);
        sViewsWithIds.put(R.id.tvFruitCountEnd, 24);
        sViewsWithIds.put(R.id.tvTip, 25);
        sViewsWithIds.put(R.id.tvScoreName, 26);
        sViewsWithIds.put(R.id.flRestart, 27);
        sViewsWithIds.put(R.id.flNext, 28);
        sViewsWithIds.put(R.id.viewStroke, 29);
        sViewsWithIds.put(R.id.tvNext, 30);
        sViewsWithIds.put(R.id.svgaRewardLight, 31);
    }

    public DialogChallengeEvaluationResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the array length: the root plus 31 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private DialogChallengeEvaluationResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not the slot order; for example,
        // flBackScore reads slot 11 and llRoot reads slot 0. A mismatched index gives a
        // ClassCastException or binds the wrong view. The 0 is the count of observed fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[0]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[31]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[1]
            , (com.zalsafen.aipiano.module.weiget.RoundFigureProgress) bindings[23]
            , (android.view.View) bindings[29]
            , (com.zalsafen.aipiano.module.weiget.RoundFigureProgress) bindings[19]
            );
        // Clears the marker tag on the root. setRootTag then stores this binding on the root so
        // that DataBindingUtil.getBinding(root) can find it.
        this.llRoot.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings true until the scheduled executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only flag bit used; any non-zero value means a rebind is due.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; it schedules executeBindings instead of running it
        // here.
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
        // There are no variables to hold, so the value is dropped and true is returned for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, because the local field count is 0, so a change never requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag is the whole rebind, and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
