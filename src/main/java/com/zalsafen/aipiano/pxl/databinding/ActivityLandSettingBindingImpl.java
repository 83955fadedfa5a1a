/*
 * Binds activity_land_setting, whose LinearLayout at slot 1 contains seven included menu rows,
 * alongside three views found by id. mapBindings fills a 12-slot array: sIncludes places the row
 * bindings at slots 2 to 8, and sViewsWithIds places flBack, tvTitle and tvLogout at slots 9 to
 * 11. The constructor registers each row binding as contained and then forwards invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings to the seven children. When a child
 * reports a change through onFieldChange, the matching bit of mDirtyFlags is set, as listed in the
 * flag mapping at the end of the class.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLandSettingBindingImpl extends ActivityLandSettingBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 12 matches the binding array. setIncludes(1, ...) declares the includes as
        // children of the slot-1 LinearLayout. The three parallel arrays give, for each include,
        // its layout tag, its target slot and its layout resource. For example, the second entry
        // sends a weiget_landsetting_menu2 binding to slot 3, which the constructor passes on as
        // incVersion.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
                new String[] {"weiget_landsetting_menu", "weiget_landsetting_menu2", "weiget_landsetting_menu2", "weiget_landsetting_menu", "weiget_landsetting_menu", "weiget_landsetting_menu", "weiget_landsetting_menu"},
                new int[] {2, 3, 4, 5, 6, 7, 8},
                new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_landsetting_menu,
                        com.zalsafen.aipiano.pxl.R.layout.weiget_landsetting_menu2,
                        com.zalsafen.aipiano.pxl.R.layout.weiget_landsetting_menu2,
                        com.zalsafen.aipiano.pxl.R.layout.weiget_landsetting_menu,
                        com.zalsafen.aipiano.pxl.R.layout.weiget_landsetting_menu,
                        com.zalsafen.aipiano.pxl.R.layout.weiget_landsetting_menu,
                        com.zalsafen.aipiano.pxl.R.layout.weiget_landsetting_menu});
        sViewsWithIds = new android.util.SparseIntArray();
        // These slots come after the include slots, so the ids start at 9.
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flBack, 9);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTitle, 10);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvLogout, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityLandSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root ConstraintLayout at slot 0, the LinearLayout at slot 1, the seven
        // includes at slots 2 to 8, and the three id views at slots 9 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityLandSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the local field count, one per include, and it matches localFieldId cases 0 to
        // 6 in onFieldChange. Slots are cast by layout position, not argument position. For
        // example, incLanguage comes from slot 2 and incCancellaction from slot 8.
        super(bindingComponent, root, 7
            , (android.widget.FrameLayout) bindings[9]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding) bindings[6]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding) bindings[8]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenu2Binding) bindings[4]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding) bindings[2]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding) bindings[7]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding) bindings[5]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenu2Binding) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Makes this binding the container of each row, so that a rebind requested by a child goes
        // through this parent's requestRebind instead of being scheduled separately.
        setContainedBinding(this.incAgreement);
        setContainedBinding(this.incCancellaction);
        setContainedBinding(this.incClear);
        setContainedBinding(this.incLanguage);
        setContainedBinding(this.incPrivacy);
        setContainedBinding(this.incPwd);
        setContainedBinding(this.incVersion);
        // The root and the slot-1 container have no id entries, so mapBindings found them by their
        // layout tags. Clearing those tags removes the markers.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so that a later bind on the same view reuses it.
        setRootTag(root);
        // Runs after every child is registered, because invalidateAll calls into all seven
        // children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80L is flag 7, which the flag mapping lists as null. It stands for a full
                // invalidation rather than a change in any one row.
                mDirtyFlags = 0x80L;
        }
        // Each row is invalidated as well, so a full rebind of the screen also refreshes every
        // included row.
        incLanguage.invalidateAll();
        incVersion.invalidateAll();
        incClear.invalidateAll();
        incPwd.invalidateAll();
        incAgreement.invalidateAll();
        incPrivacy.invalidateAll();
        incCancellaction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The parent's own bits are checked first. After that, the first child that reports
            // pending work ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incLanguage.hasPendingBindings()) {
            return true;
        }
        if (incVersion.hasPendingBindings()) {
            return true;
        }
        if (incClear.hasPendingBindings()) {
            return true;
        }
        if (incPwd.hasPendingBindings()) {
            return true;
        }
        if (incAgreement.hasPendingBindings()) {
            return true;
        }
        if (incPrivacy.hasPendingBindings()) {
            return true;
        }
        if (incCancellaction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing it, because the layout declares no variables of
        // its own.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each row gets the same lifecycle owner as the parent, so the whole screen follows one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        incLanguage.setLifecycleOwner(lifecycleOwner);
        incVersion.setLifecycleOwner(lifecycleOwner);
        incClear.setLifecycleOwner(lifecycleOwner);
        incPwd.setLifecycleOwner(lifecycleOwner);
        incAgreement.setLifecycleOwner(lifecycleOwner);
        incPrivacy.setLifecycleOwner(lifecycleOwner);
        incCancellaction.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the row: 0 privacy, 1 cancellation, 2 password, 3 language, 4 clear,
        // 5 version, 6 agreement. This follows the flag mapping, not the constructor's argument
        // order. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncPrivacy((com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding) object, fieldId);
            case 1 :
                return onChangeIncCancellaction((com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding) object, fieldId);
            case 2 :
                return onChangeIncPwd((com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding) object, fieldId);
            case 3 :
                return onChangeIncLanguage((com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding) object, fieldId);
            case 4 :
                return onChangeIncClear((com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenu2Binding) object, fieldId);
            case 5 :
                return onChangeIncVersion((com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenu2Binding) object, fieldId);
            case 6 :
                return onChangeIncAgreement((com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncPrivacy(com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding IncPrivacy, int fieldId) {
        // fieldId 0 is data binding's id for a change to the whole object, which here means the
        // whole row. In that case bit 0 (0x1L) is set and true is returned. Changes to single
        // fields are reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncCancellaction(com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding IncCancellaction, int fieldId) {
        // Same rule as the privacy row, but it sets bit 1 (0x2L).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncPwd(com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding IncPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncLanguage(com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding IncLanguage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncClear(com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenu2Binding IncClear, int fieldId) {
        // The rows that use the second layout follow the same rule. Clear sets bit 4 (0x10L).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncVersion(com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenu2Binding IncVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncAgreement(com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBinding IncAgreement, int fieldId) {
        // Agreement uses bit 6 (0x40L), which is the last per-row bit before the full-invalidation
        // bit 7.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the children run. A change that arrives
            // during the child passes therefore sets a fresh bit and stays pending.
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own. Its whole pass runs each row's pending
        // bindings, in the same order that invalidateAll uses.
        executeBindingsOn(incLanguage);
        executeBindingsOn(incVersion);
        executeBindingsOn(incClear);
        executeBindingsOn(incPwd);
        executeBindingsOn(incAgreement);
        executeBindingsOn(incPrivacy);
        executeBindingsOn(incCancellaction);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): IncPrivacy
        flag 1 (0x2L): IncCancellaction
        flag 2 (0x4L): IncPwd
        flag 3 (0x8L): IncLanguage
        flag 4 (0x10L): IncClear
        flag 5 (0x20L): IncVersion
        flag 6 (0x40L): IncAgreement
        flag 7 (0x80L): null
    flag mapping end*/
}
