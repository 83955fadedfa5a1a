/*
 * Binds an EditInfoViewModel to the screen's views. Four ObservableField<String> values from the
 * view model are shown as text, and three rows plus a button pass their clicks to view-model
 * methods. A long bit set, mDirtyFlags, records what needs refreshing: setVm and invalidateAll set
 * bits and request a rebind, onFieldChange sets one bit per changed observable, and
 * executeBindings takes and clears the set, then updates only the views whose inputs are marked.
 * Observable changes reach onFieldChange because executeBindings registers each observable in
 * local slots 0 to 3 through updateRegistration. Every read and write of the flags happens under
 * the binding's own lock.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.R;

public class ActivityEditInfoBindingImpl extends ActivityEditInfoBinding  {

    /**
     * The layout has no included layouts, so sIncludes stays null and mapBindings has nothing
     * nested to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are found by id and stored in slots 9
        // to 14 of the bindings array. Slots 0 to 8 hold the root, tvEditName and the seven
        // mboundView fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.ivAvatar, 10);
        sViewsWithIds.put(R.id.tvNameTip, 11);
        sViewsWithIds.put(R.id.tvSexTip, 12);
        sViewsWithIds.put(R.id.tvDateTip, 13);
        sViewsWithIds.put(R.id.tvLevelTip, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * Shows the string held by vm.getSex(). The row above it, mboundView2, calls toSex when
     * clicked.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Row whose click calls vm.toDate. The text view after it, mboundView5, shows vm.getDate().
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Row whose click calls vm.toLevel. mboundView7 shows vm.getLevelName().
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Button whose click calls vm.onClickNext.
     */
    @NonNull
    private final android.widget.Button mboundView8;
    // listeners
    private OnClickListenerImpl mVmOnClickNextAndroidViewViewOnClickListener;
    /**
     * Cached listener objects, one per click target including the field above. Each is created the
     * first time a non-null vm is bound and is kept for the life of the binding; later binds only
     * point it at the current vm.
     */
    private OnClickListenerImpl1 mVmToDateAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmToLevelAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmToSexAndroidViewViewOnClickListener;

    public ActivityEditInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: 0 to 8 for the views marked in the layout for binding, and 9 to 14 for
        // the id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityEditInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots this binding registers, which are 0 to 3 in
        // executeBindings.
        super(bindingComponent, root, 4
            , (com.zalsafen.aipiano.unkit.CircleImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (com.lanvavel.uikit.ClearAbleEditTextWithIcon) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tag that mapBindings used to locate each view, now that the view is held in a
        // field.
        this.llRoot.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.tvEditName.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the all-views flag, so the
        // first pass fills every view even if setVm is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the flag. Flag 0x20 alone is enough, because every
                // mask checked in executeBindings includes that bit.
                mDirtyFlags = 0x20L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by an observable after the last pass, means the views
            // are out of date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same variable id that setVm reports through notifyPropertyChanged. Any other id
        // returns false, and nothing is stored.
        if (4 == variableId) {
            setVm((com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel Vm) {
        // The field is written before the flag is set under the lock, so a pass that sees bit 0x10
        // also reads the new view model.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 marks the view model itself as replaced. This makes executeBindings rebuild
            // the listeners and reread all four observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is name, 1 is date, 2 is level
        // name and 3 is sex. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmLevelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmSex((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmName(androidx.databinding.ObservableField<java.lang.String> VmName, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set. Any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same shape as onChangeVmName, but it marks bit 0x2 so that only the date text is refreshed.
     */
    private boolean onChangeVmDate(androidx.databinding.ObservableField<java.lang.String> VmDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLevelName(androidx.databinding.ObservableField<java.lang.String> VmLevelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSex(androidx.databinding.ObservableField<java.lang.String> VmSex, int fieldId) {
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
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets a new bit and gets its own pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null. Each setText below runs only under the same mask that filled its
        // value, so null is written only when vm or that observable is null.
        androidx.databinding.ObservableField<java.lang.String> vmName = null;
        com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel vm = this.mVm;
        java.lang.String vmNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmDate = null;
        OnClickListenerImpl2 vmToLevelAndroidViewViewOnClickListener = null;
        java.lang.String vmDateGet = null;
        java.lang.String vmLevelNameGet = null;
        OnClickListenerImpl vmOnClickNextAndroidViewViewOnClickListener = null;
        java.lang.String vmSexGet = null;
        OnClickListenerImpl1 vmToDateAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> vmSex = null;
        androidx.databinding.ObservableField<java.lang.String> vmLevelName = null;
        OnClickListenerImpl3 vmToSexAndroidViewViewOnClickListener = null;

        // 0x3f is the union of all six flags. With none of them set, nothing below runs.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x30 is the view-model bit plus the all-views bit. With a null vm the listener
            // locals stay null, so the click targets lose their listeners.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (vm != null) {
                        // read vm::onClickNext
                        vmOnClickNextAndroidViewViewOnClickListener = mVmOnClickNextAndroidViewViewOnClickListener;
                        if (vmOnClickNextAndroidViewViewOnClickListener == null) {
                            vmOnClickNextAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            mVmOnClickNextAndroidViewViewOnClickListener = vmOnClickNextAndroidViewViewOnClickListener;
                        }
                        // For a non-null vm, setValue returns the same object, so the cached
                        // listener is reused on each pass instead of being allocated again.
                        vmOnClickNextAndroidViewViewOnClickListener = vmOnClickNextAndroidViewViewOnClickListener.setValue(vm);


                        // read vm::toDate
                        vmToDateAndroidViewViewOnClickListener = mVmToDateAndroidViewViewOnClickListener;
                        if (vmToDateAndroidViewViewOnClickListener == null) {
                            vmToDateAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            mVmToDateAndroidViewViewOnClickListener = vmToDateAndroidViewViewOnClickListener;
                        }
                        vmToDateAndroidViewViewOnClickListener = vmToDateAndroidViewViewOnClickListener.setValue(vm);


                        // read vm::toLevel
                        vmToLevelAndroidViewViewOnClickListener = mVmToLevelAndroidViewViewOnClickListener;
                        if (vmToLevelAndroidViewViewOnClickListener == null) {
                            vmToLevelAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                            mVmToLevelAndroidViewViewOnClickListener = vmToLevelAndroidViewViewOnClickListener;
                        }
                        vmToLevelAndroidViewViewOnClickListener = vmToLevelAndroidViewViewOnClickListener.setValue(vm);


                        // read vm::toSex
                        vmToSexAndroidViewViewOnClickListener = mVmToSexAndroidViewViewOnClickListener;
                        if (vmToSexAndroidViewViewOnClickListener == null) {
                            vmToSexAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                            mVmToSexAndroidViewViewOnClickListener = vmToSexAndroidViewViewOnClickListener;
                        }
                        vmToSexAndroidViewViewOnClickListener = vmToSexAndroidViewViewOnClickListener.setValue(vm);
                    }
            }
            // Example: when only vm.name changes, dirtyFlags is 0x1. Since 0x1 & 0x31 is nonzero,
            // the name is reread. Since 0x1 & 0x30, 0x32, 0x34 and 0x38 are all zero, the
            // listeners and the other three texts are left as they were.
            if ((dirtyFlags & 0x31L) != 0) {



                    if (vm != null) {
                        // read vm::name
                        vmName = vm.getName();
                    }
                    // Registers the observable the view model now holds in slot 0, replacing any
                    // earlier registration in that slot. Passing null only removes the
                    // registration.
                    updateRegistration(0, vmName);


                    // A null observable leaves vmNameGet null, and tvEditName is then given null
                    // text.
                    if (vmName != null) {
                        // read vm.name.get()
                        vmNameGet = vmName.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {



                    if (vm != null) {
                        // read vm::date
                        vmDate = vm.getDate();
                    }
                    updateRegistration(1, vmDate);


                    if (vmDate != null) {
                        // read vm.date.get()
                        vmDateGet = vmDate.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {



                    if (vm != null) {
                        // read vm::levelName
                        vmLevelName = vm.getLevelName();
                    }
                    updateRegistration(2, vmLevelName);


                    if (vmLevelName != null) {
                        // read vm.levelName.get()
                        vmLevelNameGet = vmLevelName.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {



                    if (vm != null) {
                        // read vm::sex
                        vmSex = vm.getSex();
                    }
                    updateRegistration(3, vmSex);


                    if (vmSex != null) {
                        // read vm.sex.get()
                        vmSexGet = vmSex.get();
                    }
            }
        }
        // All four click targets are rebound together, under the same mask that built their
        // listeners.
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView2.setOnClickListener(vmToSexAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(vmToDateAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(vmToLevelAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(vmOnClickNextAndroidViewViewOnClickListener);
        }
        // Each text update uses exactly the mask that read its value, so a view is never set from
        // a local whose branch was skipped.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmSexGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmDateGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmLevelNameGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEditName, vmNameGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel value;
        /**
         * Returns null for a null view model, so the caller is left with a null listener. The
         * instance stores the new value in either case.
         */
        public OnClickListenerImpl setValue(com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Builds a join point for this execution of onClick, with the clicked view as its
            // argument.
            org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, arg0);
            // The finally block passes the join point to ViewOnClickAppClick's onClickMethodAround
            // after the view-model call, even if that call throws.
            try { value.onClickNext(arg0);
            } finally {com.zalsafen.aipiano.aop.ViewOnClickAppClick.aspectOf().onClickMethodAround(point);}
        }
    /**
     * Static description of onClick's signature. It is built once when the class initialises and
     * shared by the join point of every click.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;static {ajc$preClinit();}private static void ajc$preClinit(){org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivityEditInfoBindingImpl.java", OnClickListenerImpl.class);ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityEditInfoBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 306);}
}
    /**
     * Same pattern as OnClickListenerImpl, but the click calls toDate.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel value;
        public OnClickListenerImpl1 setValue(com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try { value.toDate(arg0);
            } finally {com.zalsafen.aipiano.aop.ViewOnClickAppClick.aspectOf().onClickMethodAround(point);}
        }
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;static {ajc$preClinit();}private static void ajc$preClinit(){org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivityEditInfoBindingImpl.java", OnClickListenerImpl1.class);ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityEditInfoBindingImpl$OnClickListenerImpl1", "android.view.View", "arg0", "", "void"), 317);}
}
    /**
     * Same pattern, but the click calls toLevel.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel value;
        public OnClickListenerImpl2 setValue(com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try { value.toLevel(arg0);
            } finally {com.zalsafen.aipiano.aop.ViewOnClickAppClick.aspectOf().onClickMethodAround(point);}
        }
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;static {ajc$preClinit();}private static void ajc$preClinit(){org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivityEditInfoBindingImpl.java", OnClickListenerImpl2.class);ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityEditInfoBindingImpl$OnClickListenerImpl2", "android.view.View", "arg0", "", "void"), 328);}
}
    /**
     * Same pattern, but the click calls toSex.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel value;
        public OnClickListenerImpl3 setValue(com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try { value.toSex(arg0);
            } finally {com.zalsafen.aipiano.aop.ViewOnClickAppClick.aspectOf().onClickMethodAround(point);}
        }
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;static {ajc$preClinit();}private static void ajc$preClinit(){org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActivityEditInfoBindingImpl.java", OnClickListenerImpl3.class);ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.ActivityEditInfoBindingImpl$OnClickListenerImpl3", "android.view.View", "arg0", "", "void"), 339);}
}
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.name
        flag 1 (0x2L): vm.date
        flag 2 (0x4L): vm.levelName
        flag 3 (0x8L): vm.sex
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
