/*
 * Fills the VIP product dialog binding with its six id views, found in one pass over the inflated
 * tree and passed to the base constructor. A static table gives each view id its slot in the array
 * that mapBindings fills. No variables or expressions exist in the layout, so the dirty bit only
 * marks invalidation. The bit is cleared again on each bind pass.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds no variables: the constructor maps the views of dialog_vip_product by id and the dirty flag only tracks invalidation.
 */
public class DialogVipProductBindingImpl extends DialogVipProductBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers used by mapBindings; cbCheck takes 1 and the rest follow down to viewClose
        // at 6, with 0 reserved for the root.
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.cbCheck, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.clRoot, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rvProducts, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvVipAgreement, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewBuy, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewClose, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogVipProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root and the six id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogVipProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the slot order and the argument order match, so bindings 1 to 6 are passed in
        // sequence.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Unlike the other dialogs here, the root is a ConstraintLayout, and it is a separate view
        // from clRoot in slot 2.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout marker tag so the root counts as bound.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded because executeBindings may reset the flag on another thread.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True from construction until the first executeBindings, then false until
                // invalidateAll runs again.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable exists to set; the result is returned without storing the argument.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero watched fields means no notification leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the bit is all a bind pass does for this layout.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
