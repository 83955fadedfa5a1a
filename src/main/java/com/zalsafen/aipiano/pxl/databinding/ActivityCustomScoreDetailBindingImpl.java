/*
 * Fills the custom-score detail binding. The static table assigns seventeen view ids to slots 1 to
 * 17, mapBindings gathers those views into an eighteen-slot array, and the constructor casts each
 * slot into the parent's fields while keeping slot 0 as the root FrameLayout. There are no
 * variables or binding expressions. invalidateAll and executeBindings only raise and clear the
 * dirty flag that hasPendingBindings reports.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class ActivityCustomScoreDetailBindingImpl extends ActivityCustomScoreDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 3 is keyed by the same numeric id as slot 2 of the collection-practice table, and
        // the constructor hands it on as ivBack.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flTitleBar, 1);
        sViewsWithIds.put(R.id.rlTop, 2);
        sViewsWithIds.put(2131362378, 3);
        sViewsWithIds.put(R.id.ivEdit, 4);
        sViewsWithIds.put(R.id.rvImages, 5);
        sViewsWithIds.put(R.id.ivSmallController, 6);
        sViewsWithIds.put(R.id.llBigController, 7);
        sViewsWithIds.put(R.id.tvBeatNum, 8);
        sViewsWithIds.put(R.id.beatSwitch, 9);
        sViewsWithIds.put(R.id.beatSeekbar, 10);
        sViewsWithIds.put(R.id.beatReduce, 11);
        sViewsWithIds.put(R.id.beatPlus, 12);
        sViewsWithIds.put(R.id.scrollSwitch, 13);
        sViewsWithIds.put(R.id.scrollSeekbar, 14);
        sViewsWithIds.put(R.id.scrollReduce, 15);
        sViewsWithIds.put(R.id.scrollPlus, 16);
        sViewsWithIds.put(R.id.tvClose, 17);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityCustomScoreDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 is root slot 0 plus the highest mapped slot, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityCustomScoreDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in parameter order. For example, beatPlus, the first parameter,
        // comes from slot 12, and tvClose, the last, comes from slot 17.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.SeekBar) bindings[10]
            , (com.zalsafen.aipiano.module.weiget.SwitchButton) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.SeekBar) bindings[14]
            , (com.zalsafen.aipiano.module.weiget.SwitchButton) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[17]
            );
        // The root here is a FrameLayout, unlike the LinearLayout roots of the other two bindings.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer with 0x1 and requests the first bind.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no field change needs to be handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    /**
     * Holds all ones only until the constructor's invalidateAll sets it to 0x1. Every access
     * inside the methods is synchronized on this object.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
