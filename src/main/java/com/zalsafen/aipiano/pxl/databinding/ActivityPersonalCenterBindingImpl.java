/*
 * Wires the personal-center layout to its binding, including seven nested bindings for included
 * layouts. The constructor maps the view tree into a 27-slot array, stores views and nested
 * bindings through the parent constructor, links each nested binding to this one, and then
 * invalidates everything. Each nested binding is observed as local field 0 to 6; a change from one
 * sets its bit in mDirtyFlags, while bit 7 stands for this binding itself. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all forward to the seven nested
 * bindings, so the outer binding acts for the whole tree.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class ActivityPersonalCenterBindingImpl extends ActivityPersonalCenterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Allocates 27 slots, one per entry in the bindings array. Each setIncludes call names the
        // slot of the containing view, followed by the layout names, target slots and resources of
        // what that view includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // The FrameLayout at slot 1 (mboundView1) holds the tip-frame include, which lands at slot
        // 10 and becomes incLevelTip.
        sIncludes.setIncludes(1, 
            new String[] {"weiget_landhome_tip_frame"},
            new int[] {10},
            new int[] {R.layout.weiget_landhome_tip_frame});
        // The column at slot 2 (llEditInfoColumn) holds four input includes at slots 4, 7, 8 and
        // 9, which are cast below to incNickName, incLevel, incBirth and incSlogan.
        sIncludes.setIncludes(2, 
            new String[] {"weiget_personal_input", "weiget_personal_input", "weiget_personal_input", "weiget_personal_input"},
            new int[] {4, 7, 8, 9},
            new int[] {R.layout.weiget_personal_input, R.layout.weiget_personal_input,
                R.layout.weiget_personal_input, R.layout.weiget_personal_input});
        // The ConstraintLayout at slot 3 holds the two sex includes: slot 5 becomes incMale and
        // slot 6 becomes incFemale.
        sIncludes.setIncludes(3, 
            new String[] {"weiget_personal_sex", "weiget_personal_sex"},
            new int[] {5, 6},
            new int[] {R.layout.weiget_personal_sex, R.layout.weiget_personal_sex});
        // Views found by id take slots 11 to 26. The slots before them hold the root at 0, the
        // three containers at 1 to 3 and the seven includes at 4 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flBack, 11);
        sViewsWithIds.put(R.id.llAvatarColumn, 12);
        sViewsWithIds.put(R.id.ivAvatar, 13);
        sViewsWithIds.put(R.id.ivAvatarFrame, 14);
        sViewsWithIds.put(R.id.llLevelContainer, 15);
        sViewsWithIds.put(R.id.tvLevel, 16);
        sViewsWithIds.put(R.id.flLevelContainer, 17);
        sViewsWithIds.put(R.id.flLevelClip, 18);
        sViewsWithIds.put(R.id.viewLevelProg, 19);
        sViewsWithIds.put(R.id.tvSwitchAvatar, 20);
        sViewsWithIds.put(R.id.tvUserMobile, 21);
        sViewsWithIds.put(R.id.tvSexLabel, 22);
        sViewsWithIds.put(R.id.tvSubmit, 23);
        sViewsWithIds.put(R.id.flVipBg, 24);
        sViewsWithIds.put(R.id.llVipOverdueDateContainer, 25);
        sViewsWithIds.put(R.id.tvVipOverdueDate, 26);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    public ActivityPersonalCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed local fields, one per nested binding, matching cases 0
        // to 6 in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[24]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding) bindings[8]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetPersonalSexBinding) bindings[6]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding) bindings[7]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTipFrameBinding) bindings[10]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetPersonalSexBinding) bindings[5]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding) bindings[4]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding) bindings[9]
            , (com.zalsafen.aipiano.unkit.CircleImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[19]
            );
        // Registers this binding as the container of each nested binding, so a rebind requested by
        // a nested binding is passed up to this one.
        setContainedBinding(this.incBirth);
        setContainedBinding(this.incFemale);
        setContainedBinding(this.incLevel);
        setContainedBinding(this.incLevelTip);
        setContainedBinding(this.incMale);
        setContainedBinding(this.incNickName);
        setContainedBinding(this.incSlogan);
        // The column, the root and the two other containers carried mapping tags; these are
        // cleared now that the views are held in fields.
        this.llEditInfoColumn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 7, this binding's own flag. The nested bits stay clear because
                // each nested binding is invalidated directly below.
                mDirtyFlags = 0x80L;
        }
        incNickName.invalidateAll();
        incMale.invalidateAll();
        incFemale.invalidateAll();
        incLevel.invalidateAll();
        incBirth.invalidateAll();
        incSlogan.invalidateAll();
        incLevelTip.invalidateAll();
        // requestRebind comes last, so the scheduled pass sees every nested binding already
        // invalidated.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first, then each nested binding in turn, returning at the first
            // one with pending work. A result of false means all eight bindings are clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incNickName.hasPendingBindings()) {
            return true;
        }
        if (incMale.hasPendingBindings()) {
            return true;
        }
        if (incFemale.hasPendingBindings()) {
            return true;
        }
        if (incLevel.hasPendingBindings()) {
            return true;
        }
        if (incBirth.hasPendingBindings()) {
            return true;
        }
        if (incSlogan.hasPendingBindings()) {
            return true;
        }
        if (incLevelTip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any id and stores nothing, since this binding holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field slot: nick name 0, slogan 1, male 2, level tip 3, birth 4,
        // female 5, level 6. This order differs from the one used in invalidateAll and must stay
        // aligned with the bits in the flag mapping.
        switch (localFieldId) {
            case 0 :
                return onChangeIncNickName((com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding) object, fieldId);
            case 1 :
                return onChangeIncSlogan((com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding) object, fieldId);
            case 2 :
                return onChangeIncMale((com.zalsafen.aipiano.pxl.databinding.WeigetPersonalSexBinding) object, fieldId);
            case 3 :
                return onChangeIncLevelTip((com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTipFrameBinding) object, fieldId);
            case 4 :
                return onChangeIncBirth((com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding) object, fieldId);
            case 5 :
                return onChangeIncFemale((com.zalsafen.aipiano.pxl.databinding.WeigetPersonalSexBinding) object, fieldId);
            case 6 :
                return onChangeIncLevel((com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding) object, fieldId);
        }
        // Slots outside 0 to 6 report no change.
        return false;
    }
    /**
     * Only fieldId 0 marks the slot dirty and returns true, which tells the base class to request
     * a rebind; any other field id is ignored. For example, with flags at 0, a change here leaves
     * them at 0x1.
     */
    private boolean onChangeIncNickName(com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding IncNickName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern using bit 0x2; if the flags were 0x1, they become 0x3.
     */
    private boolean onChangeIncSlogan(com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding IncSlogan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncMale(com.zalsafen.aipiano.pxl.databinding.WeigetPersonalSexBinding IncMale, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncLevelTip(com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTipFrameBinding IncLevelTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncBirth(com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding IncBirth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncFemale(com.zalsafen.aipiano.pxl.databinding.WeigetPersonalSexBinding IncFemale, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncLevel(com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBinding IncLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every nested binding, so their lifecycle-aware data is observed
        // under this screen's owner.
        super.setLifecycleOwner(lifecycleOwner);
        incNickName.setLifecycleOwner(lifecycleOwner);
        incMale.setLifecycleOwner(lifecycleOwner);
        incFemale.setLifecycleOwner(lifecycleOwner);
        incLevel.setLifecycleOwner(lifecycleOwner);
        incBirth.setLifecycleOwner(lifecycleOwner);
        incSlogan.setLifecycleOwner(lifecycleOwner);
        incLevelTip.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested passes run, so a change marked during them sets
            // a fresh bit rather than being wiped.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each nested binding's pending work inside this pass, in the same
        // order as invalidateAll.
        executeBindingsOn(incNickName);
        executeBindingsOn(incMale);
        executeBindingsOn(incFemale);
        executeBindingsOn(incLevel);
        executeBindingsOn(incBirth);
        executeBindingsOn(incSlogan);
        executeBindingsOn(incLevelTip);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incNickName
        flag 1 (0x2L): incSlogan
        flag 2 (0x4L): incMale
        flag 3 (0x8L): incLevelTip
        flag 4 (0x10L): incBirth
        flag 5 (0x20L): incFemale
        flag 6 (0x40L): incLevel
        flag 7 (0x80L): null
    flag mapping end*/
}
