/*
 * Binds a verification-code screen's views to a VerificationViewModel. The constructor maps the
 * inflated layout into view fields and marks everything dirty. After that, setVm and the three
 * ObservableField callbacks set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the object lock and pushes only the affected values into the
 * views. Bits 0x1, 0x2 and 0x4 track the tip text, the resend text and the resend enabled state,
 * 0x8 tracks the vm itself and 0x10 means a full invalidation. Three cached click listener objects
 * forward button clicks to the current vm.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.R;

public class ActivityVerfitcationCodeBindingImpl extends ActivityVerfitcationCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the three views that carry no binding expression, at slots 5 to 7 of the bindings
        // array. Slots 0 to 4 are not listed here, and those are exactly the five views whose tags
        // the constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivSmallDeer, 5);
        sViewsWithIds.put(R.id.tv_login_ver_title, 6);
        sViewsWithIds.put(R.id.login_verify_code, 7);
    }
    /**
     * Listener instances are created on the first bind with a non-null vm and re-pointed at the
     * current vm on later binds, so the views keep receiving the same listener objects.
     */
    private com.zalsafen.aipiano.pxl.databinding.ActivityVerfitcationCodeBindingImpl.OnClickListenerImpl mVmOnClickNextAndroidViewViewOnClickListener;
    private com.zalsafen.aipiano.pxl.databinding.ActivityVerfitcationCodeBindingImpl.OnClickListenerImpl1 mVmOnClickBackAndroidViewViewOnClickListener;
    private com.zalsafen.aipiano.pxl.databinding.ActivityVerfitcationCodeBindingImpl.OnClickListenerImpl2 mVmOnClickResendAndroidViewViewOnClickListener;

    public ActivityVerfitcationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 8-slot array, slots 0 to 7, one per view the private
        // constructor passes up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityVerfitcationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local field slots (ids 0 to 2) that updateRegistration and
        // onFieldChange use. The casts fix which slot feeds which field, e.g. slot 7 is the
        // verification-code edit text and slot 0 the root RelativeLayout.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (com.zalsafen.aipiano.unkit.verify.VerificationCodeEditText) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags of the five views taken from slots 0 to 4 once they have been mapped.
        this.btnNext.setTag(null);
        this.ivLoginVerBack.setTag(null);
        this.rlRoot.setTag(null);
        this.tvLoginVerTip.setTag(null);
        this.tvSendSms.setTag(null);
        // Attaches this binding to root; invalidateAll then sets the full-invalidation bit so the
        // first executeBindings applies every value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x10, a bit contained in every mask executeBindings
                // tests (0x18, 0x19, 0x1a, 0x1c), so the next pass rebinds everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by field callbacks that no pass
            // has consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 4 is accepted; any other id leaves the binding unchanged and returns
        // false.
        boolean variableSet = true;
        // 4 is the binding id of the "vm" variable
        if (4 == variableId) {
            setVm((com.zalsafen.aipiano.module.login.vm.VerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalsafen.aipiano.module.login.vm.VerificationViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Every mask in executeBindings contains 0x8, so a new vm rebinds the listeners and
            // re-reads and re-registers all three observable fields.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that property 4 changed before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 tip text, 1
        // send text, 2 send state; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTelTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmSendTxt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmSendState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTelTip(androidx.databinding.ObservableField<java.lang.String> VmTelTip, int fieldId) {
        // fieldId 0 means the whole field's value changed; only then is bit 0x1 set and true
        // returned, which makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSendTxt(androidx.databinding.ObservableField<java.lang.String> VmSendTxt, int fieldId) {
        // Same rule as onChangeVmTelTip, marking bit 0x2 so only the 0x1a blocks re-run.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSendState(androidx.databinding.ObservableField<java.lang.Boolean> VmSendState, int fieldId) {
        // Same rule again, marking bit 0x4 so only the 0x1c blocks re-run.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSendTxtGet = null;
        android.view.View.OnClickListener vmOnClickNextAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmSendState = null;
        int colorColor983c00ColorColorFF9999 = 0;
        androidx.databinding.ObservableField<java.lang.String> vmSendTxt = null;
        boolean boxStringVmSendState = false;
        androidx.databinding.ObservableField<java.lang.String> vmTelTip = null;
        java.lang.String vmTelTipGet = null;
        com.zalsafen.aipiano.pxl.databinding.ActivityVerfitcationCodeBindingImpl.OnClickListenerImpl2 vmOnClickResendAndroidViewViewOnClickListener = null;
        com.zalsafen.aipiano.pxl.databinding.ActivityVerfitcationCodeBindingImpl.OnClickListenerImpl1 vmOnClickBackAndroidViewViewOnClickListener = null;
        java.lang.Boolean vmSendStateGet = null;
        // vm is read once. With a null vm both texts become null, the listeners are removed, and
        // tvSendSms is disabled and given color_ff9999.
        com.zalsafen.aipiano.module.login.vm.VerificationViewModel vm = mVm;

        // 0x1f covers bits 0 to 4; bits 5 and 6 are only set inside this pass.
        if ((dirtyFlags & 0x1fL) != 0) {


                // Listeners change only when vm changes (0x8) or on full invalidation (0x10).
                // setValue re-targets each cached instance instead of creating a new one.
                if ((dirtyFlags & 0x18L) != 0) {
                    if (vm != null) {
                        // read ((vm)).onClickNext(android.view.View)
                        vmOnClickNextAndroidViewViewOnClickListener = (((mVmOnClickNextAndroidViewViewOnClickListener == null) ? (mVmOnClickNextAndroidViewViewOnClickListener = new com.zalsafen.aipiano.pxl.databinding.ActivityVerfitcationCodeBindingImpl.OnClickListenerImpl()) : mVmOnClickNextAndroidViewViewOnClickListener).setValue(vm));
                        // read ((vm)).onClickBack(android.view.View)
                        vmOnClickBackAndroidViewViewOnClickListener = (((mVmOnClickBackAndroidViewViewOnClickListener == null) ? (mVmOnClickBackAndroidViewViewOnClickListener = new com.zalsafen.aipiano.pxl.databinding.ActivityVerfitcationCodeBindingImpl.OnClickListenerImpl1()) : mVmOnClickBackAndroidViewViewOnClickListener).setValue(vm));
                        // read ((vm)).onClickResend(android.view.View)
                        vmOnClickResendAndroidViewViewOnClickListener = (((mVmOnClickResendAndroidViewViewOnClickListener == null) ? (mVmOnClickResendAndroidViewViewOnClickListener = new com.zalsafen.aipiano.pxl.databinding.ActivityVerfitcationCodeBindingImpl.OnClickListenerImpl2()) : mVmOnClickResendAndroidViewViewOnClickListener).setValue(vm));
                    }
                }

                if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.telTip
                        vmTelTip = vm.getTelTip();
                    }
                    // Registration runs even when vmTelTip is null, which drops the watch on any
                    // field previously held in slot 0. Otherwise it starts listening to the new
                    // field, so its changes reach onChangeVmTelTip.
                    updateRegistration(0, vmTelTip);


                    if (vmTelTip != null) {
                        // read vm.telTip.get()
                        vmTelTipGet = vmTelTip.get();
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.sendTxt
                        vmSendTxt = vm.getSendTxt();
                    }
                    updateRegistration(1, vmSendTxt);


                    if (vmSendTxt != null) {
                        // read vm.sendTxt.get()
                        vmSendTxtGet = vmSendTxt.get();
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.sendState
                        vmSendState = vm.getSendState();
                    }
                    // Slot 2 follows the same register-or-drop rule for the send-state field.
                    updateRegistration(2, vmSendState);


                    // safeUnbox turns a null Boolean into false. A missing vm, a missing field or
                    // an empty value therefore disables tvSendSms and picks color_ff9999, while
                    // true picks color_983C00.
                    if (vmSendState != null) {
                        // read vm.sendState.get()
                        vmSendStateGet = vmSendState.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.sendState.get())
                    boxStringVmSendState = androidx.databinding.ViewDataBinding.safeUnbox(vmSendStateGet);
                // Records in the local copy which colour branch was taken: 0x40 when the state is
                // true, 0x20 when it is false.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(boxStringVmSendState) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.sendState.get()) ? @color/color_983C00 : @color/color_ff9999
                    colorColor983c00ColorColorFF9999 = boxStringVmSendState ? getColorFromResource(tvSendSms, R.color.color_983C00) : getColorFromResource(tvSendSms, R.color.color_ff9999);
                }
        }
        // View writes happen only after all reads, and each block uses the same mask as its read.
        // For example, a sendTxt change sets 0x2, and only the 0x1a block updates tvSendSms's
        // text.
        if ((dirtyFlags & 0x18L) != 0) {

            this.btnNext.setOnClickListener(vmOnClickNextAndroidViewViewOnClickListener);
            this.ivLoginVerBack.setOnClickListener(vmOnClickBackAndroidViewViewOnClickListener);
            this.tvSendSms.setOnClickListener(vmOnClickResendAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLoginVerTip, vmTelTipGet);
        }
        // setEnabled and setTextColor share the 0x1c mask, so the enabled state and the colour
        // always change together.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.tvSendSms.setEnabled(boxStringVmSendState);
            this.tvSendSms.setTextColor(colorColor983c00ColorColorFF9999);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendSms, vmSendTxtGet);
        }
    }
    // Listener Stub Implementations; the ViewOnClickAppClick advice is woven around onClick at build time
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.login.vm.VerificationViewModel value;
        /**
         * Stores the target and returns this, or returns null for a null value so that no listener
         * is installed.
         */
        public OnClickListenerImpl setValue(com.zalsafen.aipiano.module.login.vm.VerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onClickNext of the model last given to setValue; btnNext
            // receives this listener.
            this.value.onClickNext(arg0);
        }

    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.login.vm.VerificationViewModel value;
        public OnClickListenerImpl1 setValue(com.zalsafen.aipiano.module.login.vm.VerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickBack; ivLoginVerBack receives this listener.
            this.value.onClickBack(arg0);
        }

    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.login.vm.VerificationViewModel value;
        public OnClickListenerImpl2 setValue(com.zalsafen.aipiano.module.login.vm.VerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickResend; tvSendSms receives this listener.
            this.value.onClickResend(arg0);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.telTip
        flag 1 (0x2L): vm.sendTxt
        flag 2 (0x4L): vm.sendState
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(vm.sendState.get()) ? @color/color_983C00 : @color/color_ff9999
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(vm.sendState.get()) ? @color/color_983C00 : @color/color_ff9999
    flag mapping end*/
}
