/*
 * Wraps the task-center dialog layout: it finds the layout's views and six included copies of the
 * active-point layout, then forwards the binding lifecycle to those copies. The static tables tell
 * mapBindings which of the 28 slots each view fills. The constructor casts the slots into the
 * base-class fields and registers the six included bindings under local fields 0 to 5. A change
 * reported by an include reaches onFieldChange, which sets that include's dirty bit.
 * executeBindings has no expressions of its own, so it clears the bits and hands every include to
 * executeBindingsOn.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class DialogTaskCenterBindingImpl extends DialogTaskCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view in slot 1 holds six includes of one layout, placed in slots 2 to 7. The 28 here
        // is the total slot count and must equal the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(1, 
            new String[] {"weiget_task_center_active_point", "weiget_task_center_active_point", "weiget_task_center_active_point", "weiget_task_center_active_point", "weiget_task_center_active_point", "weiget_task_center_active_point"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_task_center_active_point, com.zalsafen.aipiano.pxl.R.layout.weiget_task_center_active_point, com.zalsafen.aipiano.pxl.R.layout.weiget_task_center_active_point, com.zalsafen.aipiano.pxl.R.layout.weiget_task_center_active_point, com.zalsafen.aipiano.pxl.R.layout.weiget_task_center_active_point, com.zalsafen.aipiano.pxl.R.layout.weiget_task_center_active_point});
        // Maps each view id to its slot, 8 to 27. The root (slot 0) and the include container
        // (slot 1) have no entry, so mapBindings finds them by tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clContent, 8);
        sViewsWithIds.put(R.id.leftLine, 9);
        sViewsWithIds.put(R.id.ivTypeTitle, 10);
        sViewsWithIds.put(R.id.flEverydayRoot, 11);
        sViewsWithIds.put(R.id.flLevelClip, 12);
        sViewsWithIds.put(R.id.viewProgress, 13);
        sViewsWithIds.put(R.id.flAchievementRoot, 14);
        sViewsWithIds.put(R.id.ivGoAchievement, 15);
        sViewsWithIds.put(R.id.ivMedal1, 16);
        sViewsWithIds.put(R.id.ivMedal2, 17);
        sViewsWithIds.put(R.id.ivMedal3, 18);
        sViewsWithIds.put(R.id.ivMedal4, 19);
        sViewsWithIds.put(R.id.ivMedal5, 20);
        sViewsWithIds.put(R.id.flListContent, 21);
        sViewsWithIds.put(R.id.rvTasks, 22);
        sViewsWithIds.put(R.id.flAchievementMenu, 23);
        sViewsWithIds.put(R.id.ivAchievementUnReceiveTip, 24);
        sViewsWithIds.put(R.id.flEverydayMenu, 25);
        sViewsWithIds.put(R.id.ivEverydayUnReceiveTip, 26);
        sViewsWithIds.put(R.id.ivClose, 27);
    }
    /**
     * Root view in slot 0, kept only so its tag can be cleared; it has no public field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Container in slot 1 that holds the six included layouts.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks the root once and fills an Object[28] with views and included bindings
     * before the private constructor reads it.
     */
    public DialogTaskCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 reserves one observed local field per included binding. Each cast assumes the slot
     * holds that type; if a view's type changes in the layout without regenerating this class,
     * construction fails with ClassCastException.
     */
    private DialogTaskCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[21]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) bindings[2]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) bindings[3]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) bindings[4]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) bindings[5]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) bindings[6]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) bindings[7]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[10]
            , (androidx.legacy.widget.Space) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.view.View) bindings[13]
            );
        // Makes this binding the container of each include, so an include's rebind request is
        // routed through this binding's schedule instead of running on its own.
        setContainedBinding(this.incActive0);
        setContainedBinding(this.incActive100);
        setContainedBinding(this.incActive200);
        setContainedBinding(this.incActive300);
        setContainedBinding(this.incActive400);
        setContainedBinding(this.incActive500);
        // Neither slot 0 nor slot 1 has an id in sViewsWithIds, so both were located by their
        // tags; clearing the tags removes those markers after mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // The field starts with every bit set; this call narrows it to flag 6 and schedules the
        // first pass, which also runs the includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only flag 6 (0x40), the whole-binding bit, and none of the six per-include bits.
        // The includes are invalidated directly so their own flags are set too, then a single
        // rebind is requested.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        incActive0.invalidateAll();
        incActive100.invalidateAll();
        incActive200.invalidateAll();
        incActive300.invalidateAll();
        incActive400.invalidateAll();
        incActive500.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only the read of this binding's flags. The includes are then checked in
        // a fixed order, stopping at the first one with pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incActive0.hasPendingBindings()) {
            return true;
        }
        if (incActive100.hasPendingBindings()) {
            return true;
        }
        if (incActive200.hasPendingBindings()) {
            return true;
        }
        if (incActive300.hasPendingBindings()) {
            return true;
        }
        if (incActive400.hasPendingBindings()) {
            return true;
        }
        if (incActive500.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every include, so any lifecycle-aware data they observe follows
        // this binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.incActive0.setLifecycleOwner(lifecycleOwner);
        this.incActive100.setLifecycleOwner(lifecycleOwner);
        this.incActive200.setLifecycleOwner(lifecycleOwner);
        this.incActive300.setLifecycleOwner(lifecycleOwner);
        this.incActive400.setLifecycleOwner(lifecycleOwner);
        this.incActive500.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to includes in the order 0, 300, 100, 500, 200, 400, not in name
        // order. The case numbers, the dirty bits and the flag table must stay in step. Example: a
        // change from incActive100 arrives with id 2 and sets bit 0x4. Any unknown id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncActive0((com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) object, fieldId);
            case 1 :
                return onChangeIncActive300((com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) object, fieldId);
            case 2 :
                return onChangeIncActive100((com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) object, fieldId);
            case 3 :
                return onChangeIncActive500((com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) object, fieldId);
            case 4 :
                return onChangeIncActive200((com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) object, fieldId);
            case 5 :
                return onChangeIncActive400((com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means any property of the included binding changed
    private boolean onChangeIncActive0(com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding IncActive0, int fieldId) {
        // Any other field id falls through to false, so the change is ignored and no rebind is
        // requested.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as above, but for local field 1 and bit 0x2.
     */
    private boolean onChangeIncActive300(com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding IncActive300, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local field 2, bit 0x4.
     */
    private boolean onChangeIncActive100(com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding IncActive100, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local field 3, bit 0x8.
     */
    private boolean onChangeIncActive500(com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding IncActive500, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local field 4, bit 0x10.
     */
    private boolean onChangeIncActive200(com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding IncActive200, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local field 5, bit 0x20.
     */
    private boolean onChangeIncActive400(com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding IncActive400, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared first, under the lock, so a change that arrives while the includes
        // run sets a fresh bit and schedules another pass instead of being wiped. Each include
        // goes to executeBindingsOn whatever bits were set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(incActive0);
        executeBindingsOn(incActive100);
        executeBindingsOn(incActive200);
        executeBindingsOn(incActive300);
        executeBindingsOn(incActive400);
        executeBindingsOn(incActive500);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incActive0
        flag 1 (0x2L): incActive300
        flag 2 (0x4L): incActive100
        flag 3 (0x8L): incActive500
        flag 4 (0x10L): incActive200
        flag 5 (0x20L): incActive400
        flag 6 (0x40L): null
    flag mapping end*/
}
