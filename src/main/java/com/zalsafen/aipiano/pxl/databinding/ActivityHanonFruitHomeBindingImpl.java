/*
 * Binds the hanon home screen to a HaNonHomeViewModel: the model's fruitCount text goes into
 * tvFruitCount, and its backClick and catRuleClick handlers are wired to the back and rule views
 * through reusable listener objects. Three included card bindings are contained in this one and
 * receive its lifecycle owner, invalidation and rebinds. Setting the model, a change of its
 * fruitCount observable, or a full invalidation sets bits in mDirtyFlags; executeBindings takes
 * and clears those bits and uses masks to redo only the parts that depend on them. Each click also
 * hands an AspectJ join point describing the call to the app's click aspect.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.aop.ViewOnClickAppClick;

public class ActivityHanonFruitHomeBindingImpl extends ActivityHanonFruitHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 the root, 1 the back view, 2 the fruit count text, 3 the rule view, 4 to 6 the
        // three card includes, and 7 and 8 views found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Unlike a nested container, these includes sit directly under the root (slot 0).
        sIncludes.setIncludes(0, 
            new String[] {"hanon_home_card_template", "hanon_home_card_template", "hanon_home_card_template"},
            new int[] {4, 5, 6},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.hanon_home_card_template,
                com.zalsafen.aipiano.pxl.R.layout.hanon_home_card_template,
                com.zalsafen.aipiano.pxl.R.layout.hanon_home_card_template});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.layoutFruit, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.ivTitle, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mVmBackClickAndroidViewViewOnClickListener;
    /**
     * Both listener fields are created on the first bind that has a view model and are then
     * reused; each bind points them at the current model through setValue.
     */
    private OnClickListenerImpl1 mVmCatRuleClickAndroidViewViewOnClickListener;

    public ActivityHanonFruitHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityHanonFruitHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed local fields: the three card includes plus the fruitCount observable
        // registered during executeBindings.
        super(bindingComponent, root, 4
            , (com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding) bindings[4]
            , (com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding) bindings[5]
            , (com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Marks each card include as contained here, so a rebind it asks for is routed through
        // this binding.
        setContainedBinding(this.incBasic);
        setContainedBinding(this.incSenior);
        setContainedBinding(this.incSpecialized);
        // Clearing the tags removes the markers the layout placed on these views for mapping.
        this.ivBack.setTag(null);
        this.llRule.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFruitCount.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, because it touches all three includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls in both masks used by executeBindings (0x38 and 0x30), so the next
                // pass rereads the model, the text and both listeners.
                mDirtyFlags = 0x20L;
        }
        incBasic.invalidateAll();
        incSenior.invalidateAll();
        incSpecialized.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own bits first, then each include; the first true answer ends the scan.
        if (incBasic.hasPendingBindings()) {
            return true;
        }
        if (incSenior.hasPendingBindings()) {
            return true;
        }
        if (incSpecialized.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the binding id of the "vm" variable
        if (4 == variableId) {
            setVm((com.zalsafen.aipiano.module.hanon.vm.HaNonHomeViewModel) variable);
        }
        else {
            // Any other id leaves the model untouched, and false tells the caller this binding has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalsafen.aipiano.module.hanon.vm.HaNonHomeViewModel Vm) {
        // Bit 0x10 lies in both masks: for example 0x10 & 0x38 is 0x10 and 0x10 & 0x30 is 0x10, so
        // a new model resets the text, re-registers fruitCount and rebinds both listeners.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding under the same id 4 that setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed to each include so their observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        incBasic.setLifecycleOwner(lifecycleOwner);
        incSenior.setLifecycleOwner(lifecycleOwner);
        incSpecialized.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 2 are the card includes; id 3 is the fruitCount observable registered in
        // executeBindings; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncSpecialized((com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding) object, fieldId);
            case 1 :
                return onChangeIncSenior((com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding) object, fieldId);
            case 2 :
                return onChangeIncBasic((com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding) object, fieldId);
            case 3 :
                return onChangeVmFruitCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncSpecialized(com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding IncSpecialized, int fieldId) {
        // Only a whole-object change (BR._all) marks the include dirty; other property ids return
        // false.
        if (fieldId == com.zalsafen.aipiano.pxl.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncSenior(com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding IncSenior, int fieldId) {
        if (fieldId == com.zalsafen.aipiano.pxl.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncBasic(com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding IncBasic, int fieldId) {
        if (fieldId == com.zalsafen.aipiano.pxl.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFruitCount(androidx.databinding.ObservableField<java.lang.String> VmFruitCount, int fieldId) {
        // ObservableField.set reports a whole-object change, so each new value sets 0x8; since 0x8
        // & 0x38 is 0x8 and 0x8 & 0x30 is 0, only the text is redone and the listeners are kept.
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
        long dirtyFlags = 0;
        // Reading and clearing under the lock in one step means a change arriving during the pass
        // sets fresh bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFruitCountGet = null;
        com.zalsafen.aipiano.module.hanon.vm.HaNonHomeViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmFruitCount = null;
        android.view.View.OnClickListener vmBackClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmCatRuleClickAndroidViewViewOnClickListener = null;

        // 0x38 covers the fruitCount change (0x8), a new model (0x10) and a full invalidation
        // (0x20).
        if ((dirtyFlags & 0x38L) != 0) {



                if (vm != null) {
                    // read vm.fruitCount
                    vmFruitCount = vm.getFruitCount();
                }
                // Called even when the observable is null, so local field 3 always follows the
                // current model's fruitCount and a replaced or missing model drops the old
                // registration.
                updateRegistration(3, vmFruitCount);


                if (vmFruitCount != null) {
                    // read vm.fruitCount.get()
                    vmFruitCountGet = vmFruitCount.get();
                }
        }
        // 0x30 leaves out the fruitCount bit, so a text change alone never rebuilds the listeners;
        // with a null model both listener values stay null.
        if ((dirtyFlags & 0x30L) != 0 && vm != null) {
            // read vm::backClick
            vmBackClickAndroidViewViewOnClickListener = (((mVmBackClickAndroidViewViewOnClickListener == null) ? (mVmBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmBackClickAndroidViewViewOnClickListener).setValue(vm));
            // read vm::catRuleClick
            vmCatRuleClickAndroidViewViewOnClickListener = (((mVmCatRuleClickAndroidViewViewOnClickListener == null) ? (mVmCatRuleClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmCatRuleClickAndroidViewViewOnClickListener).setValue(vm));
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // When the model or its fruitCount is null, a null string is passed on to the text
            // adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFruitCount, vmFruitCountGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // With a null model these calls remove any listener set by an earlier pass.
            this.ivBack.setOnClickListener(vmBackClickAndroidViewViewOnClickListener);
            this.llRule.setOnClickListener(vmCatRuleClickAndroidViewViewOnClickListener);
        }
        // The includes are rebound on every pass, whatever bits were set.
        executeBindingsOn(incBasic);
        executeBindingsOn(incSenior);
        executeBindingsOn(incSpecialized);
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Model whose backClick runs on each click; replaced on every bind by setValue.
         */
        private com.zalsafen.aipiano.module.hanon.vm.HaNonHomeViewModel value;
        public OnClickListenerImpl setValue(com.zalsafen.aipiano.module.hanon.vm.HaNonHomeViewModel value) {
            this.value = value;
            // Returns null for a null model so the caller attaches no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Builds the runtime join point from the static part, with this listener as both this
            // and target and the clicked view as the only argument.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                value.backClick(arg0);
            } finally {
                // click aspect advice runs after the handler
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }

//start JoinPoint definitions
    private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
    static {
        // The static part describes the execution of onClick(View) on this listener class and is
        // built once when the class loads.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivityHanonFruitHomeBindingImpl.java", OnClickListenerImpl.class);
        ajc$tjp_0 = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityHanonFruitHomeBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 236);
    }
//end JoinPoint definitions

    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Model whose catRuleClick runs on each click; replaced on every bind by setValue.
         */
        private com.zalsafen.aipiano.module.hanon.vm.HaNonHomeViewModel value;
        public OnClickListenerImpl1 setValue(com.zalsafen.aipiano.module.hanon.vm.HaNonHomeViewModel value) {
            this.value = value;
            // Returns null for a null model so the caller attaches no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Same join point shape as the back listener, but built from this class's own static
            // part.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                value.catRuleClick(arg0);
            } finally {
                // click aspect advice runs after the handler
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }

//start JoinPoint definitions
    private static final org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
    static {
        // Built once when the class loads, naming onClick(View) on OnClickListenerImpl1.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivityHanonFruitHomeBindingImpl.java", OnClickListenerImpl1.class);
        ajc$tjp_0 = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityHanonFruitHomeBindingImpl$OnClickListenerImpl1", "android.view.View", "arg0", "", "void"), 247);
    }
//end JoinPoint definitions

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incSpecialized
        flag 1 (0x2L): incSenior
        flag 2 (0x4L): incBasic
        flag 3 (0x8L): vm.fruitCount
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
