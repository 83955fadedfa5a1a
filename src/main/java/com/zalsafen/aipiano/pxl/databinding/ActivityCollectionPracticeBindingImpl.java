/*
 * Fills the collection-practice binding. The static table assigns fourteen view ids to slots 1 to
 * 14, and mapBindings collects those views from the inflated tree into a fifteen-slot array. The
 * constructor casts each slot into the parent's fields and keeps slot 0 as the root LinearLayout.
 * setVariable and setVm accept a vm variable, but executeBindings reads nothing from it and only
 * clears the dirty flags that invalidateAll raised.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class ActivityCollectionPracticeBindingImpl extends ActivityCollectionPracticeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 and 7 are keyed by numeric ids rather than R constants. The constructor hands
        // slot 2 on as ivBack and slot 7 as tvCancel, so mapBindings finds those views only if the
        // numbers equal their ids in the inflated layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flTitleBar, 1);
        sViewsWithIds.put(2131362378, 2);
        sViewsWithIds.put(R.id.tvCollectionMenu, 3);
        sViewsWithIds.put(R.id.tvUploadMenu, 4);
        sViewsWithIds.put(R.id.rlUploadContainer, 5);
        sViewsWithIds.put(R.id.flDelTipContainer, 6);
        sViewsWithIds.put(2131363813, 7);
        sViewsWithIds.put(R.id.tvSelectedCount, 8);
        sViewsWithIds.put(R.id.tvDelete, 9);
        sViewsWithIds.put(R.id.refreshUpload, 10);
        sViewsWithIds.put(R.id.rvUploads, 11);
        sViewsWithIds.put(R.id.refreshCollected, 12);
        sViewsWithIds.put(R.id.rvScoresCollected, 13);
        sViewsWithIds.put(R.id.llEmpty, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCollectionPracticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is root slot 0 plus the highest mapped slot, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityCollectionPracticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the parent in its parameter order, not slot order. For example, slot 6 goes
        // first as flDelTipContainer and slot 1 second as flTitleBar.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (com.lanvavel.uikit.refresh.RefreshLayout) bindings[12]
            , (com.lanvavel.uikit.refresh.RefreshLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with 0x2 and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 4 is the generated binding id of the "vm" variable
        if (4 == variableId) {
            setVm((com.zalsafen.aipiano.module.practice.vm.CollectionPracticeViewModel) variable);
        }
        else {
            // Any other id is refused, which tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalsafen.aipiano.module.practice.vm.CollectionPracticeViewModel Vm) {
        // Only stores the reference and raises no flag, which fits an executeBindings that never
        // reads vm.
        this.vm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
     * Holds all ones only until the constructor's invalidateAll sets it to 0x2. Every access
     * inside the methods is synchronized on this object.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
