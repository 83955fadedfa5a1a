/*
 * Binds the views of one inflated layout to the typed fields of its superclass. mapBindings walks
 * the root and fills a 12-slot array through the id-to-slot table. The private constructor hands
 * slots 1 to 11 to the superclass and keeps slot 0, the root RelativeLayout, for itself. With no
 * variables or observed fields, binding is only a dirty flag: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogRecognitionSelectSentenceBindingImpl extends DialogRecognitionSelectSentenceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry puts a view resource id in a fixed slot from 1 to 11 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131364187, 1);
        sViewsWithIds.put(2131362822, 2);
        sViewsWithIds.put(2131362745, 3);
        sViewsWithIds.put(2131362803, 4);
        sViewsWithIds.put(2131364144, 5);
        sViewsWithIds.put(2131363842, 6);
        sViewsWithIds.put(2131363091, 7);
        sViewsWithIds.put(2131362747, 8);
        sViewsWithIds.put(2131362746, 9);
        sViewsWithIds.put(2131362748, 10);
        sViewsWithIds.put(2131363194, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogRecognitionSelectSentenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots are the 11 mapped ids plus slot 0 for the root; each superclass argument
        // then reads one slot, e.g. the first takes slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogRecognitionSelectSentenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, so a later lookup on
        // the root returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is declared, so nothing is stored and every id reports true.
            return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
