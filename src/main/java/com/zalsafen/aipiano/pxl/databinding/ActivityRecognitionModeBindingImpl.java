/*
 * The static tables send thirty view ids to slots 1 to 30 of a 31-slot array, with the root in
 * slot 0. The private constructor casts each slot into the superclass parameter it fills. The root
 * ConstraintLayout is passed as the third argument and is reached afterwards as cslRoot. Later
 * state is only mDirtyFlags: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it, both under synchronized(this).
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds no variables: the constructor maps the views of activity_recognition_mode by id and the dirty flag only tracks invalidation.
 */
public class ActivityRecognitionModeBindingImpl extends ActivityRecognitionModeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots are numbered in alphabetical order of the id names. Adding an id means renumbering
        // these slots and the bindings[] indexes in the constructor together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.clBeatContainer, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.cslReadCustom, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.cslTopMenu, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.deerContainer, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.drawView, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flFruitContainer, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flScore, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flToHanon, 8);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBack, 9);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBeat, 10);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivSkill, 11);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivSkinBg, 12);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivSlideMenu, 13);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivTopCustom, 14);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llBeatCircleContainer, 15);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llFruitContainer, 16);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llLoopPractice, 17);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.pianoView, 18);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rlSentence, 19);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rvSkill, 20);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.scrollRead, 21);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.sivChapterAnim, 22);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.svgaDeerLogo, 23);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvAgain, 24);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvFruitCount, 25);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvHands, 26);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvScoreFruitCount, 27);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSpeed, 28);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewBlank, 29);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewCenterSplash, 30);
    }

    public ActivityRecognitionModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array size: the root at 0 plus thirty id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityRecognitionModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments line up with the superclass parameters, not with slot order, so
        // bindings[0] (the root) is passed third. The 0 is the observed field count. Each cast
        // must match the view's type in the layout, or it throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.zalsafen.aipiano.unkit.RatioFrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (com.zalsafen.aipiano.unkit.PianoKeyborad) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[22]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            );
        // The root is read back through the superclass field that bindings[0] filled. Its tag is
        // cleared, and setRootTag attaches this binding to root for later lookups.
        this.cslRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag, so hasPendingBindings reports work until the requested
                // rebind runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true before construction finishes, since the flag starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any variable id is accepted and reported as set, since nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so change callbacks never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does; no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
