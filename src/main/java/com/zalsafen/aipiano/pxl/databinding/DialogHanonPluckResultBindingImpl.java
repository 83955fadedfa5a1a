/*
 * Builds the binding for the Hanon pluck result dialog: a single walk over the inflated tree fills
 * a 27-slot array with the root RelativeLayout and twenty-six named views. The named views are
 * handed to the superclass in its alphabetical parameter order, so most slots are passed out of
 * sequence. The class declares no data variables, so its rebind cycle only sets and clears one
 * dirty bit under the instance lock, and executeBindings writes nothing to any view.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds no variables: the constructor maps the views of dialog_hanon_pluck_result by id and the dirty flag only tracks invalidation.
 */
public class DialogHanonPluckResultBindingImpl extends DialogHanonPluckResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 26 follow the order the ids are listed here; slot 0 is the root
        // RelativeLayout.
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewBg, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flScaleRoot, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivTopBg, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivPluckState, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvScoreName, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvScore, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvCadence, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.progressCadence, 8);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTempo, 9);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.progressTempo, 10);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvAccuracy, 11);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.progressAccuracy, 12);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTip, 13);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.layoutRule, 14);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llCatReport, 15);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flFruitContainer, 16);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivFruit, 17);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvFruitCount, 18);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvFruitCountEnd, 19);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvFruitTip, 20);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewFruitProgress, 21);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivMoveFruit, 22);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.svgaRewardLight, 23);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBack, 24);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flRestart, 25);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flNext, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogHanonPluckResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: the root plus 26 ids; any id missing from the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private DialogHanonPluckResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order while slots follow the id
        // map, so flFruitContainer, listed 16th in the map, reads bindings[16], and tvTip reads
        // bindings[13]. The three View-typed bars take slots 12, 8 and 10 for accuracy, cadence
        // and tempo, and viewBg takes slot 1; a cast that does not match the layout's view type
        // fails here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[1]
            , (com.zalsafen.aipiano.module.weiget.RoundFigureProgress) bindings[21]
            );
        // The root is a RelativeLayout, unlike the FrameLayout roots of the other dialogs; this
        // field is used only to clear its tag.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup on that view returns it.
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so 0x1 marks the whole binding dirty.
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
            // Any id is accepted and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields means this callback never fires with anything to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit completes the rebind, since no view depends on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
