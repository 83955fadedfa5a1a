/*
 * Connects LoginTelViewModel to the phone-login views in both directions. A bit mask in
 * mDirtyFlags records what changed: setVm, invalidateAll and the four observable fields (through
 * onFieldChange) each set their own bit and request a rebind. executeBindings then reads and
 * clears the mask and pushes only the affected values to the views. In the other direction, two
 * inverse listeners copy the edited phone text and the checkbox state back into the model's
 * observable fields. Click listeners are small cached objects that forward to the model's handlers
 * and then pass an AspectJ join point to the click aspect.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalsafen.aipiano.aop.ViewOnClickAppClick;
import com.zalsafen.aipiano.module.login.vm.LoginTelViewModel;
import com.zalsafen.aipiano.pxl.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivityLoginTelBindingImpl extends ActivityLoginTelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression are found by id and stored in slots 6 to 10 of
        // the bindings array. Slots 0 to 5 are found by their tags, which the constructor clears
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_login_title, 6);
        sViewsWithIds.put(R.id.ivSmallDeer, 7);
        sViewsWithIds.put(R.id.login_tel_input, 8);
        sViewsWithIds.put(R.id.ll_argument, 9);
        sViewsWithIds.put(R.id.register_argument_text, 10);
    }
    // listeners
    private com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl.OnClickListenerImpl1 mVmOnClickBackAndroidViewViewOnClickListener;
    private com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl.OnClickListenerImpl mVmOnClickNextAndroidViewViewOnClickListener;
    private com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl.OnClickListenerImpl2 mVmOnClickI18NAndroidViewViewOnClickListener;
    /**
     * Runs on each text change once executeBindings has installed the watcher, and copies the
     * field's current text into vm.tel. If no model is set, or its tel field is null, the edit is
     * not stored anywhere.
     */
    private InverseBindingListener loginTelandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.tel.get()
            //         is vm.tel.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginTel);
            // vm
            LoginTelViewModel vm = viewModel;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.tel != null
            boolean vmTelJavaLangObjectNull = false;
            // vm.tel
            androidx.databinding.ObservableField<java.lang.String> vmTel = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmTel = vm.getTel();

                vmTelJavaLangObjectNull = (vmTel) != (null);
                if (vmTelJavaLangObjectNull) {




                    vmTel.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs when the agreement checkbox toggles and boxes its state into the ObservableField
     * returned by vm.isCheckArgument(). Nothing is stored when the model or that field is null.
     */
    private InverseBindingListener registerArgumentCheckandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.checkArgument
            //         is vm.checkArgument.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = registerArgumentCheck.isChecked();
            // vm
            LoginTelViewModel vm = viewModel;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.isCheckArgument()
            androidx.databinding.ObservableField<java.lang.Boolean> vmIsCheckArgument = null;
            // vm.checkArgument
            androidx.databinding.ObservableField<java.lang.Boolean> vmCheckArgument = null;
            // vm.checkArgument != null
            boolean vmCheckArgumentJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmIsCheckArgument = vm.isCheckArgument();
                vmCheckArgument = vmIsCheckArgument;

                vmCheckArgumentJavaLangObjectNull = (vmIsCheckArgument) != (null);
                if (vmCheckArgumentJavaLangObjectNull) {




                    vmCheckArgument.set(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityLoginTelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 11-slot array, using the view tags and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLoginTelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding watches, local ids 0 to 3. The
        // array indices pick each view in the order the base constructor expects.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.lanvavel.uikit.ClearAbleEditTextWithIcon) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        // These tags are needed only for the lookup above, so they are cleared once the views are
        // captured.
        this.btnNext.setTag(null);
        this.flRoot.setTag(null);
        this.ivLoginVerBack.setTag(null);
        this.loginI18n.setTag(null);
        this.loginTel.setTag(null);
        this.registerArgumentCheck.setTag(null);
        setRootTag(root);
        // Starts the first full binding pass. The bit it sets is the only one that installs the
        // text watcher and the checkbox listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the bit. 0x20 alone matches every mask in
                // executeBindings, so the next pass rereads everything and also reinstalls the
                // two-way listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while some change has been recorded but executeBindings has not yet
            // consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the "vm" variable
        if (4 == variableId) {
            // A value that is not a LoginTelViewModel throws ClassCastException here; null clears
            // the model.
            setVm((LoginTelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable LoginTelViewModel Vm) {
        this.viewModel = Vm;
        synchronized(this) {
            // Bit 0x10 marks the model itself as replaced. In executeBindings it matches every
            // mask except 0x20, so all values and click targets are reread from the new model
            // while the existing two-way listeners stay in place.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding's own properties that vm changed, using the same id 4
        // as setVariable.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is i18Code, 1
        // the agreement field, 2 nextEnable and 3 tel. Returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmI18Code((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmIsCheckArgument((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmNextEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmTel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmI18Code(androidx.databinding.ObservableField<java.lang.String> VmI18Code, int fieldId) {
        // Only a notification with field id 0 counts. The bit set here selects which part of
        // executeBindings reruns: 0x1 for i18Code, and 0x2, 0x4 and 0x8 in the methods below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCheckArgument(androidx.databinding.ObservableField<java.lang.Boolean> VmIsCheckArgument, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNextEnable(androidx.databinding.ObservableField<java.lang.Boolean> VmNextEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTel(androidx.databinding.ObservableField<java.lang.String> VmTel, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            // The mask is read and cleared under the lock, so a change that arrives during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmI18CodeGet = null;
        boolean vmNextEnable = false;
        java.lang.Boolean vmNextEnableGet = null;
        java.lang.String vmTelGet = null;
        boolean vmIsCheckArgumentGet = false;
        java.lang.Boolean vmIsCheckArgumentValue = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsCheckArgument = null;
        androidx.databinding.ObservableField<java.lang.String> vmI18Code = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmNextEnable1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmTel = null;
        LoginTelViewModel vm = viewModel;
        com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl.OnClickListenerImpl vmOnClickNextAndroidViewViewOnClickListener = null;
        com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl.OnClickListenerImpl1 vmOnClickBackAndroidViewViewOnClickListener = null;
        com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl.OnClickListenerImpl2 vmOnClickI18NAndroidViewViewOnClickListener = null;

        // 0x3f covers all six bits, so the reading phase runs whenever anything is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x30L) != 0) {



                    // Each listener object is created once and reused, and setValue points it at
                    // the current model. With a null model the locals stay null, and the
                    // setOnClickListener calls below remove the clicks.
                    if (vm != null) {
                        // read vm::onClickNext
                        vmOnClickNextAndroidViewViewOnClickListener = (((mVmOnClickNextAndroidViewViewOnClickListener == null) ? (mVmOnClickNextAndroidViewViewOnClickListener = new com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl.OnClickListenerImpl()) : mVmOnClickNextAndroidViewViewOnClickListener).setValue(vm));
                        // read vm::onClickBack
                        vmOnClickBackAndroidViewViewOnClickListener = (((mVmOnClickBackAndroidViewViewOnClickListener == null) ? (mVmOnClickBackAndroidViewViewOnClickListener = new com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl.OnClickListenerImpl1()) : mVmOnClickBackAndroidViewViewOnClickListener).setValue(vm));
                        // read vm::onClickI18N
                        vmOnClickI18NAndroidViewViewOnClickListener = (((mVmOnClickI18NAndroidViewViewOnClickListener == null) ? (mVmOnClickI18NAndroidViewViewOnClickListener = new com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl.OnClickListenerImpl2()) : mVmOnClickI18NAndroidViewViewOnClickListener).setValue(vm));
                    }
            }
            // Example: if only tel changed, dirtyFlags is 0x8. Since 0x8 & 0x31 is 0, i18Code is
            // not reread, and only the 0x38 branches run, which update just the phone text.
            if ((dirtyFlags & 0x31L) != 0) {


                        // read vm.i18Code
                        vmI18Code = ((vm != null) ? vm.getI18Code() : null);
                        // Re-registering slot 0 moves observation to the model's current i18Code
                        // field, or drops it when that is null. Later changes to the field then
                        // arrive in onFieldChange with id 0.
                        updateRegistration(0, vmI18Code);


                        // read vm.i18Code.get()
                        vmI18CodeGet = ((vmI18Code != null) ? vmI18Code.get() : null);
            }
            // Reads the agreement field and unboxes it. safeUnbox turns null into false, so with
            // no model or no value the checkbox shows unchecked.
            if ((dirtyFlags & 0x32L) != 0) {


                        // read vm.isCheckArgument()
                        vmIsCheckArgument = ((vm != null) ? vm.isCheckArgument() : null);
                        updateRegistration(1, vmIsCheckArgument);


                        // read vm.isCheckArgument().get()
                        vmIsCheckArgumentValue = ((vmIsCheckArgument != null) ? vmIsCheckArgument.get() : null);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isCheckArgument().get())
                    vmIsCheckArgumentGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsCheckArgumentValue);
            }
            // Works the same way for nextEnable: a null model or value becomes false, which
            // disables btnNext.
            if ((dirtyFlags & 0x34L) != 0) {


                        // read vm.nextEnable
                        vmNextEnable1 = ((vm != null) ? vm.getNextEnable() : null);
                        updateRegistration(2, vmNextEnable1);


                        // read vm.nextEnable.get()
                        vmNextEnableGet = ((vmNextEnable1 != null) ? vmNextEnable1.get() : null);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.nextEnable.get())
                    vmNextEnable = androidx.databinding.ViewDataBinding.safeUnbox(vmNextEnableGet);
            }
            if ((dirtyFlags & 0x38L) != 0) {


                        // read vm.tel
                        vmTel = ((vm != null) ? vm.getTel() : null);
                        // Keeps slot 3 pointed at the current tel field, so typing that updates it
                        // through the inverse listener also marks bit 0x8.
                        updateRegistration(3, vmTel);


                        // read vm.tel.get()
                        vmTelGet = ((vmTel != null) ? vmTel.get() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Writes run only after all reads. Each write uses the same mask as its read, so no
            // value is written without being read in this pass.
            this.btnNext.setEnabled(vmNextEnable);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.btnNext.setOnClickListener(vmOnClickNextAndroidViewViewOnClickListener);
            this.ivLoginVerBack.setOnClickListener(vmOnClickBackAndroidViewViewOnClickListener);
            this.loginI18n.setOnClickListener(vmOnClickI18NAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginI18n, vmI18CodeGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginTel, vmTelGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Installs the watcher that drives loginTelandroidTextAttrChanged and the checkbox
            // listener that drives the inverse listener for registerArgumentCheck. This happens
            // only when bit 0x20 is set; later passes leave the listeners attached.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginTel, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginTelandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.registerArgumentCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, registerArgumentCheckandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.registerArgumentCheck, vmIsCheckArgumentGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Static description of this listener's onClick, built once when the class loads and
         * handed to the click aspect with each click.
         */
        private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;

        static{
            Factory factory = new Factory("ActivityLoginTelBindingImpl.java", OnClickListenerImpl.class);

            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 369);
        }

        private LoginTelViewModel value;
        /**
         * Returns null for a null model, so executeBindings can pass the result straight to
         * setOnClickListener. The field is updated in either case.
         */
        public OnClickListenerImpl setValue(LoginTelViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The join point is built before the handler runs, so the aspect still receives the
            // listener, the clicked view and the static description when onClickNext throws.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                value.onClickNext(arg0);
            } finally {
                // click aspect runs after the handler
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }

    }
    /**
     * Has the same shape as OnClickListenerImpl but forwards to onClickBack; executeBindings
     * attaches it to ivLoginVerBack.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;

        static{
            Factory factory = new Factory("ActivityLoginTelBindingImpl.java", OnClickListenerImpl1.class);

            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl$OnClickListenerImpl1", "android.view.View", "arg0", "", "void"), 380);
        }

        private LoginTelViewModel value;
        public OnClickListenerImpl1 setValue(LoginTelViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                value.onClickBack(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }

    }
    /**
     * Forwards to onClickI18N; executeBindings attaches it to the loginI18n text and rebinds it to
     * each new model.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;

        static{
            Factory factory = new Factory("ActivityLoginTelBindingImpl.java", OnClickListenerImpl2.class);

            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl$OnClickListenerImpl2", "android.view.View", "arg0", "", "void"), 391);
        }

        private LoginTelViewModel value;
        public OnClickListenerImpl2 setValue(LoginTelViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                value.onClickI18N(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
