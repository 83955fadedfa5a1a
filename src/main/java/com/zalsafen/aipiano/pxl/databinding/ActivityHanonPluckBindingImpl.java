/*
 * Turns the hanon pluck layout into typed view fields and keeps one TextView, tvFruitCount,
 * matched to the view model's fruitCount observable. Two static tables map view ids and one
 * included layout to slots in a 40-slot array, which mapBindings fills from the root view. The
 * private constructor then passes each slot to the superclass, cast to its type. setVm,
 * onFieldChange and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits under the lock, re-registers the observable and writes the
 * text. The included incSpeedDialog binding is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ActivityHanonPluckBindingImpl extends ActivityHanonPluckBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count here must equal the 40 passed to mapBindings, or include slots would fall
        // outside the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(40);
        // The view in slot 2 holds the include. Its binding goes into slot 3, which the
        // constructor casts to IncSpeedAdjustTempleteRightBarBinding.
        sIncludes.setIncludes(2, 
            new String[] {"inc_speed_adjust_templete_right_bar"},
            new int[] {3},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.inc_speed_adjust_templete_right_bar});
        // Only slots 4 to 39 are found by id. Slots 0 to 3 are the root, the tagged views and the
        // include, which mapBindings fills without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewEmpty, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivSkinBg, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.scrollView, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.fl_score, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.drawView, 8);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.layoutFunMode, 9);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.noteFallView, 10);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.pianoKeyboardView, 11);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flLightEffectContainer, 12);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flFruitContainer, 13);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flHPContainer, 14);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.viewHPProgress, 15);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llFruitContainer, 16);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvScoreFruitCount, 17);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvFruitTip, 18);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flTabBarRoot, 19);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBack, 20);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvScoreName, 21);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.clBeatContainer, 22);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBeat, 23);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSpeed, 24);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llBeatCircleContainer, 25);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flModeSwitch, 26);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivRuler, 27);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.flStart, 28);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tv_start_play, 29);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llBottomButtonBar, 30);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBtnRestart, 31);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBtnSelectMode, 32);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivBtnUnlock, 33);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llModeToast, 34);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvModeToastName, 35);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvModeToastBpm, 36);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llCountDown, 37);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.deerContainer, 38);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.svgaDeerLogo, 39);
    }
    /**
     * Slot 0 of the bindings array; it is kept here because the base class takes no root-layout
     * argument.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityHanonPluckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the 40 slots that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityHanonPluckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: 0 is vm.fruitCount and 1 is incSpeedDialog,
        // the same ids that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[38]
            , (com.zalsafen.aipiano.ui.pianoRoom.view.PianoNodePalette) bindings[8]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[26]
            , (com.zalsafen.aipiano.unkit.RatioFrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[2]
            , (com.zalsafen.aipiano.pxl.databinding.IncSpeedAdjustTempleteRightBarBinding) bindings[3]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[34]
            , (com.zalsafen.aipiano.module.hanon.view.NoteFallView) bindings[10]
            , (com.zalsafen.aipiano.module.hanon.view.PianoKeyboardView) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[39]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[15]
            );
        // Clearing the tags used to find these views during mapping leaves their tags free for
        // other code.
        this.flTopOverlay.setTag(null);
        // Links the include so that its changes reach onFieldChange as local field 1.
        setContainedBinding(this.incSpeedDialog);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFruitCount.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first bind, so tvFruitCount is written even if setVm is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The assignment replaces every pending bit with 0x8. 0x8 is inside the 0xd mask, so the
        // next executeBindings rewrites the text.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        incSpeedDialog.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts pending work in the include too, so callers wait for both bindings.
        if (incSpeedDialog.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the only variable id this layout accepts. Any other id returns false and leaves vm
        // unchanged. A value of the wrong type for id 4 fails in the cast.
        if (4 == variableId) {
            setVm((com.zalsafen.aipiano.module.hanon.vm.HaNonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalsafen.aipiano.module.hanon.vm.HaNonViewModel Vm) {
        // vm is written before the flag is set, so the rebind that follows reads the new model.
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells property listeners of this binding that variable 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        incSpeedDialog.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true marks a change this binding handles. Unknown ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmFruitCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeIncSpeedDialog((com.zalsafen.aipiano.pxl.databinding.IncSpeedAdjustTempleteRightBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFruitCount(androidx.databinding.ObservableField<java.lang.String> VmFruitCount, int fieldId) {
        // fieldId 0 means the whole observable changed. Other field ids are ignored, because only
        // its value is read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncSpeedDialog(com.zalsafen.aipiano.pxl.databinding.IncSpeedAdjustTempleteRightBarBinding IncSpeedDialog, int fieldId) {
        // This bit, 0x2, is outside the 0xd mask, so an include change alone never rewrites
        // tvFruitCount. The include is still executed at the end of executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // written stays for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalsafen.aipiano.module.hanon.vm.HaNonViewModel vm = this.vm;
        java.lang.String vmFruitCountGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmFruitCount = null;

        // 0xd covers bits 0, 2 and 3. For example, after setVm the flags are 0x4, and 0x4 & 0xd =
        // 0x4, so the value is read again. A flag of 0x2 alone gives 0 and skips this block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (vm != null) {
                    // read vm.fruitCount
                    vmFruitCount = vm.getFruitCount();
                }
                // This runs even when vmFruitCount is null, so a listener left on an older
                // observable is dropped and one on the current observable is added.
                updateRegistration(0, vmFruitCount);


                if (vmFruitCount != null) {
                    // read vm.fruitCount.get()
                    vmFruitCountGet = vmFruitCount.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null vm or a null field leaves vmFruitCountGet null, and that null is passed to
            // setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFruitCount, vmFruitCountGet);
        }
        // Runs the include's pending bindings on every pass, whatever the flags are.
        executeBindingsOn(incSpeedDialog);
    }
    /**
     * Starts as all ones, but the constructor's call to invalidateAll replaces this with 0x8
     * before any bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.fruitCount
        flag 1 (0x2L): incSpeedDialog
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
