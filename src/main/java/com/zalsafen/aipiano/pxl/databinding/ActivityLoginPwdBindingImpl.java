/*
 * Binds a LoginPwdViewModel to the password/verification-code login screen and keeps its views in
 * step with eight ObservableField values on that view model. Each observable and the view model
 * itself own one bit in a shared dirty mask. A change sets its bit and asks for a rebind, and
 * executeBindings later takes and clears the mask, recomputes only the values whose bits are set
 * and pushes them onto the views. Clicks are forwarded to the view model through five reusable
 * listener objects. Each listener reports its call to the ViewOnClickAppClick aspect after the
 * view model method returns.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalsafen.aipiano.aop.ViewOnClickAppClick;
import com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel;
import com.zalsafen.aipiano.pxl.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Dirty bit layout used by every method below: 0x1 loginMode, 0x2 pwdErrorTip, 0x4 eyeOpen, 0x8
 * sendTxt, 0x10 sendState, 0x20 nextEnable, 0x40 accountState, 0x80 telTip, 0x100 a new vm, 0x200
 * full invalidation. Every section mask in executeBindings includes 0x300, so a new vm or
 * invalidateAll refreshes everything.
 */
public class ActivityLoginPwdBindingImpl extends ActivityLoginPwdBinding {

    /**
     * No included layouts, so mapBindings only has to resolve tagged views and the id lookups
     * below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry only an id and no binding tag are looked up by id and placed in binding
     * slots 11 to 13, after the tagged views in slots 0 to 10.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivSmallDeer, 11);
        sViewsWithIds.put(R.id.login_verify_code, 12);
        sViewsWithIds.put(R.id.login_pwd, 13);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // variables
    private ActivityLoginPwdBindingImpl.OnClickListenerImpl mVmOnClickNextAndroidViewViewOnClickListener;
    private ActivityLoginPwdBindingImpl.OnClickListenerImpl1 mVmOnClickResetPwdAndroidViewViewOnClickListener;
    private ActivityLoginPwdBindingImpl.OnClickListenerImpl2 mVmOnClickResendAndroidViewViewOnClickListener;
    private ActivityLoginPwdBindingImpl.OnClickListenerImpl3 mVmChangeEyeAndroidViewViewOnClickListener;
    private ActivityLoginPwdBindingImpl.OnClickListenerImpl4 mVmChangeLoginModeAndroidViewViewOnClickListener;
    /**
     * Starts as all bits set, but the constructor immediately replaces it through invalidateAll.
     * Reads and writes happen under the instance lock because observables can report changes from
     * other threads.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves 14 views from the root (slots 0 to 13) into an array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityLoginPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed up is the number of observable registration slots, matching local field ids
        // 0 to 7 in onFieldChange and updateRegistration. The slot order of the casts must match
        // the tags and the id table above.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (com.lanvavel.uikit.ClearAbleEditTextWithIcon) bindings[13]
            , (com.zalsafen.aipiano.unkit.verify.VerificationCodeEditText) bindings[12]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags no longer
        // sit on the views once the binding has claimed them.
        this.btnNext.setTag(null);
        this.loginPasswordEye.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rlCodeContainer.setTag(null);
        this.rlPwdContainer.setTag(null);
        this.rlRoot.setTag(null);
        this.tvLoginVerTip.setTag(null);
        this.tvLoginVerTitle.setTag(null);
        this.tvSendSms.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even before any
        // observable fires.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 alone already selects every section, so earlier
                // bits add nothing.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, whether from an observable, a new vm or invalidation, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted. This is the same id setVm announces, and any other id is
        // reported back as not handled by returning false.
        if (4 == variableId) {
            setVm((com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel Vm) {
        // The new vm is stored before its bit is set, so a rebind that runs right after sees it.
        // The new vm re-reads every observable, and updateRegistration then moves the listeners
        // from the old ones.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding that variable 4 changed, then schedules the rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so slot n
        // always carries the observable type cast here. An unknown slot returns false and causes
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLoginMode((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmPwdErrorTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmEyeOpen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmSendTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmSendState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmNextEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmAccountState((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeVmTelTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLoginMode(androidx.databinding.ObservableField<java.lang.Integer> VmLoginMode, int fieldId) {
        // fieldId 0 is the id an ObservableField sends on set(), meaning the whole value changed.
        // Only then is the bit recorded, and the true result makes the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the other handlers: a whole-value change of pwdErrorTip sets bit 0x2, and
     * any other fieldId is ignored.
     */
    private boolean onChangeVmPwdErrorTip(androidx.databinding.ObservableField<java.lang.String> VmPwdErrorTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-value change of eyeOpen sets bit 0x4, which later switches the eye icon.
     */
    private boolean onChangeVmEyeOpen(androidx.databinding.ObservableField<java.lang.Boolean> VmEyeOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-value change of sendTxt sets bit 0x8, which later rewrites the send button text.
     */
    private boolean onChangeVmSendTxt(androidx.databinding.ObservableField<java.lang.String> VmSendTxt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-value change of sendState sets bit 0x10, which drives both the enabled state and the
     * colour of tvSendSms.
     */
    private boolean onChangeVmSendState(androidx.databinding.ObservableField<java.lang.Boolean> VmSendState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-value change of nextEnable sets bit 0x20, which drives btnNext's enabled state.
     */
    private boolean onChangeVmNextEnable(androidx.databinding.ObservableField<java.lang.Boolean> VmNextEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-value change of accountState sets bit 0x40, which controls whether the login mode
     * switch is shown.
     */
    private boolean onChangeVmAccountState(androidx.databinding.ObservableField<java.lang.Integer> VmAccountState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-value change of telTip sets bit 0x80, which updates tvLoginVerTip.
     */
    private boolean onChangeVmTelTip(androidx.databinding.ObservableField<java.lang.String> VmTelTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the mask and clears it under the lock. Changes arriving while this
        // method runs set fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the vm once so the whole pass works against one instance, even if setVm runs at
        // the same time.
        LoginPwdViewModel vm = this.mVm;
        android.view.View.OnClickListener vmOnClickNextAndroidViewViewOnClickListener = null;
        ActivityLoginPwdBindingImpl.OnClickListenerImpl1 vmOnClickResetPwdSetValue = null;
        ActivityLoginPwdBindingImpl.OnClickListenerImpl2 vmOnClickResendSetValue = null;
        ActivityLoginPwdBindingImpl.OnClickListenerImpl3 vmChangeEyeSetValue = null;
        ActivityLoginPwdBindingImpl.OnClickListenerImpl4 vmChangeLoginModeSetValue = null;
        ObservableField<Integer> vmLoginMode = null;
        int vmLoginModeGetValue = 0;
        boolean vmLoginModeGetValueInt1 = false;
        boolean vmLoginModeGetValueInt2 = false;
        String loginModeSwitchText = null;
        String loginVerTitleText = null;
        int pwdContainerVisibility = 0;
        int codeContainerVisibility = 0;
        ObservableField<String> vmPwdErrorTip = null;
        String vmPwdErrorTipGetValue = null;
        ObservableField<Boolean> vmEyeOpen = null;
        boolean vmEyeOpenGetValue = false;
        int eyeImageResource = 0;
        ObservableField<String> vmSendTxt = null;
        String vmSendTxtGetValue = null;
        ObservableField<Boolean> vmSendState = null;
        boolean vmSendStateGetValue = false;
        int sendSmsTextColor = 0;
        ObservableField<Boolean> vmNextEnable = null;
        boolean vmNextEnableGetValue = false;
        ObservableField<Integer> vmAccountState = null;
        boolean vmAccountStateGetValueInt1 = false;
        int loginModeSwitchVisibility = 0;
        ObservableField<String> vmTelTip = null;
        String vmTelTipGetValue = null;

        // 0x3ff covers all ten bits. When none is set, nothing is computed and each apply block
        // below is skipped too.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Listeners depend only on the vm itself, so they are refreshed only for a new vm or
            // full invalidation. With a null vm they stay null and the views' listeners are
            // cleared.
            if ((dirtyFlags & 0x300L) != 0) {
                    if (vm != null) {
                        // read vm::onClickNext
                        vmOnClickNextAndroidViewViewOnClickListener = (((mVmOnClickNextAndroidViewViewOnClickListener == null) ? (mVmOnClickNextAndroidViewViewOnClickListener = new ActivityLoginPwdBindingImpl.OnClickListenerImpl()) : mVmOnClickNextAndroidViewViewOnClickListener).setValue(vm));
                        // read vm::changeEye
                        vmChangeEyeSetValue = (((mVmChangeEyeAndroidViewViewOnClickListener == null) ? (mVmChangeEyeAndroidViewViewOnClickListener = new ActivityLoginPwdBindingImpl.OnClickListenerImpl3()) : mVmChangeEyeAndroidViewViewOnClickListener).setValue(vm));
                        // read vm::changeLoginMode
                        vmChangeLoginModeSetValue = (((mVmChangeLoginModeAndroidViewViewOnClickListener == null) ? (mVmChangeLoginModeAndroidViewViewOnClickListener = new ActivityLoginPwdBindingImpl.OnClickListenerImpl4()) : mVmChangeLoginModeAndroidViewViewOnClickListener).setValue(vm));
                        // read vm::onClickResetPwd
                        vmOnClickResetPwdSetValue = (((mVmOnClickResetPwdAndroidViewViewOnClickListener == null) ? (mVmOnClickResetPwdAndroidViewViewOnClickListener = new ActivityLoginPwdBindingImpl.OnClickListenerImpl1()) : mVmOnClickResetPwdAndroidViewViewOnClickListener).setValue(vm));
                        // read vm::onClickResend
                        vmOnClickResendSetValue = (((mVmOnClickResendAndroidViewViewOnClickListener == null) ? (mVmOnClickResendAndroidViewViewOnClickListener = new ActivityLoginPwdBindingImpl.OnClickListenerImpl2()) : mVmOnClickResendAndroidViewViewOnClickListener).setValue(vm));
                    }
            }
            // Each observable section first fetches the field from vm, then calls
            // updateRegistration with the slot. This moves the change listener to that field, or
            // drops it when the field or vm is null, so later set() calls reach onFieldChange.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (vm != null) {
                        // read vm::loginMode
                        vmLoginMode = vm.getLoginMode();
                    }
                    updateRegistration(0, vmLoginMode);


                    // read vm.loginMode.get(), null counts as 0
                    vmLoginModeGetValue = ViewDataBinding.safeUnbox(vmLoginMode != null ? vmLoginMode.get() : null);


                    // read vm.loginMode == 1
                    vmLoginModeGetValueInt1 = (vmLoginModeGetValue) == (1);
                    // read vm.loginMode == 2
                    vmLoginModeGetValueInt2 = (vmLoginModeGetValue) == (2);
                // Marks which branch was chosen only in the local copy: 0x8000, 0x80000 and
                // 0x800000 for mode 1, or 0x4000, 0x40000 and 0x400000 otherwise. mDirtyFlags is
                // not touched.
                if((dirtyFlags & 0x301L) != 0) {
                    if(vmLoginModeGetValueInt1) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                // Records the mode 2 branch as 0x20000, or 0x10000 for any other mode, again only
                // in the local copy.
                if((dirtyFlags & 0x301L) != 0) {
                    if(vmLoginModeGetValueInt2) {
                            dirtyFlags |= 0x20000L;
                    }                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read vm.loginMode == 1 ? @string/login_pwd_verifilogin : @string/login_pwd_pwdlogin
                    loginModeSwitchText = ((vmLoginModeGetValueInt1) ? (mboundView10.getResources().getString(R.string.login_pwd_verifilogin)) : (mboundView10.getResources().getString(R.string.login_pwd_pwdlogin)));
                    // read vm.loginMode == 1 ? View.VISIBLE : View.GONE
                    pwdContainerVisibility = ((vmLoginModeGetValueInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read vm.loginMode == 1 ? @string/login_pwd_pwdtip : @string/login_pwd_verifitip
                    loginVerTitleText = ((vmLoginModeGetValueInt1) ? (tvLoginVerTitle.getResources().getString(R.string.login_pwd_pwdtip)) : (tvLoginVerTitle.getResources().getString(R.string.login_pwd_verifitip)));
                    // read vm.loginMode == 2 ? View.VISIBLE : View.INVISIBLE
                    codeContainerVisibility = ((vmLoginModeGetValueInt2) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // A null vm or null field leaves the text null, and TextViewBindingAdapter then clears
            // mboundView7.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (vm != null) {
                        // read vm::pwdErrorTip
                        vmPwdErrorTip = vm.getPwdErrorTip();
                    }
                    updateRegistration(1, vmPwdErrorTip);


                    if (vmPwdErrorTip != null) {
                        // read vm.pwdErrorTip.get()
                        vmPwdErrorTipGetValue = vmPwdErrorTip.get();
                    }
            }
            // A null eyeOpen counts as false, so the icon falls back to login_eye_hide.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (vm != null) {
                        // read vm::eyeOpen
                        vmEyeOpen = vm.getEyeOpen();
                    }
                    updateRegistration(2, vmEyeOpen);


                    // read vm.eyeOpen.get(), null counts as false
                    vmEyeOpenGetValue = ViewDataBinding.safeUnbox(vmEyeOpen != null ? vmEyeOpen.get() : null);
                // Records the open branch as 0x200000, or 0x100000 for closed, only in the local
                // copy.
                if((dirtyFlags & 0x304L) != 0) {
                    if(vmEyeOpenGetValue) {
                            dirtyFlags |= 0x200000L;
                    }                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // read vm.eyeOpen.get() ? @mipmap/login_eye_open : @mipmap/login_eye_hide
                eyeImageResource = ((vmEyeOpenGetValue) ? (R.mipmap.login_eye_open) : (R.mipmap.login_eye_hide));
            }
            // sendTxt is copied without a default, so a null field blanks tvSendSms's text.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (vm != null) {
                        // read vm::sendTxt
                        vmSendTxt = vm.getSendTxt();
                    }
                    updateRegistration(3, vmSendTxt);


                    if (vmSendTxt != null) {
                        // read vm.sendTxt.get()
                        vmSendTxtGetValue = vmSendTxt.get();
                    }
            }
            // One boolean drives both the enabled state and the colour of tvSendSms: true gives
            // color_983C00 and false gives color_ff9999. The branch is recorded as 0x800 or 0x400
            // in the local copy.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (vm != null) {
                        // read vm::sendState
                        vmSendState = vm.getSendState();
                    }
                    updateRegistration(4, vmSendState);


                    // read vm.sendState.get(), null counts as false
                    vmSendStateGetValue = ViewDataBinding.safeUnbox(vmSendState != null ? vmSendState.get() : null);
                if((dirtyFlags & 0x310L) != 0) {
                    if(vmSendStateGetValue) {
                            dirtyFlags |= 0x800L;
                    }                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read vm.sendState.get() ? @color/color_983C00 : @color/color_ff9999
                    sendSmsTextColor = ViewDataBinding.getColorFromResource(tvSendSms, (vmSendStateGetValue) ? (R.color.color_983C00) : (R.color.color_ff9999));
            }
            // A null nextEnable counts as false, which leaves btnNext disabled.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (vm != null) {
                        // read vm::nextEnable
                        vmNextEnable = vm.getNextEnable();
                    }
                    updateRegistration(5, vmNextEnable);


                    // read vm.nextEnable.get(), null counts as false
                    vmNextEnableGetValue = ViewDataBinding.safeUnbox(vmNextEnable != null ? vmNextEnable.get() : null);
            }
            // Only accountState equal to 1 shows the mode switch. For example 0, 2 or null all
            // give GONE. The branch is recorded as 0x2000 or 0x1000 in the local copy.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (vm != null) {
                        // read vm::accountState
                        vmAccountState = vm.getAccountState();
                    }
                    updateRegistration(6, vmAccountState);


                    // read vm.accountState.get() == 1, null counts as 0
                    vmAccountStateGetValueInt1 = ViewDataBinding.safeUnbox(vmAccountState != null ? vmAccountState.get() : null) == (1);
                if((dirtyFlags & 0x340L) != 0) {
                    if(vmAccountStateGetValueInt1) {
                            dirtyFlags |= 0x2000L;
                    }                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read vm.accountState.get() == 1 ? View.VISIBLE : View.GONE
                    loginModeSwitchVisibility = ((vmAccountStateGetValueInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // telTip feeds tvLoginVerTip directly, and null clears the text.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (vm != null) {
                        // read vm::telTip
                        vmTelTip = vm.getTelTip();
                    }
                    updateRegistration(7, vmTelTip);


                    if (vmTelTip != null) {
                        // read vm.telTip.get()
                        vmTelTipGetValue = vmTelTip.get();
                    }
            }
        }

        // Apply phase: each view is written only when its section's bits were in the snapshot.
        // Views whose inputs did not change are left alone.
        if ((dirtyFlags & 0x320L) != 0) {

            this.btnNext.setEnabled(vmNextEnableGetValue);
        }
        // Null listeners here, when the vm is null, detach the earlier ones, so clicks never reach
        // a stale vm.
        if ((dirtyFlags & 0x300L) != 0) {

            this.btnNext.setOnClickListener(vmOnClickNextAndroidViewViewOnClickListener);
            this.loginPasswordEye.setOnClickListener(vmChangeEyeSetValue);
            this.mboundView10.setOnClickListener(vmChangeLoginModeSetValue);
            this.mboundView8.setOnClickListener(vmOnClickResetPwdSetValue);
            this.tvSendSms.setOnClickListener(vmOnClickResendSetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.loginPasswordEye.setImageResource(eyeImageResource);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.mboundView10.setVisibility(loginModeSwitchVisibility);
        }
        // mboundView10 gets its text here, but its visibility comes from accountState above. The
        // two are written in separate blocks because they depend on different bits.
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView10, loginModeSwitchText);
            this.rlCodeContainer.setVisibility(codeContainerVisibility);
            this.rlPwdContainer.setVisibility(pwdContainerVisibility);
            TextViewBindingAdapter.setText(this.tvLoginVerTitle, loginVerTitleText);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, vmPwdErrorTipGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            TextViewBindingAdapter.setText(this.tvLoginVerTip, vmTelTipGetValue);
        }
        // Enabled state and colour are set together from the same snapshot value, so they cannot
        // disagree.
        if ((dirtyFlags & 0x310L) != 0) {

            this.tvSendSms.setEnabled(vmSendStateGetValue);
            this.tvSendSms.setTextColor(sendSmsTextColor);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.tvSendSms, vmSendTxtGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Static description of this class's onClick(View) execution. It is built once when the
         * class loads and reused for each join point passed to the aspect.
         */
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel value;
        static {
            ajc$preClinit();
        }
        private static void ajc$preClinit() {
            Factory factory = new Factory("ActivityLoginPwdBindingImpl.java", OnClickListenerImpl.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityLoginPwdBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 544);
        }
        /**
         * Re-points the listener at a vm and returns it for the caller to attach. A null vm
         * returns null, so the view gets no listener rather than one with nothing to call.
         */
        public ActivityLoginPwdBindingImpl.OnClickListenerImpl setValue(com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    @Override
    public void onClick(android.view.View arg0) {
        // Builds a join point for this click with the listener as both this and target and the
        // clicked view as the argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
        try {
             // Forwards the click to the view model's next step.
             value.onClickNext(arg0);
        } finally {
            // Runs in finally, so the aspect sees every click, including one where the view model
            // method threw, and always after that method has run.
            ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
        }
    }
    }
    /**
     * Same shape as OnClickListenerImpl, but forwards to onClickResetPwd. executeBindings attaches
     * it to mboundView8.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel value;
        static {
            ajc$preClinit();
        }
        private static void ajc$preClinit() {
            Factory factory = new Factory("ActivityLoginPwdBindingImpl.java", OnClickListenerImpl1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityLoginPwdBindingImpl$OnClickListenerImpl1", "android.view.View", "arg0", "", "void"), 555);
        }
        public ActivityLoginPwdBindingImpl.OnClickListenerImpl1 setValue(com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    @Override
    public void onClick(android.view.View arg0) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
        try {
             value.onClickResetPwd(arg0);
        } finally {
            ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
        }
    }
    }
    /**
     * Same shape, forwarding to onClickResend. It is attached to tvSendSms, whose enabled state
     * follows sendState.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel value;
        static {
            ajc$preClinit();
        }
        private static void ajc$preClinit() {
            Factory factory = new Factory("ActivityLoginPwdBindingImpl.java", OnClickListenerImpl2.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityLoginPwdBindingImpl$OnClickListenerImpl2", "android.view.View", "arg0", "", "void"), 566);
        }
        public ActivityLoginPwdBindingImpl.OnClickListenerImpl2 setValue(com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    @Override
    public void onClick(android.view.View arg0) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
        try {
             value.onClickResend(arg0);
        } finally {
            ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
        }
    }
    }
    /**
     * Same shape, forwarding to changeEye. It is attached to loginPasswordEye, whose icon follows
     * eyeOpen.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel value;
        static {
            ajc$preClinit();
        }
        private static void ajc$preClinit() {
            Factory factory = new Factory("ActivityLoginPwdBindingImpl.java", OnClickListenerImpl3.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityLoginPwdBindingImpl$OnClickListenerImpl3", "android.view.View", "arg0", "", "void"), 577);
        }
        public ActivityLoginPwdBindingImpl.OnClickListenerImpl3 setValue(com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    @Override
    public void onClick(android.view.View arg0) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
        try {
             value.changeEye(arg0);
        } finally {
            ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
        }
    }
    }
    /**
     * Same shape, forwarding to changeLoginMode. It is attached to mboundView10, the mode switch
     * whose text follows loginMode and whose visibility follows accountState.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel value;
        static {
            ajc$preClinit();
        }
        private static void ajc$preClinit() {
            Factory factory = new Factory("ActivityLoginPwdBindingImpl.java", OnClickListenerImpl4.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityLoginPwdBindingImpl$OnClickListenerImpl4", "android.view.View", "arg0", "", "void"), 588);
        }
        public ActivityLoginPwdBindingImpl.OnClickListenerImpl4 setValue(com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    @Override
    public void onClick(android.view.View arg0) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
        try {
             // The view model is expected to change loginMode here. Its observable then sets bit
             // 0x1, and the next pass swaps the containers and texts.
             value.changeLoginMode(arg0);
        } finally {
            ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
        }
    }
    }
}
