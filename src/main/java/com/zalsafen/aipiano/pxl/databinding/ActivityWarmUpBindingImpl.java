/*
 * Concrete binding for the warm-up layout. Its constructor maps 31 views into the fields declared
 * by ActivityWarmUpBinding. The layout has no binding variables or observable fields, so the
 * remaining methods only keep the dirty-flag bookkeeping the base class expects. invalidateAll
 * sets the single bit 0x1 and requests a rebind, and executeBindings just clears the flags, so a
 * rebind writes to no view.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.R;

public class ActivityWarmUpBindingImpl extends ActivityWarmUpBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view except the root appears here with its slot, 1 to 30. Slot 0 is the root,
        // which is not in this table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivSkinBg, 1);
        sViewsWithIds.put(R.id.cslTopMenu, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.cslChapterContainer, 4);
        sViewsWithIds.put(R.id.flProgressContainer, 5);
        sViewsWithIds.put(R.id.clBeatContainer, 6);
        sViewsWithIds.put(R.id.tvSpeed, 7);
        sViewsWithIds.put(R.id.viewBeatCircle, 8);
        sViewsWithIds.put(R.id.horizontal_scrollview, 9);
        sViewsWithIds.put(R.id.staffline, 10);
        sViewsWithIds.put(R.id.fl_score, 11);
        sViewsWithIds.put(R.id.drawView, 12);
        sViewsWithIds.put(R.id.staffline_circle, 13);
        sViewsWithIds.put(R.id.staffline_left, 14);
        sViewsWithIds.put(R.id.fl_note, 15);
        sViewsWithIds.put(R.id.viewBeatShadow, 16);
        sViewsWithIds.put(R.id.ivFruit, 17);
        sViewsWithIds.put(R.id.tvFruitCount, 18);
        sViewsWithIds.put(R.id.tvScoreFruitCount, 19);
        sViewsWithIds.put(R.id.deerContainer, 20);
        sViewsWithIds.put(R.id.svgaDeerLogo, 21);
        sViewsWithIds.put(R.id.viewCenterSplash, 22);
        sViewsWithIds.put(R.id.cslCenterTip, 23);
        sViewsWithIds.put(R.id.ivCenterTipIcon, 24);
        sViewsWithIds.put(R.id.tvCenterTipUp, 25);
        sViewsWithIds.put(R.id.ivCenterHandTip, 26);
        sViewsWithIds.put(R.id.tvCenterTipDown, 27);
        sViewsWithIds.put(R.id.flStart, 28);
        sViewsWithIds.put(R.id.tv_start_play, 29);
        sViewsWithIds.put(R.id.sivChapterAnim, 30);
    }

    public ActivityWarmUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: the root at 0 plus the 30 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityWarmUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, matching the empty switch in onFieldChange. Each cast
        // ties a slot to a field, e.g. slot 9 is the horizontal scroll view and slot 0 the root
        // ConstraintLayout. Changing a slot in sViewsWithIds means changing its index here too.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[20]
            , (com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView) bindings[12]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[5]
            , (com.zalsafen.aipiano.unkit.RatioFrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[28]
            , (com.zalsafen.aipiano.module.weiget.MyHorizontalScrollView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[30]
            , (com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView) bindings[10]
            , (com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView) bindings[13]
            , (com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView) bindings[14]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[22]
            );
        // Only the root's tag is cleared, because the root is the one mapped view not listed by id
        // in sViewsWithIds.
        this.cslRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x1, the only flag, which replaces the all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings next runs; no other
            // method here sets a flag.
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
        // No observable fields are registered, so every field change is ignored and returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass. No view is written, so the views keep whatever
        // state other code gives them.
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
