/*
 * Fills the evaluation-result binding from an inflated tree. mapBindings gathers the root plus 37
 * id-tagged views into a 38-slot array, and the private constructor casts each slot and passes it
 * to the superclass in its parameter order. The root is reached through the inherited llRoot
 * field, not a private one. No variables are bound, so the dirty flag only records whether a
 * rebind is pending.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class DialogEvaluationResultBindingImpl extends DialogEvaluationResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every view comes directly from this layout's own tree.
        sIncludes = null;
        // Ids take slots 1 to 37 in this order. Slot 0 is the root, which is why mapBindings is
        // asked for 38 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewBg, 1);
        sViewsWithIds.put(R.id.flScaleRoot, 2);
        sViewsWithIds.put(R.id.ivTopBg, 3);
        sViewsWithIds.put(R.id.ivPluckState, 4);
        sViewsWithIds.put(R.id.flFruitContainer, 5);
        sViewsWithIds.put(R.id.ivFruit, 6);
        sViewsWithIds.put(R.id.tvFruitCount, 7);
        sViewsWithIds.put(R.id.ivShareWeChat, 8);
        sViewsWithIds.put(R.id.ivShareFriendCircle, 9);
        sViewsWithIds.put(R.id.flBackScore, 10);
        sViewsWithIds.put(R.id.tvScore, 11);
        sViewsWithIds.put(R.id.llCatRanking, 12);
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
        sViewsWithIds.put(R.id.llNoReviewContainer, 27);
        sViewsWithIds.put(R.id.flRestart, 28);
        sViewsWithIds.put(R.id.flNext, 29);
        sViewsWithIds.put(R.id.viewStroke, 30);
        sViewsWithIds.put(R.id.tvNext, 31);
        sViewsWithIds.put(R.id.llReviewContainer, 32);
        sViewsWithIds.put(R.id.tvHomePage, 33);
        sViewsWithIds.put(R.id.tvRestart, 34);
        sViewsWithIds.put(R.id.tvReview, 35);
        sViewsWithIds.put(R.id.svgaRewardLight, 36);
        sViewsWithIds.put(R.id.svgReviewGuidance, 37);
    }

    public DialogEvaluationResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private DialogEvaluationResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices here come from the table above, not from the argument position. For example, the
        // first argument is bindings[10] (flBackScore), and bindings[0], the root, goes to the
        // llRoot parameter.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[0]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[37]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[36]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[1]
            , (com.zalsafen.aipiano.module.weiget.RoundFigureProgress) bindings[23]
            , (android.view.View) bindings[30]
            , (com.zalsafen.aipiano.module.weiget.RoundFigureProgress) bindings[19]
            );
        // llRoot is slot 0. Clearing its tag drops the layout marker used during mapping, and
        // setRootTag then links the root back to this binding.
        this.llRoot.setTag(null);
        setRootTag(root);
        // Called last, so every superclass field is set before requestRebind can lead to
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. The initial all-ones value and this single
                // bit both stay pending until executeBindings stores 0.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This is the whole rebind, since no view properties are bound to variables.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
