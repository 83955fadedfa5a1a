/*
 * Maps the views of the dialog_recognittion_result layout onto the fields of
 * DialogRecognittionResultBinding. mapBindings walks the root and fills a 24-slot array through
 * the id-to-slot table. The private constructor passes each slot to the matching superclass
 * parameter. Nothing is bound from data: no variables or observed fields exist, so the only state
 * is a dirty flag that invalidateAll sets, executeBindings clears and hasPendingBindings reads.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.R;

public class DialogRecognittionResultBindingImpl extends DialogRecognittionResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts each of 23 view ids in a fixed slot from 1 to 23; the root is not listed and ends up in
     * slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewBg, 1);
        sViewsWithIds.put(R.id.flScaleRoot, 2);
        sViewsWithIds.put(R.id.ivTopBg, 3);
        sViewsWithIds.put(R.id.ivPluckState, 4);
        sViewsWithIds.put(R.id.flFruitContainer, 5);
        sViewsWithIds.put(R.id.ivFruit, 6);
        sViewsWithIds.put(R.id.tvFruitCount, 7);
        sViewsWithIds.put(R.id.flBackScore, 8);
        sViewsWithIds.put(R.id.llCenter, 9);
        sViewsWithIds.put(R.id.viewTimeProgress, 10);
        sViewsWithIds.put(R.id.tvTimePercent, 11);
        sViewsWithIds.put(R.id.tvFruitTip, 12);
        sViewsWithIds.put(R.id.ivMoveFruit, 13);
        sViewsWithIds.put(R.id.viewFruitProgress, 14);
        sViewsWithIds.put(R.id.tvFruitCountEnd, 15);
        sViewsWithIds.put(R.id.tvTip, 16);
        sViewsWithIds.put(R.id.tvScoreName, 17);
        sViewsWithIds.put(R.id.flRestart, 18);
        sViewsWithIds.put(R.id.flNext, 19);
        sViewsWithIds.put(R.id.viewStroke, 20);
        sViewsWithIds.put(R.id.tvNext, 21);
        sViewsWithIds.put(R.id.tvCountDown, 22);
        sViewsWithIds.put(R.id.svgaRewardLight, 23);
    }

    public DialogRecognittionResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the 23 listed ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DialogRecognittionResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass's alphabetical parameter order, e.g. flBackScore takes
        // slot 8, llRoot takes slot 0 and viewTimeProgress, the last parameter, takes slot 10.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[1]
            , (com.zalsafen.aipiano.module.weiget.RoundFigureProgress) bindings[14]
            , (android.view.View) bindings[20]
            , (com.zalsafen.aipiano.module.weiget.RoundFigureProgress) bindings[10]
            );
        // Clears the root's tag so setRootTag can store this binding on it, letting a later lookup
        // on the root find this instance.
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the instance lock, then asks the library to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction, where invalidateAll sets the flag to 1, until
     * executeBindings resets it to 0.
     */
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
        // No variable is declared, so nothing is stored and every id reports true.
        boolean variableSet = true;
            return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view is written; the pass only clears the flag, which is why hasPendingBindings then
     * returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
