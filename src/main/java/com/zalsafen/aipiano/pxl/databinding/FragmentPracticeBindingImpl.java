/*
 * Concrete binding for fragment_practice. mapBindings fills a ten-element array using the static
 * id-to-slot table, and the private constructor hands every slot, including slot 0 for the root,
 * to the parent's fields before invalidateAll schedules a pass. setVariable accepts only id 4 and
 * routes it to setVm, which stores the model. executeBindings clears the dirty flags and updates
 * no view.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class FragmentPracticeBindingImpl extends FragmentPracticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The nine ids take slots 1 to 9; slot 0 holds the root, which is why the array size is
        // 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvSearch, 1);
        sViewsWithIds.put(R.id.tvLatelyTitle, 2);
        sViewsWithIds.put(R.id.rvLatelyPractice, 3);
        sViewsWithIds.put(R.id.llLevelMaterial, 4);
        sViewsWithIds.put(R.id.llNoLevelMaterial, 5);
        sViewsWithIds.put(R.id.flTypeContainer, 6);
        sViewsWithIds.put(R.id.rvLevelMaterialType, 7);
        sViewsWithIds.put(R.id.rvNoLevelMaterialType, 8);
        sViewsWithIds.put(R.id.rvMaterialList, 9);
    }

    /**
     * Initial -1 means pending from construction; it is read and written under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentPracticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, R.id.rvMaterialList maps to slot 9, so bindings[9] is passed as
        // rvMaterialList.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPracticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes straight to llRoot, so no separate root field is needed as in the other
        // bindings.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root's plain tag before setRootTag attaches this binding to it.
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation; requestRebind then schedules executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit, including the initial -1, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted, and a value of another type fails the cast; any other id returns
        // false.
        if (4 == variableId) {
            setVm((com.zalsafen.aipiano.module.home.vm.PracticeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalsafen.aipiano.module.home.vm.PracticeViewModel Vm) {
        // Stores the model so that getVm returns it.
        this.vm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing all bits here keeps hasPendingBindings false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
