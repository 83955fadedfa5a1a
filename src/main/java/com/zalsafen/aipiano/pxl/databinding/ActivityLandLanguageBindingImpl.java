/*
 * Builds the language screen's binding from an inflated view tree. An 8-slot table places four
 * included language menus in slots 2 to 5 and two id-only views in slots 6 and 7, and the
 * constructor casts these slots into the parent's typed fields. The layout binds no variables, so
 * a rebind only forwards to the four includes. Under the instance lock, a long dirty mask records
 * which include reported a full change (bits 0 to 3) and a pending full invalidate (bit 4).
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.BR;

public class ActivityLandLanguageBindingImpl extends ActivityLandLanguageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 8 slots (0 to 7), matching the size passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // All four menus are included inside the view in slot 1 (middleLayout) and fill slots 2 to
        // 5. The name, slot and layout arrays are read in parallel, so they must stay aligned.
        sIncludes.setIncludes(1, 
            new String[] {"weiget_landlanguage_menu", "weiget_landlanguage_menu", "weiget_landlanguage_menu", "weiget_landlanguage_menu"},
            new int[] {2, 3, 4, 5},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_landlanguage_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_landlanguage_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_landlanguage_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_landlanguage_menu});
        // The back button frame and the title are found by id, not by tag, and go into slots 6 and
        // 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flBack, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTitle, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The root in slot 0 and the middle container in slot 1 are held here, because the parent
     * class has no fields for them.
     */
    @NonNull
    private final android.widget.LinearLayout middleLayout;

    public ActivityLandLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the filled 8-slot array, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLandLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count, one per include, so onFieldChange accepts ids 0 to 3. Slot 5
        // goes to incDe, slot 4 to incEn, slot 2 to incZh and slot 3 to incZhHk, following the
        // parent constructor's parameter order.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[6]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding) bindings[5]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding) bindings[4]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding) bindings[2]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Each include is marked as contained by this binding, so a rebind it requests is routed
        // up to this binding.
        setContainedBinding(this.incDe);
        setContainedBinding(this.incEn);
        setContainedBinding(this.incZh);
        setContainedBinding(this.incZhHk);
        // The binding tags used for mapping are cleared once these views are held in fields.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.middleLayout = (android.widget.LinearLayout) bindings[1];
        this.middleLayout.setTag(null);
        // This runs after every field is set, because invalidateAll dereferences all four
        // includes. It also replaces the all-ones initial mask with 0x10.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 (0x10) is the full-invalidate flag. The mask is assigned rather than
                // OR-ed, so any include bits already set are dropped.
                mDirtyFlags = 0x10L;
        }
        // Each include is invalidated too, and then a single rebind is scheduled, not run at once.
        incZh.invalidateAll();
        incZhHk.invalidateAll();
        incEn.invalidateAll();
        incDe.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this binding's own mask is non-zero or if any include is still pending. The
            // lock covers only the mask read.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incZh.hasPendingBindings()) {
            return true;
        }
        if (incZhHk.hasPendingBindings()) {
            return true;
        }
        if (incEn.hasPendingBindings()) {
            return true;
        }
        if (incDe.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and true is returned for any id or value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner, or null, is passed to all four includes, so they share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        incZh.setLifecycleOwner(lifecycleOwner);
        incZhHk.setLifecycleOwner(lifecycleOwner);
        incEn.setLifecycleOwner(lifecycleOwner);
        incDe.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The id selects the include, and that include's bit is 1 << id: case 0 (incDe) sets 0x1
        // and case 3 (incZh) sets 0x8. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncDe((com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding) object, fieldId);
            case 1 :
                return onChangeIncEn((com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding) object, fieldId);
            case 2 :
                return onChangeIncZhHk((com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding) object, fieldId);
            case 3 :
                return onChangeIncZh((com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncDe(com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding IncDe, int fieldId) {
        // Only BR._all marks the include dirty. For example, a mask of 0x10 becomes 0x11. Any
        // other field id returns false and leaves the mask as it is.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncEn(com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding IncEn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncZhHk(com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding IncZhHk, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncZh(com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding IncZh, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is cleared before the includes run, so changes reported during the run are kept
        // for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The includes run in the same order as in invalidateAll, not in bit order.
        executeBindingsOn(incZh);
        executeBindingsOn(incZhHk);
        executeBindingsOn(incEn);
        executeBindingsOn(incDe);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incDe
        flag 1 (0x2L): incEn
        flag 2 (0x4L): incZhHk
        flag 3 (0x8L): incZh
        flag 4 (0x10L): null
    flag mapping end*/
}
