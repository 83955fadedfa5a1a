/*
 * Binds the fruit mall screen: a constraint-layout root, a linear menu container holding four
 * copies of the same master menu layout, a back view, a text view and a view pager that cannot be
 * swiped. The binding holds no variables, so a rebind pass only clears its dirty bits and then
 * runs each of the four included menu bindings in turn. A change reported by an included binding
 * sets one bit in mDirtyFlags, which keeps hasPendingBindings true until the next executeBindings.
 * Lifecycle owners and full invalidations are passed down to all four includes.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFruitMallBindingImpl extends ActivityFruitMallBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots are mapped: 0 is the root, 1 the menu container, 2 to 5 the four includes
        // inside the container, and 6 to 8 the views found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Index 1 names the container whose children are the four master menu includes; they land
        // in slots 2, 3, 4 and 5 in that order.
        sIncludes.setIncludes(1, 
            new String[] {"weiget_fruitmall_master_menu", "weiget_fruitmall_master_menu", "weiget_fruitmall_master_menu", "weiget_fruitmall_master_menu"},
            new int[] {2, 3, 4, 5},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_master_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_master_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_master_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_master_menu});
        // Views that have an id but no binding expression are found by id and stored at the slot
        // given here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBack, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvMyFruit, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.vpContent, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFruitMallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a nine-element array with the views and
        // include bindings described by sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFruitMallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, one per included menu, matching the four cases
        // in onFieldChange; the includes are taken from slots 5, 2, 3 and 4 in the order the
        // parent constructor expects.
        super(bindingComponent, root, 4
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding) bindings[5]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding) bindings[2]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding) bindings[3]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.zalsafen.aipiano.module.weiget.NoSwipeNoAnimationViewPager) bindings[8]
            );
        // Marks each include as contained in this binding, so a rebind an include asks for is
        // routed through this one.
        setContainedBinding(this.incMine);
        setContainedBinding(this.incPressUp);
        setContainedBinding(this.incProp);
        setContainedBinding(this.incSkin);
        // Clearing the tags removes the markers the layout placed on these views for mapping.
        this.llMasterMenu.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Must come last, after every field and include is assigned, because it touches all four
        // includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending include bits are replaced by bit 4; the
                // value is still non-zero, so hasPendingBindings reports true until the next pass.
                mDirtyFlags = 0x10L;
        }
        // Each include is invalidated as well, so its own bindings are redone on the next pass.
        incPressUp.invalidateAll();
        incProp.invalidateAll();
        incSkin.invalidateAll();
        incMine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first, then each include in turn; the first true answer ends
            // the scan.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incPressUp.hasPendingBindings()) {
            return true;
        }
        if (incProp.hasPendingBindings()) {
            return true;
        }
        if (incSkin.hasPendingBindings()) {
            return true;
        }
        if (incMine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Ignores both arguments and reports success for every id; this binding keeps no
            // variable to store.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed to each include so their observers follow the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        incPressUp.setLifecycleOwner(lifecycleOwner);
        incProp.setLifecycleOwner(lifecycleOwner);
        incSkin.setLifecycleOwner(lifecycleOwner);
        incMine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 map to the four includes; true tells the caller a rebind is
        // needed, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncSkin((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding) object, fieldId);
            case 1 :
                return onChangeIncMine((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding) object, fieldId);
            case 2 :
                return onChangeIncProp((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding) object, fieldId);
            case 3 :
                return onChangeIncPressUp((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncSkin(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding IncSkin, int fieldId) {
        // Only a whole-object change (BR._all) marks the include dirty; a change to a single
        // property returns false and sets no bit.
        if (fieldId == com.zalsafen.aipiano.pxl.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncMine(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding IncMine, int fieldId) {
        if (fieldId == com.zalsafen.aipiano.pxl.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncProp(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding IncProp, int fieldId) {
        if (fieldId == com.zalsafen.aipiano.pxl.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncPressUp(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBinding IncPressUp, int fieldId) {
        if (fieldId == com.zalsafen.aipiano.pxl.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared without being read because no view here depends on them; the
            // includes are then rebound in a fixed order on every pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(incPressUp);
        executeBindingsOn(incProp);
        executeBindingsOn(incSkin);
        executeBindingsOn(incMine);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incSkin
        flag 1 (0x2L): incMine
        flag 2 (0x4L): incProp
        flag 3 (0x8L): incPressUp
        flag 4 (0x10L): null
    flag mapping end*/
}
