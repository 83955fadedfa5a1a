/*
 * Binds a PreSelectViewModel to the views of one layout. It holds the layout's views, watches ten
 * observable fields of the model, and pushes their values into visibility, text, text size and
 * click handlers. Changes arrive through setVm, invalidateAll or onFieldChange, and these only set
 * bits in mDirtyFlags under the instance lock and ask for a rebind. executeBindings later takes
 * and clears those bits, rereads only the affected fields and updates only the views tied to them.
 * Bit 10 marks a new model and bit 11 a full invalidation, and both are in every block's mask, so
 * either one refreshes everything. Clicks go through nine small listener classes that forward to a
 * model method; each is cached and re-pointed whenever the model changes.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

/**
 * Extends the binding base class that declares the public view fields such as ivBack and
 * tvHighest, and the inherited mVm. This subclass fills those fields from the bindings array and
 * keeps them in step with the model.
 */
public class ActivityPreSelectBindingImpl extends ActivityPreSelectBinding {

    /**
     * Null tells mapBindings that this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Together with the 37 passed to mapBindings, this table decides which array slot each id-only
     * view lands in.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 15 through 36 of the bindings array. These views are only handed
        // to the superclass and get no values here. Slots 0 to 14 hold the views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        // Numbering starts right after the last tagged slot, 14, so the ids fill 15 to 36 without
        // gaps.
        sViewsWithIds.put(R.id.ivCloud1, 15);
        sViewsWithIds.put(R.id.ivCloud2, 16);
        sViewsWithIds.put(R.id.tvFruitCount, 17);
        sViewsWithIds.put(R.id.ivReadingIcon, 18);
        sViewsWithIds.put(R.id.tvReadingDescription, 19);
        sViewsWithIds.put(R.id.ivEvaluationIcon, 20);
        sViewsWithIds.put(R.id.tvEvaluationDescription, 21);
        sViewsWithIds.put(R.id.flMore, 22);
        sViewsWithIds.put(R.id.ivMoreArrow, 23);
        sViewsWithIds.put(R.id.flMoreMenus, 24);
        sViewsWithIds.put(R.id.ivMoreClose, 25);
        sViewsWithIds.put(R.id.deerContainer, 26);
        sViewsWithIds.put(R.id.svgaDeerLogo, 27);
        sViewsWithIds.put(R.id.llPracticeDurationContainer, 28);
        sViewsWithIds.put(R.id.tvPracticeMinutes, 29);
        sViewsWithIds.put(R.id.tvMinuteUnit, 30);
        sViewsWithIds.put(R.id.tvPracticeSeconds, 31);
        sViewsWithIds.put(R.id.tvSecondUnit, 32);
        sViewsWithIds.put(R.id.llScoreNameContainer, 33);
        sViewsWithIds.put(R.id.ivWarmupFinish, 34);
        sViewsWithIds.put(R.id.ivReadingFinish, 35);
        sViewsWithIds.put(R.id.ivEvaluationFinish, 36);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 10. Its text comes from evaluationFruitTxt and its text size from isHighestScore, so
     * two separate dirty bits each update one property of it.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Slot 4. Its only binding is the click handler that forwards to clickRanking.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Slot 6. Its text comes from readingScoreFruitTxt and its size from isReadingFruit.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private OnClickListenerImpl mVmClickRankingAndroidViewViewOnClickListener;
    /**
     * Each listener field here stays null until the first pass that has a model, is then created
     * once and reused. setValue re-points it to whichever model is current.
     */
    private OnClickListenerImpl1 mVmClickRuleGuideAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmClickSimpleVideoAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmClickReadingAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mVmClickEvaluationAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mVmClickBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mVmClickCollectedAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mVmClickScoreSignAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mVmClickSummaryScoreAndroidViewViewOnClickListener;

    /**
     * 37 is the length of the array mapBindings fills: one slot per view, 0 to 36. These are the
     * indices used in the private constructor and in sViewsWithIds.
     */
    public ActivityPreSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast takes a slot from bindings in the order of the superclass constructor's view
     * parameters, so a slot number must match both the layout and that parameter order, or the
     * cast fails or binds the wrong view. The 10 is the count of observable-field slots, matching
     * registration ids 0 to 9 in executeBindings and onFieldChange.
     */
    private ActivityPreSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[33]
            , (com.zalsafen.aipiano.module.weiget.RoomTopMenu) bindings[13]
            , (com.zalsafen.aipiano.module.weiget.RoomTopMenu) bindings[11]
            , (com.zalsafen.aipiano.module.weiget.RoomTopMenu) bindings[12]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[32]
            );
        // Clears the tags on the fifteen views in slots 0 to 14 once mapping is done, so their tag
        // property is left empty.
        this.ivBack.setTag(null);
        this.ivCollected.setTag(null);
        this.ivRule.setTag(null);
        this.layoutScore.setTag(null);
        this.llEvaluation.setTag(null);
        this.llReadingScore.setTag(null);
        // Slot 0. Apart from clearing its tag, nothing in executeBindings writes to it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.menuGist.setTag(null);
        this.menuScoreSign.setTag(null);
        this.menuSimpleVideo.setTag(null);
        this.tvHighest.setTag(null);
        this.tvScoreName.setTag(null);
        // Records this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Construction ends by marking everything dirty, so the first pass sets every bound view.
        // If no model is set by then, that pass hides the toggled views and clears the texts and
        // click handlers.
        invalidateAll();
    }

    /**
     * Assigns 0x800 instead of OR-ing it, which drops any pending bits. Nothing is lost, because
     * bit 11 is in every block mask (each includes 0xc00), so the next pass rereads and reapplies
     * all bindings.
     */
    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags in this class outside its initializer happens inside a block
        // synchronized on this instance.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit waits for executeBindings, which clears them all at its start.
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
        if (4 == variableId) {
            setVm((com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsTestScore((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsHighestScore((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmScoreName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmEvaluationFruitTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIsReadingFruit((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmHighestTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmShowSummaryScore((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeVmReadingScoreFruitTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmShowScoreSign((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeVmShowSimpleVideo((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts, the whole-value change an ObservableField reports when set. Example:
     * setting isTestScore to true sets 0x1, and the next pass runs only the blocks whose masks
     * include bit 0, such as 0xc01, leaving the other views alone.
     */
    private boolean onChangeVmIsTestScore(androidx.databinding.ObservableField<java.lang.Boolean> VmIsTestScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which drives only the 0xc02 block: the text size of mboundView10.
     */
    private boolean onChangeVmIsHighestScore(androidx.databinding.ObservableField<java.lang.Boolean> VmIsHighestScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which drives only tvScoreName's text under 0xc04.
     */
    private boolean onChangeVmScoreName(androidx.databinding.ObservableField<java.lang.String> VmScoreName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which drives only mboundView10's text under 0xc08.
     */
    private boolean onChangeVmEvaluationFruitTxt(androidx.databinding.ObservableField<java.lang.String> VmEvaluationFruitTxt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, which drives only mboundView6's text size under 0xc10.
     */
    private boolean onChangeVmIsReadingFruit(androidx.databinding.ObservableField<java.lang.Boolean> VmIsReadingFruit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, which drives only tvHighest's text under 0xc20.
     */
    private boolean onChangeVmHighestTxt(androidx.databinding.ObservableField<java.lang.String> VmHighestTxt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x40, which drives only menuGist's visibility under 0xc40.
     */
    private boolean onChangeVmShowSummaryScore(androidx.databinding.ObservableField<java.lang.Boolean> VmShowSummaryScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x80, which drives only mboundView6's text under 0xc80.
     */
    private boolean onChangeVmReadingScoreFruitTxt(androidx.databinding.ObservableField<java.lang.String> VmReadingScoreFruitTxt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x100, which drives only menuScoreSign's visibility under 0xd00.
     */
    private boolean onChangeVmShowScoreSign(androidx.databinding.ObservableField<java.lang.Boolean> VmShowScoreSign, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x200, which drives only menuSimpleVideo's visibility under 0xe00.
     */
    private boolean onChangeVmShowSimpleVideo(androidx.databinding.ObservableField<java.lang.Boolean> VmShowSimpleVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step. A change that arrives during this pass
        // then sets fresh bits for a later pass instead of being wiped by a clear at the end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults stand in for a missing model or field: false for booleans, null for strings
        // and listeners, 0 for visibility and size. A skipped block keeps its defaults, and the
        // matching write step below uses the same mask, so those defaults are never applied.
        boolean VmIsTestScoreGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsTestScore = null;
        androidx.databinding.ObservableField<java.lang.String> vmEvaluationFruitTxt = null;
        float vmIsTestScoreTvHighestDimenFontSize16TvHighestDimenFontSize10 = 0;
        androidx.databinding.ObservableField<java.lang.String> vmScoreName = null;
        com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.Boolean> vmShowSummaryScore = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsReadingFruit = null;
        androidx.databinding.ObservableField<java.lang.String> vmHighestTxt = null;
        boolean VmIsHighestScoreGet = false;
        float vmIsHighestScoreMboundView10DimenFontSize12MboundView10DimenFontSize20 = 0;
        androidx.databinding.ObservableField<java.lang.String> vmReadingScoreFruitTxt = null;
        boolean VmIsReadingFruitGet = false;
        float vmIsReadingFruitMboundView6DimenFontSize12MboundView6DimenFontSize20 = 0;
        int vmIsTestScoreViewVISIBLEViewGONE = 0;
        boolean VmShowScoreSignGet = false;
        int vmShowScoreSignViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener vmClickScoreSignAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmShowSimpleVideo = null;
        android.view.View.OnClickListener vmClickSimpleVideoAndroidViewViewOnClickListener = null;
        java.lang.String vmReadingScoreFruitTxtGetJavaLangObjectNull = null;
        android.view.View.OnClickListener vmClickSummaryScoreAndroidViewViewOnClickListener = null;
        java.lang.String vmEvaluationFruitTxtGetJavaLangObjectNull = null;
        java.lang.String vmHighestTxtGetJavaLangObjectNull = null;
        android.view.View.OnClickListener vmClickEvaluationAndroidViewViewOnClickListener = null;
        int vmShowSimpleVideoViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener vmClickRuleGuideAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmClickBackAndroidViewViewOnClickListener = null;
        java.lang.String vmScoreNameGetJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmShowScoreSign = null;
        boolean VmShowSimpleVideoGet = false;
        android.view.View.OnClickListener vmClickReadingAndroidViewViewOnClickListener = null;
        boolean VmShowSummaryScoreGet = false;
        int vmShowSummaryScoreViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsHighestScore = null;
        android.view.View.OnClickListener vmClickCollectedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmClickRankingAndroidViewViewOnClickListener = null;

        // 0xfff covers bits 0 to 11. When none is set there is nothing to read, and every write
        // step below is skipped too, since all their masks lie in that range.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Listeners depend only on which model is bound, so they are rebuilt only for bit 10
            // or 11, not for field changes. When vm is null they all stay null, and the write step
            // removes the click handlers from the nine views.
            if ((dirtyFlags & 0xc00L) != 0) {
                if (vm != null) {
                    // read vm::clickRuleGuide
                    vmClickRuleGuideAndroidViewViewOnClickListener = (((mVmClickRuleGuideAndroidViewViewOnClickListener == null) ? (mVmClickRuleGuideAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmClickRuleGuideAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::clickBack
                    vmClickBackAndroidViewViewOnClickListener = (((mVmClickBackAndroidViewViewOnClickListener == null) ? (mVmClickBackAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mVmClickBackAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::clickSimpleVideo
                    vmClickSimpleVideoAndroidViewViewOnClickListener = (((mVmClickSimpleVideoAndroidViewViewOnClickListener == null) ? (mVmClickSimpleVideoAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmClickSimpleVideoAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::clickReading
                    vmClickReadingAndroidViewViewOnClickListener = (((mVmClickReadingAndroidViewViewOnClickListener == null) ? (mVmClickReadingAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVmClickReadingAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::clickScoreSign
                    vmClickScoreSignAndroidViewViewOnClickListener = (((mVmClickScoreSignAndroidViewViewOnClickListener == null) ? (mVmClickScoreSignAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mVmClickScoreSignAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::clickRanking
                    vmClickRankingAndroidViewViewOnClickListener = (((mVmClickRankingAndroidViewViewOnClickListener == null) ? (mVmClickRankingAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmClickRankingAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::clickEvaluation
                    vmClickEvaluationAndroidViewViewOnClickListener = (((mVmClickEvaluationAndroidViewViewOnClickListener == null) ? (mVmClickEvaluationAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mVmClickEvaluationAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::clickCollected
                    vmClickCollectedAndroidViewViewOnClickListener = (((mVmClickCollectedAndroidViewViewOnClickListener == null) ? (mVmClickCollectedAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mVmClickCollectedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::clickSummaryScore
                    vmClickSummaryScoreAndroidViewViewOnClickListener = (((mVmClickSummaryScoreAndroidViewViewOnClickListener == null) ? (mVmClickSummaryScoreAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mVmClickSummaryScoreAndroidViewViewOnClickListener).setValue(vm));
                }
            }
            // Runs for a new model, a full invalidation or an isTestScore change. With a null
            // model the field stays null, and registering null in slot 0 stops watching whatever
            // field slot 0 watched before.
            if ((dirtyFlags & 0xc01L) != 0) {


                    if (vm != null) {
                        // read vm::isTestScore
                        vmIsTestScore = vm.isTestScore();
                    }
                    // Watches the current field in slot 0, so its later changes come back as
                    // localFieldId 0 in onFieldChange. Any field watched there before is replaced.
                    updateRegistration(0, vmIsTestScore);


                    // A null field and a null Boolean inside it both end as false, since safeUnbox
                    // maps null to false. Then layoutScore goes GONE and tvHighest uses
                    // font_size_10.
                    if (vmIsTestScore != null) {
                        // read vm::isTestScore.get()
                        VmIsTestScoreGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsTestScore.get());
                    }


                    // read vm.isTestScore.get()
                    vmIsTestScoreViewVISIBLEViewGONE = ((VmIsTestScoreGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Marks in the local flag copy which branch was taken: bits 19 and 23 for true, 18
                // and 22 for false, as the flag mapping lists. The size after it is read from
                // tvHighest's resources; getDimension returns pixels, font_size_16 when true.
                if((dirtyFlags & 0xc01L) != 0) {
                    if(VmIsTestScoreGet) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read vm.isTestScore.get() ? @dimen/font_size_16 : @dimen/font_size_10
                    vmIsTestScoreTvHighestDimenFontSize16TvHighestDimenFontSize10 = ((VmIsTestScoreGet) ? (tvHighest.getResources().getDimension(R.dimen.font_size_16)) : (tvHighest.getResources().getDimension(R.dimen.font_size_10)));
            }
            // isHighestScore sets only the size of mboundView10: font_size_12 when true,
            // font_size_20 when false or missing. That view's text comes from evaluationFruitTxt
            // in the 0xc08 block.
            if ((dirtyFlags & 0xc02L) != 0) {


                    if (vm != null) {
                        // read vm::isHighestScore
                        vmIsHighestScore = vm.isHighestScore();
                    }
                    updateRegistration(1, vmIsHighestScore);


                    if (vmIsHighestScore != null) {
                        // read vm::isHighestScore.get()
                        VmIsHighestScoreGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsHighestScore.get());
                    }
                // Records the branch in the local copy: bit 25 when true, bit 24 when false.
                if((dirtyFlags & 0xc02L) != 0) {
                    if(VmIsHighestScoreGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read vm.isHighestScore.get() ? @dimen/font_size_12 : @dimen/font_size_20
                    vmIsHighestScoreMboundView10DimenFontSize12MboundView10DimenFontSize20 = ((VmIsHighestScoreGet) ? (mboundView10.getResources().getDimension(R.dimen.font_size_12)) : (mboundView10.getResources().getDimension(R.dimen.font_size_20)));
            }
            // The string is passed through unchanged. A missing model, a missing field or a null
            // value all leave null, which clears tvScoreName's text.
            if ((dirtyFlags & 0xc04L) != 0) {


                    if (vm != null) {
                        // read vm::scoreName
                        vmScoreName = vm.getScoreName();
                    }
                    updateRegistration(2, vmScoreName);


                    if (vmScoreName != null) {
                        // read vm::scoreName.get()
                        vmScoreNameGetJavaLangObjectNull = vmScoreName.get();
                    }
            }
            // Reads the text for mboundView10. Like every field block, it re-registers slot 3 even
            // when only this field changed, so the watch follows the current object.
            if ((dirtyFlags & 0xc08L) != 0) {


                    if (vm != null) {
                        // read vm::evaluationFruitTxt
                        vmEvaluationFruitTxt = vm.getEvaluationFruitTxt();
                    }
                    updateRegistration(3, vmEvaluationFruitTxt);


                    if (vmEvaluationFruitTxt != null) {
                        // read vm::evaluationFruitTxt.get()
                        vmEvaluationFruitTxtGetJavaLangObjectNull = vmEvaluationFruitTxt.get();
                    }
            }
            // isReadingFruit sets only the size of mboundView6, with the same rule as
            // mboundView10: font_size_12 when true, font_size_20 otherwise.
            if ((dirtyFlags & 0xc10L) != 0) {


                    if (vm != null) {
                        // read vm::isReadingFruit
                        vmIsReadingFruit = vm.isReadingFruit();
                    }
                    updateRegistration(4, vmIsReadingFruit);


                    if (vmIsReadingFruit != null) {
                        // read vm::isReadingFruit.get()
                        VmIsReadingFruitGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsReadingFruit.get());
                    }
                // Records the branch in the local copy: bit 17 when true, bit 16 when false.
                if((dirtyFlags & 0xc10L) != 0) {
                    if(VmIsReadingFruitGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read vm.isReadingFruit.get() ? @dimen/font_size_12 : @dimen/font_size_20
                    vmIsReadingFruitMboundView6DimenFontSize12MboundView6DimenFontSize20 = ((VmIsReadingFruitGet) ? (mboundView6.getResources().getDimension(R.dimen.font_size_12)) : (mboundView6.getResources().getDimension(R.dimen.font_size_20)));
            }
            // Reads tvHighest's text. Its size comes from isTestScore, so the two are refreshed
            // independently.
            if ((dirtyFlags & 0xc20L) != 0) {


                    if (vm != null) {
                        // read vm::highestTxt
                        vmHighestTxt = vm.getHighestTxt();
                    }
                    updateRegistration(5, vmHighestTxt);


                    if (vmHighestTxt != null) {
                        // read vm::highestTxt.get()
                        vmHighestTxtGetJavaLangObjectNull = vmHighestTxt.get();
                    }
            }
            // Decides menuGist's visibility. A missing field counts as false and hides the view
            // with GONE, which also frees its layout space.
            if ((dirtyFlags & 0xc40L) != 0) {


                    if (vm != null) {
                        // read vm::showSummaryScore
                        vmShowSummaryScore = vm.getShowSummaryScore();
                    }
                    updateRegistration(6, vmShowSummaryScore);


                    if (vmShowSummaryScore != null) {
                        // read vm::showSummaryScore.get()
                        VmShowSummaryScoreGet = androidx.databinding.ViewDataBinding.safeUnbox(vmShowSummaryScore.get());
                    }


                    // read vm.showSummaryScore.get()
                    vmShowSummaryScoreViewVISIBLEViewGONE = ((VmShowSummaryScoreGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Records the branch in the local copy: bit 13 when true, bit 12 when false.
                if((dirtyFlags & 0xc40L) != 0) {
                    if(VmShowSummaryScoreGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // Reads mboundView6's text. Null from a missing model or field clears it.
            if ((dirtyFlags & 0xc80L) != 0) {


                    if (vm != null) {
                        // read vm::readingScoreFruitTxt
                        vmReadingScoreFruitTxt = vm.getReadingScoreFruitTxt();
                    }
                    updateRegistration(7, vmReadingScoreFruitTxt);


                    if (vmReadingScoreFruitTxt != null) {
                        // read vm::readingScoreFruitTxt.get()
                        vmReadingScoreFruitTxtGetJavaLangObjectNull = vmReadingScoreFruitTxt.get();
                    }
            }
            // 0xd00 is bits 8, 10 and 11: a showScoreSign change, a new model, or a full
            // invalidation.
            if ((dirtyFlags & 0xd00L) != 0) {


                    if (vm != null) {
                        // read vm::showScoreSign
                        vmShowScoreSign = vm.getShowScoreSign();
                    }
                    updateRegistration(8, vmShowScoreSign);


                    if (vmShowScoreSign != null) {
                        // read vm::showScoreSign.get()
                        VmShowScoreSignGet = androidx.databinding.ViewDataBinding.safeUnbox(vmShowScoreSign.get());
                    }


                    // read vm.showScoreSign.get()
                    vmShowScoreSignViewVISIBLEViewGONE = ((VmShowScoreSignGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Records the branch in the local copy: bit 15 when true, bit 14 when false.
                if((dirtyFlags & 0xd00L) != 0) {
                    if(VmShowScoreSignGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // 0xe00 is bits 9, 10 and 11. The block decides menuSimpleVideo's visibility the same
            // way as menuGist's.
            if ((dirtyFlags & 0xe00L) != 0) {


                    if (vm != null) {
                        // read vm::showSimpleVideo
                        vmShowSimpleVideo = vm.getShowSimpleVideo();
                    }
                    updateRegistration(9, vmShowSimpleVideo);


                    if (vmShowSimpleVideo != null) {
                        // read vm::showSimpleVideo.get()
                        VmShowSimpleVideoGet = androidx.databinding.ViewDataBinding.safeUnbox(vmShowSimpleVideo.get());
                    }


                    // read vm.showSimpleVideo.get()
                    vmShowSimpleVideoViewVISIBLEViewGONE = ((VmShowSimpleVideoGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Records the branch in the local copy: bit 21 when true, bit 20 when false.
                if((dirtyFlags & 0xe00L) != 0) {
                    if(VmShowSimpleVideoGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
        }
        // Writes come only after all reads, and each uses the same mask as its read block, so a
        // view is touched only when one of its inputs changed. Passing a null listener clears that
        // view's click handler.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.ivBack.setOnClickListener(vmClickBackAndroidViewViewOnClickListener);
            this.ivCollected.setOnClickListener(vmClickCollectedAndroidViewViewOnClickListener);
            this.ivRule.setOnClickListener(vmClickRuleGuideAndroidViewViewOnClickListener);
            this.llEvaluation.setOnClickListener(vmClickEvaluationAndroidViewViewOnClickListener);
            this.llReadingScore.setOnClickListener(vmClickReadingAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(vmClickRankingAndroidViewViewOnClickListener);
            this.menuGist.setOnClickListener(vmClickSummaryScoreAndroidViewViewOnClickListener);
            this.menuScoreSign.setOnClickListener(vmClickScoreSignAndroidViewViewOnClickListener);
            this.menuSimpleVideo.setOnClickListener(vmClickSimpleVideoAndroidViewViewOnClickListener);
        }
        // layoutScore's visibility and tvHighest's size both follow isTestScore. For example, true
        // shows layoutScore and sets tvHighest to the pixel size of font_size_16.
        if ((dirtyFlags & 0xc01L) != 0) {

            this.layoutScore.setVisibility(vmIsTestScoreViewVISIBLEViewGONE);
            // The adapter applies the float as a pixel size, matching the pixel value getDimension
            // returned.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvHighest, vmIsTestScoreTvHighestDimenFontSize16TvHighestDimenFontSize10);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // Text and size of mboundView10 come from different fields and masks, so an
            // evaluationFruitTxt change leaves its size as last set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, vmEvaluationFruitTxtGetJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView10, vmIsHighestScoreMboundView10DimenFontSize12MboundView10DimenFontSize20);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // Sets mboundView6's text; its size is written separately under 0xc10.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmReadingScoreFruitTxtGetJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView6, vmIsReadingFruitMboundView6DimenFontSize12MboundView6DimenFontSize20);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // VISIBLE when showSummaryScore holds true, otherwise GONE; the click handler set
            // above stays attached either way.
            this.menuGist.setVisibility(vmShowSummaryScoreViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            this.menuScoreSign.setVisibility(vmShowScoreSignViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            this.menuSimpleVideo.setVisibility(vmShowSimpleVideoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // Sets tvHighest's text; its size was written above under 0xc01.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHighest, vmHighestTxtGetJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // Last write of the pass. Each write step is independent, so their order does not
            // change the result.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScoreName, vmScoreNameGetJavaLangObjectNull);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on mboundView4 to clickRanking on the model it was last given.
         */
        private com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value;
        /**
         * Returns null when given a null model, so no listener is installed. A listener that is
         * installed always points at a non-null model.
         */
        public OnClickListenerImpl setValue(com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Receives the clicked view and passes it to the model unchanged.
            this.value.clickRanking(arg0);
        }
    }
    /**
     * Forwards clicks on ivRule to clickRuleGuide.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value;
        /**
         * Returns itself only for a non-null model, the same contract as the other listener
         * classes.
         */
        public OnClickListenerImpl1 setValue(com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRuleGuide(arg0);
        }
    }
    /**
     * Forwards clicks on menuSimpleVideo to clickSimpleVideo; it fires only while that view is
     * visible and clickable.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value;
        public OnClickListenerImpl2 setValue(com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickSimpleVideo(arg0);
        }
    }
    /**
     * Forwards clicks on llReadingScore to clickReading.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value;
        public OnClickListenerImpl3 setValue(com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickReading(arg0);
        }
    }
    /**
     * Forwards clicks on llEvaluation to clickEvaluation.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value;
        public OnClickListenerImpl4 setValue(com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickEvaluation(arg0);
        }
    }
    /**
     * Forwards clicks on ivBack to clickBack.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value;
        public OnClickListenerImpl5 setValue(com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickBack(arg0);
        }
    }
    /**
     * Forwards clicks on ivCollected to clickCollected.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value;
        public OnClickListenerImpl6 setValue(com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickCollected(arg0);
        }
    }
    /**
     * Forwards clicks on menuScoreSign to clickScoreSign.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value;
        public OnClickListenerImpl7 setValue(com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickScoreSign(arg0);
        }
    }
    /**
     * Forwards clicks on menuGist to clickSummaryScore.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value;
        /**
         * Re-pointed with the current model on each pass that has bit 10 or 11 set, so a replaced
         * model receives later clicks.
         */
        public OnClickListenerImpl8 setValue(com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickSummaryScore(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isTestScore
        flag 1 (0x2L): vm.isHighestScore
        flag 2 (0x4L): vm.scoreName
        flag 3 (0x8L): vm.evaluationFruitTxt
        flag 4 (0x10L): vm.isReadingFruit
        flag 5 (0x20L): vm.highestTxt
        flag 6 (0x40L): vm.showSummaryScore
        flag 7 (0x80L): vm.readingScoreFruitTxt
        flag 8 (0x100L): vm.showScoreSign
        flag 9 (0x200L): vm.showSimpleVideo
        flag 10 (0x400L): vm
        flag 11 (0x800L): null
        flag 12 (0x1000L): vm.showSummaryScore.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): vm.showSummaryScore.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): vm.showScoreSign.get() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): vm.showScoreSign.get() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): vm.isReadingFruit.get() ? @dimen/font_size_12 : @dimen/font_size_20
        flag 17 (0x20000L): vm.isReadingFruit.get() ? @dimen/font_size_12 : @dimen/font_size_20
        flag 18 (0x40000L): vm.isTestScore.get()
        flag 19 (0x80000L): vm.isTestScore.get()
        flag 20 (0x100000L): vm.showSimpleVideo.get() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): vm.showSimpleVideo.get() ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): vm.isTestScore.get()
        flag 23 (0x800000L): vm.isTestScore.get()
        flag 24 (0x1000000L): vm.isHighestScore.get() ? @dimen/font_size_12 : @dimen/font_size_20
        flag 25 (0x2000000L): vm.isHighestScore.get() ? @dimen/font_size_12 : @dimen/font_size_20
    flag mapping end*/
}
