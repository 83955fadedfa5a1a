/*
 * Concrete binding for fragment_practice2. A static id-to-slot table lets mapBindings collect nine
 * views; slots 1 to 8 go to the parent's fields, and slot 0 is kept as the root RelativeLayout.
 * setVariable routes id 4 to setVm, which only stores the model in vm. executeBindings clears the
 * dirty flags without touching any view, so binding a model changes no view.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class FragmentPractice2BindingImpl extends FragmentPractice2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot order follows this table, not the constructor: ll_empty takes slot 8 yet
        // bindings[8] is the first view argument, llEmpty.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llTop, 1);
        sViewsWithIds.put(R.id.tvSearch, 2);
        sViewsWithIds.put(R.id.tvScoreLevel, 3);
        sViewsWithIds.put(R.id.tvScoreStyle, 4);
        sViewsWithIds.put(R.id.tvScoreDate, 5);
        sViewsWithIds.put(R.id.reresh, 6);
        sViewsWithIds.put(R.id.rvScores, 7);
        sViewsWithIds.put(R.id.ll_empty, 8);
    }

    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts at -1, so the binding reports pending bindings from construction; it is only touched
     * under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentPractice2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 9 covers the root at slot 0 plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPractice2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (com.lanvavel.uikit.refresh.RefreshLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0, the root RelativeLayout, is kept only in this private field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag attaches this binding to the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation; executeBindings clears all bits at once.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for id 4, after passing the value to setVm; any other id returns
        // false. A value with id 4 that is not a PracticeViewModel fails the cast with
        // ClassCastException.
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
            // Resets all flags; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
