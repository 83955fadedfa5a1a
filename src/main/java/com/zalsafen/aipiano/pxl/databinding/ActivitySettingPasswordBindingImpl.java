/*
 * Drives the password-setting layout from a SettingPasswordViewModel. The view model's telTip
 * fills tvLoginVerTip, its nextEnable flag enables btnNext, and its onClickNext and onClickBack
 * become the click listeners of btnNext and ivLoginVerBack. Two observable fields are watched
 * under registrations 0 and 1; their changes arrive in onFieldChange, which sets a dirty bit and
 * triggers a rebind, just as setVm does. executeBindings snapshots the bits and reruns only the
 * parts they cover. Each click is forwarded to the view model, then handed to an aspect method as
 * a join point in a finally block.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.R;

public class ActivitySettingPasswordBindingImpl extends ActivitySettingPasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 8 are found by id. Slots 0 to 3 (rlRoot, ivLoginVerBack, tvLoginVerTip,
        // btnNext) carry bindings and are located through tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivSmallDeer, 4);
        sViewsWithIds.put(R.id.tv_login_ver_title, 5);
        sViewsWithIds.put(R.id.rlPwdContainer, 6);
        sViewsWithIds.put(R.id.login_pwd, 7);
        sViewsWithIds.put(R.id.login_repeat_pwd, 8);
    }
    /**
     * Listener objects are created once and kept, so a later view model is swapped in through
     * setValue on the same instance.
     */
    private OnClickListenerImpl mVmOnClickNextAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmOnClickBackAndroidViewViewOnClickListener;

    public ActivitySettingPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, matching indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySettingPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the observable local fields: 0 for vm.telTip and 1 for vm.nextEnable,
        // matching the ids in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.lanvavel.uikit.ClearAbleEditTextWithIcon) bindings[7]
            , (com.lanvavel.uikit.ClearAbleEditTextWithIcon) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the lookup tags on the four bound views, now that they have been found.
        this.btnNext.setTag(null);
        this.ivLoginVerBack.setTag(null);
        this.rlRoot.setTag(null);
        this.tvLoginVerTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in all three masks (0xc, 0xd, 0xe), so the first pass wires the
                // listeners, the tip text and the button state.
                mDirtyFlags = 0x8L;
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
        // 4: vm
        if (4 == variableId) {
            setVm((com.zalsafen.aipiano.module.login.vm.SettingPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalsafen.aipiano.module.login.vm.SettingPasswordViewModel Vm) {
        this.vm = Vm;
        synchronized(this) {
            // Bit 0x4 also lies in all three masks. The listeners and both observable fields come
            // from vm, so they must all be re-read and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration index passed to updateRegistration in executeBindings;
        // any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTelTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmNextEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTelTip(androidx.databinding.ObservableField<java.lang.String> VmTelTip, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 falls only in mask 0xd, so a tip change re-reads the text without
                    // touching the listeners or the button.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNextEnable(androidx.databinding.ObservableField<java.lang.Boolean> VmNextEnable, int fieldId) {
        // fieldId 0 means any property changed. Bit 0x2 falls only in mask 0xe, so the pass is
        // limited to the button's enabled state.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen in one lock, so a change that arrives during this pass is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalsafen.aipiano.module.login.vm.SettingPasswordViewModel vm = this.vm;
        java.lang.String vmTelTipGet = null;
        boolean vmNextEnableGetValue = false;
        androidx.databinding.ObservableField<java.lang.String> vmTelTip = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmNextEnable = null;
        OnClickListenerImpl1 androidViewViewOnClickListenerVmOnClickBackAndroidViewViewOnClickListener = null;
        OnClickListenerImpl vmOnClickNextAndroidViewViewOnClickListener = null;

        // Example: after setVm, dirtyFlags is 0x4, and 0x4 & 0xc, 0x4 & 0xd and 0x4 & 0xe are all
        // nonzero, so every branch runs. After only a telTip change, 0x1 hits 0xd alone.
        if ((dirtyFlags & 0xcL) != 0) {
                // With a null vm, both listener locals stay null, and the later setOnClickListener
                // calls remove the click handlers.
                if (vm != null) {
                    // read vm::onClickNext
                    vmOnClickNextAndroidViewViewOnClickListener = ((mVmOnClickNextAndroidViewViewOnClickListener == null) ? (mVmOnClickNextAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnClickNextAndroidViewViewOnClickListener).setValue(vm);
                    // read vm::onClickBack
                    androidViewViewOnClickListenerVmOnClickBackAndroidViewViewOnClickListener = ((mVmOnClickBackAndroidViewViewOnClickListener == null) ? (mVmOnClickBackAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmOnClickBackAndroidViewViewOnClickListener).setValue(vm);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {


                if (vm != null) {
                    // read vm.telTip
                    vmTelTip = vm.getTelTip();
                }
                // Registers on the current telTip field under id 0, so its changes reach
                // onChangeVmTelTip. Passing null drops the earlier registration, which matters
                // when vm is replaced or cleared.
                updateRegistration(0, vmTelTip);


                if (vmTelTip != null) {
                    // read vm.telTip.get()
                    vmTelTipGet = vmTelTip.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (vm != null) {
                    // read vm.nextEnable
                    vmNextEnable = vm.getNextEnable();
                }
                // Same pattern under id 1 for nextEnable, whose changes reach
                // onChangeVmNextEnable.
                updateRegistration(1, vmNextEnable);


                // A missing field and a null Boolean both end as false, the latter through
                // safeUnbox, which leaves btnNext disabled.
                if (vmNextEnable != null) {
                    // read vm.nextEnable.get()
                    vmNextEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmNextEnable.get());
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Uses the same 0xe mask as the read above, so the button's enabled state is written
            // only when nextEnable or vm changed or all bindings were invalidated.
            this.btnNext.setEnabled(vmNextEnableGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.btnNext.setOnClickListener(vmOnClickNextAndroidViewViewOnClickListener);
            this.ivLoginVerBack.setOnClickListener(androidViewViewOnClickListenerVmOnClickBackAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLoginVerTip, vmTelTipGet);
        }
    }
    /**
     * Forwards a click to the view model's onClickNext. setValue returns null for a null model, so
     * a caller that passes null gets no listener to attach.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.login.vm.SettingPasswordViewModel value;
        public OnClickListenerImpl setValue(com.zalsafen.aipiano.module.login.vm.SettingPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Builds a join point for this onClick call from the static part prepared at class
            // load. The finally block passes it to onClickMethodAround after the view model
            // handler has returned or thrown.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try{
            value.onClickNext(arg0);
            }finally{
            com.zalsafen.aipiano.aop.ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
        private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
        static {
            ajc$preClinit();
        }
        /**
         * Runs once when the class loads. It builds the static signature (method name, declaring
         * type, parameter) shared by every join point this listener creates.
         */
        private static void ajc$preClinit() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivitySettingPasswordBindingImpl.java", OnClickListenerImpl.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.zalsafen.aipiano.pxl.databinding.ActivitySettingPasswordBindingImpl$OnClickListenerImpl","android.view.View","arg0","","void"), 211);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards to onClickBack and is attached to
     * ivLoginVerBack.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.login.vm.SettingPasswordViewModel value;
        public OnClickListenerImpl1 setValue(com.zalsafen.aipiano.module.login.vm.SettingPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try{
            value.onClickBack(arg0);
            }finally{
            com.zalsafen.aipiano.aop.ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
        private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
        static {
            ajc$preClinit();
        }
        private static void ajc$preClinit() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivitySettingPasswordBindingImpl.java", OnClickListenerImpl1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.zalsafen.aipiano.pxl.databinding.ActivitySettingPasswordBindingImpl$OnClickListenerImpl1","android.view.View","arg0","","void"), 222);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x8 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.telTip
        flag 1 (0x2L): vm.nextEnable
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
