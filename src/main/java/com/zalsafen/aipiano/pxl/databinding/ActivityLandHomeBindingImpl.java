/*
 * Builds the landscape home screen's binding from an already inflated view tree. A static table
 * tells the library which view goes into which slot of a 44-entry array, and the constructor casts
 * those slots into the typed fields of ActivityLandHomeBinding and registers nine included
 * sub-bindings. The layout binds no variables, so a rebind only forwards to the included bindings.
 * A long dirty mask, read and written under the instance lock, records which include reported a
 * full change (bits 0 to 8) and whether a full invalidate is pending (bit 9). executeBindings
 * clears that mask and runs each include.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.BR;

public class ActivityLandHomeBindingImpl extends ActivityLandHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 44 is the total number of slots (0 to 43) and must equal the size passed to mapBindings
        // in the public constructor, or slot lookups fall outside the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(44);
        // Includes found directly under the root view in slot 0: two tip frame layouts that fill
        // slots 10 and 11. The three arrays are read in parallel, so the tag name, the slot and
        // the layout resource at each position must stay the same length and in the same order.
        sIncludes.setIncludes(0, 
            new String[] {"weiget_landhome_tip_frame", "weiget_landhome_tip_frame"},
            new int[] {10, 11},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_landhome_tip_frame,
                com.zalsafen.aipiano.pxl.R.layout.weiget_landhome_tip_frame});
        // Includes found inside the view in slot 1 (middleLayout): four top-menu layouts that fill
        // slots 3 to 6.
        sIncludes.setIncludes(1, 
            new String[] {"weiget_landhome_top_menu", "weiget_landhome_top_menu", "weiget_landhome_top_menu", "weiget_landhome_top_menu"},
            new int[] {3, 4, 5, 6},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_landhome_top_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_landhome_top_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_landhome_top_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_landhome_top_menu});
        // Includes found inside the view in slot 2: three menu layouts that fill slots 7 to 9.
        sIncludes.setIncludes(2, 
            new String[] {"weiget_landhome_menu", "weiget_landhome_menu", "weiget_landhome_menu"},
            new int[] {7, 8, 9},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_landhome_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_landhome_menu,
                com.zalsafen.aipiano.pxl.R.layout.weiget_landhome_menu});
        // Views that carry an id but no binding tag are found by id and stored at slots 12 to 43.
        // Any slot the mapper cannot fill stays null, and the constructor's casts pass that null
        // through unchanged.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivCloud1, 12);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivCloud2, 13);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.topBar, 14);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.layoutFruitCount, 15);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivIcon, 16);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvFruit, 17);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.clUserInfo, 18);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flAvatarContainer, 19);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivAvatar, 20);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivAvatarFrame, 21);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvUserName, 22);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flLevelContainer, 23);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flLevelClip, 24);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewLevelProg, 25);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvLevel, 26);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.clMainContent, 27);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.glLeftBlock, 28);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.glRightBlockStart, 29);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.glRightInner, 30);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.glRightInnerStart, 31);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.glHalfHeight, 32);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvPK, 33);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvChallenge, 34);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvHanon, 35);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvStudyPiano, 36);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivStudyPiano, 37);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flBlurContainer, 38);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.blurView, 39);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llCatReport, 40);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTotalTime, 41);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvHighest, 42);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvScoreNum, 43);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The root in slot 0 and the middle container in slot 1 are held only here, because the parent
     * class has no public fields for them.
     */
    @NonNull
    private final android.widget.LinearLayout middleLayout;

    /**
     * mapBindings walks the root's tree once and returns the filled 44-slot array. The private
     * constructor then unpacks that array. The static tables are already set when this runs,
     * because the static block runs at class load.
     */
    public ActivityLandHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ActivityLandHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the local field count, one per include, and it sets the range of ids that
        // onFieldChange accepts (0 to 8). Each cast must match the parent constructor's parameter
        // order and the view's real type, or construction throws ClassCastException or stores the
        // wrong view in a field.
        super(bindingComponent, root, 9
            , (eightbitlab.com.blurview.BlurView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBinding) bindings[8]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding) bindings[4]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding) bindings[5]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTipFrameBinding) bindings[11]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTipFrameBinding) bindings[10]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBinding) bindings[9]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding) bindings[6]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBinding) bindings[7]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding) bindings[3]
            , (com.zalsafen.aipiano.unkit.CircleImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[43]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[25]
            );
        // Each include is marked as contained by this binding, so a rebind requested by an include
        // is routed up to this binding instead of being scheduled on its own.
        setContainedBinding(this.incAchievementMenu);
        setContainedBinding(this.incActive);
        setContainedBinding(this.incFeedback);
        setContainedBinding(this.incFruitTip);
        setContainedBinding(this.incLevelTip);
        setContainedBinding(this.incMallMenu);
        setContainedBinding(this.incSetting);
        setContainedBinding(this.incTaskMenu);
        setContainedBinding(this.incVip);
        // mapBindings located these views by their binding tags. Each tag is cleared once the view
        // is held in a field.
        this.llMiddleGroupContainer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.middleLayout = (android.widget.LinearLayout) bindings[1];
        this.middleLayout.setTag(null);
        // Stores this binding on the root view, so the library can look it up later from that
        // view.
        setRootTag(root);
        // This must run last, because it dereferences every include field set above. It also
        // replaces the all-ones initial value of mDirtyFlags with 0x200.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 9 (0x200) is the full-invalidate flag, which is not tied to any include. The mask is
        // assigned, not OR-ed, so any include bits already set are dropped.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Each include is invalidated as well, so its whole subtree is rebound. requestRebind only
        // schedules executeBindings; it does not run it now.
        incVip.invalidateAll();
        incActive.invalidateAll();
        incFeedback.invalidateAll();
        incSetting.invalidateAll();
        incTaskMenu.invalidateAll();
        incAchievementMenu.invalidateAll();
        incMallMenu.invalidateAll();
        incLevelTip.invalidateAll();
        incFruitTip.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is held only while the mask is read. The includes are then checked in order,
        // and the method returns true at the first include that is still pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incVip.hasPendingBindings()) {
            return true;
        }
        if (incActive.hasPendingBindings()) {
            return true;
        }
        if (incFeedback.hasPendingBindings()) {
            return true;
        }
        if (incSetting.hasPendingBindings()) {
            return true;
        }
        if (incTaskMenu.hasPendingBindings()) {
            return true;
        }
        if (incAchievementMenu.hasPendingBindings()) {
            return true;
        }
        if (incMallMenu.hasPendingBindings()) {
            return true;
        }
        if (incLevelTip.hasPendingBindings()) {
            return true;
        }
        if (incFruitTip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored. The method returns true for any id and value, including null.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner, or null, is passed on to every include, so all of them follow one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        incVip.setLifecycleOwner(lifecycleOwner);
        incActive.setLifecycleOwner(lifecycleOwner);
        incFeedback.setLifecycleOwner(lifecycleOwner);
        incSetting.setLifecycleOwner(lifecycleOwner);
        incTaskMenu.setLifecycleOwner(lifecycleOwner);
        incAchievementMenu.setLifecycleOwner(lifecycleOwner);
        incMallMenu.setLifecycleOwner(lifecycleOwner);
        incLevelTip.setLifecycleOwner(lifecycleOwner);
        incFruitTip.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the include, and each include maps to bit 1 << id: case 0 sets 0x1
        // and case 8 sets 0x100. Any id outside 0 to 8 returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeIncAchievementMenu((com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBinding) object, fieldId);
            case 1 :
                return onChangeIncSetting((com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding) object, fieldId);
            case 2 :
                return onChangeIncLevelTip((com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTipFrameBinding) object, fieldId);
            case 3 :
                return onChangeIncActive((com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding) object, fieldId);
            case 4 :
                return onChangeIncTaskMenu((com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBinding) object, fieldId);
            case 5 :
                return onChangeIncFeedback((com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding) object, fieldId);
            case 6 :
                return onChangeIncFruitTip((com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTipFrameBinding) object, fieldId);
            case 7 :
                return onChangeIncVip((com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding) object, fieldId);
            case 8 :
                return onChangeIncMallMenu((com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncAchievementMenu(com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBinding IncAchievementMenu, int fieldId) {
        // Only BR._all, meaning the whole include changed, marks this binding dirty. For example,
        // a mask of 0x200 from invalidateAll becomes 0x201 here. Any other field id returns false
        // and leaves the mask as it is.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncSetting(com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding IncSetting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncLevelTip(com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTipFrameBinding IncLevelTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncActive(com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding IncActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncTaskMenu(com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBinding IncTaskMenu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncFeedback(com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding IncFeedback, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncFruitTip(com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTipFrameBinding IncFruitTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80) is set for the VIP include. Together with the other eight bits, the nine
     * include bits cover 0x1 to 0x100.
     */
    private boolean onChangeIncVip(com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding IncVip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncMallMenu(com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBinding IncMallMenu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is cleared before the includes run, so a change reported during the run sets a
        // fresh bit and is handled by the next pass. The includes run in the same order as in
        // invalidateAll, not in bit order.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(incVip);
        executeBindingsOn(incActive);
        executeBindingsOn(incFeedback);
        executeBindingsOn(incSetting);
        executeBindingsOn(incTaskMenu);
        executeBindingsOn(incAchievementMenu);
        executeBindingsOn(incMallMenu);
        executeBindingsOn(incLevelTip);
        executeBindingsOn(incFruitTip);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incAchievementMenu
        flag 1 (0x2L): incSetting
        flag 2 (0x4L): incLevelTip
        flag 3 (0x8L): incActive
        flag 4 (0x10L): incTaskMenu
        flag 5 (0x20L): incFeedback
        flag 6 (0x40L): incFruitTip
        flag 7 (0x80L): incVip
        flag 8 (0x100L): incMallMenu
        flag 9 (0x200L): null
    flag mapping end*/
}
