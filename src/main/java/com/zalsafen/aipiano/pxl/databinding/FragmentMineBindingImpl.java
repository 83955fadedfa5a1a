/*
 * Binds a MineViewModel to a layout of 24 views. Six ObservableField<String> values (mobile,
 * highScore, version, username, duration, trackCount) are shown as text, and eleven view-model
 * actions are attached as click listeners. Changes arrive through setVm or through onFieldChange
 * callbacks for the six registered fields. Each change sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then copies and clears those bits, re-reads and re-registers only the
 * fields whose bit is set, and writes the results into the views. Every click listener forwards to
 * one view-model method and then hands an AspectJ join point to ViewOnClickAppClick.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.aop.ViewOnClickAppClick;
import com.zalsafen.aipiano.module.home.vm.MineViewModel;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.CircleImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    /**
     * There are no included layouts, so mapBindings receives null for that argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that have an id but no binding expression to fixed slots 20 to
     * 23 of the bindings array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTop, 20);
        sViewsWithIds.put(R.id.ivUserAvatar, 21);
        sViewsWithIds.put(R.id.ivUserAvatarFrame, 22);
        sViewsWithIds.put(R.id.ivVersion, 23);
    }

    /**
     * Each mboundViewN field holds the view taken from slot N of the bindings array. These views
     * carry text or listener bindings but are not exposed as fields by the superclass.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    private OnClickListenerImpl mVmToKefuAndroidViewViewOnClickListener;
    /**
     * Cached listener instances, one per view-model action. Each is created on the first bind with
     * a non-null vm and reused afterwards, so a rebind only changes the vm it calls, via setValue.
     */
    private OnClickListenerImpl1 mVmToShareAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmToActiveCodeAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmToMyScoreAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mVmToEditUserAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mVmToVipOrBuyAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mVmToVersionAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mVmToDressAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mVmLogoutAndroidViewViewOnClickListener;
    private OnClickListenerImpl9 mVmToSeeReportAndroidViewViewOnClickListener;
    private OnClickListenerImpl10 mVmToSettingAndroidViewViewOnClickListener;
    /**
     * Pending-change bits, following the flag mapping below: 0x1 to 0x20 for the six fields, 0x40
     * for vm and 0x80 for a full invalidate. It starts with every bit set, and the constructor's
     * invalidateAll replaces that with 0x80. It is read and written only inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 24-slot array, placing tagged views by their tag and the
     * four id-only views through sViewsWithIds. The private constructor then pulls the typed views
     * out of that array.
     */
    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * The 6 passed to super is the number of observable registration slots, matching localFieldId
     * 0 to 5 in onFieldChange and the updateRegistration calls in executeBindings. The views taken
     * from slots 20 to 23 are the id-only ones; the others have bindings.
     */
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
                // views
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.FrameLayout) bindings[21]
                , (CircleImageView) bindings[1]
                , (View) bindings[22]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Each bound view's tag is cleared once the view has been located in the bindings array.
        this.clVersion.setTag(null);
        this.flVip.setTag(null);
        this.ivEdit.setTag(null);
        this.ivUserAvatar2.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tv.setTag(null);
        this.tvUserMobile.setTag(null);
        this.tvUserName.setTag(null);
        // setRootTag associates this binding with root. invalidateAll then sets the
        // full-invalidate bit and schedules the first executeBindings pass, which fills every
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are overwritten rather than ORed because 0x80 alone already matches every mask
        // tested in executeBindings, so earlier bits would add nothing.
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any change bit is waiting for executeBindings, which resets the flags
        // to 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 4 (vm) is recognised. Any other id leaves the binding unchanged and
        // returns false, so the caller can tell the variable was not accepted.
        boolean variableSet = true;
        // 4 is the binding id of the "vm" variable
        if (4 == variableId) {
            setVm((MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable MineViewModel Vm) {
        // vm is stored before the lock is taken. Bit 0x40 is part of every mask tested in
        // executeBindings, so the next pass rebuilds all listeners and re-reads all six fields.
        // notifyPropertyChanged(4) reports the change of vm, and requestRebind schedules that
        // pass.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered observable reports a change. localFieldId is the slot given to
        // updateRegistration: 0 mobile, 1 highScore, 2 version, 3 username, 4 duration, 5
        // trackCount. Returns true when a dirty bit was set; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeVmMobile((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeVmHighScore((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeVmVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeVmUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeVmDuration((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeVmTrackCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change an ObservableField reports when its value is set,
     * sets bit 0x1. Any other fieldId is ignored and returns false. The next pass then tests mask
     * 0xc1 and refreshes tvUserMobile.
     */
    private boolean onChangeVmMobile(androidx.databinding.ObservableField<java.lang.String> VmMobile, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2. executeBindings tests it with mask 0xc2 to re-read highScore and refresh
     * mboundView7.
     */
    private boolean onChangeVmHighScore(androidx.databinding.ObservableField<java.lang.String> VmHighScore, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4. Mask 0xc4 then re-reads version and rewrites mboundView18.
     */
    private boolean onChangeVmVersion(androidx.databinding.ObservableField<java.lang.String> VmVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8. Mask 0xc8 then re-reads username and rewrites tvUserName.
     */
    private boolean onChangeVmUsername(androidx.databinding.ObservableField<java.lang.String> VmUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x10. Mask 0xd0 then re-reads duration and rewrites tv.
     */
    private boolean onChangeVmDuration(androidx.databinding.ObservableField<java.lang.String> VmDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x20. Mask 0xe0 then re-reads trackCount and rewrites mboundView8.
     */
    private boolean onChangeVmTrackCount(androidx.databinding.ObservableField<java.lang.String> VmTrackCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while the
        // views are being updated therefore sets a fresh bit and triggers another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every read starts as null. With a null vm or a null field, the text views receive null
        // and the click listeners are removed.
        java.lang.String vmMobileGet = null;
        java.lang.String vmTrackCountGet = null;
        java.lang.String vmHighScoreGet = null;
        com.zalsafen.aipiano.module.home.vm.MineViewModel vm = this.mVm;
        java.lang.String vmDurationGet = null;
        java.lang.String vmVersionGet = null;
        java.lang.String vmUsernameGet = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl vmToKefuAndroidViewViewOnClickListener = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl1 vmToShareAndroidViewViewOnClickListener = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl4 vmToEditUserAndroidViewViewOnClickListener = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl6 vmToVersionAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> vmDuration = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl3 vmToMyScoreAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> vmVersion = null;
        androidx.databinding.ObservableField<java.lang.String> vmMobile = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl9 vmToSeeReportAndroidViewViewOnClickListener = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl2 vmToActiveCodeAndroidViewViewOnClickListener = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl8 vmLogoutAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> vmTrackCount = null;
        androidx.databinding.ObservableField<java.lang.String> vmHighScore = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl5 vmToVipOrBuyAndroidViewViewOnClickListener = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl10 vmToSettingAndroidViewViewOnClickListener = null;
        com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl7 vmToDressAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> vmUsername = null;

        // Mask 0xff covers all eight bits. For example, when only username changes, the flags are
        // 0x8: this block runs, the listener block is skipped (0x8 & 0xc0 = 0), and of the field
        // blocks only the 0xc8 one matches.
        if ((dirtyFlags & 0xffL) != 0) {
            // Listeners are rebuilt only for a new vm (0x40) or a full invalidate (0x80); field
            // changes never touch them.
            if ((dirtyFlags & 0xc0L) != 0) {
                // With a null vm every listener local stays null, which later removes the click
                // listeners from the views. The cached instances keep the last non-null vm they
                // were given.
                if (vm != null) {
                    // read vm::toKefu
                    vmToKefuAndroidViewViewOnClickListener = (mVmToKefuAndroidViewViewOnClickListener == null) ? (mVmToKefuAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmToKefuAndroidViewViewOnClickListener;
                    // setValue stores vm in the cached listener and returns that listener, or null
                    // when vm is null. Each action below repeats this create-once, reuse pattern
                    // with its own cached field.
                    vmToKefuAndroidViewViewOnClickListener = vmToKefuAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::toShare
                    vmToShareAndroidViewViewOnClickListener = (mVmToShareAndroidViewViewOnClickListener == null) ? (mVmToShareAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmToShareAndroidViewViewOnClickListener;
                    vmToShareAndroidViewViewOnClickListener = vmToShareAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::toActiveCode
                    vmToActiveCodeAndroidViewViewOnClickListener = (mVmToActiveCodeAndroidViewViewOnClickListener == null) ? (mVmToActiveCodeAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmToActiveCodeAndroidViewViewOnClickListener;
                    vmToActiveCodeAndroidViewViewOnClickListener = vmToActiveCodeAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::toMyScore
                    vmToMyScoreAndroidViewViewOnClickListener = (mVmToMyScoreAndroidViewViewOnClickListener == null) ? (mVmToMyScoreAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVmToMyScoreAndroidViewViewOnClickListener;
                    vmToMyScoreAndroidViewViewOnClickListener = vmToMyScoreAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::toEditUser
                    vmToEditUserAndroidViewViewOnClickListener = (mVmToEditUserAndroidViewViewOnClickListener == null) ? (mVmToEditUserAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mVmToEditUserAndroidViewViewOnClickListener;
                    vmToEditUserAndroidViewViewOnClickListener = vmToEditUserAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::toVipOrBuy
                    vmToVipOrBuyAndroidViewViewOnClickListener = (mVmToVipOrBuyAndroidViewViewOnClickListener == null) ? (mVmToVipOrBuyAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mVmToVipOrBuyAndroidViewViewOnClickListener;
                    vmToVipOrBuyAndroidViewViewOnClickListener = vmToVipOrBuyAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::toVersion
                    vmToVersionAndroidViewViewOnClickListener = (mVmToVersionAndroidViewViewOnClickListener == null) ? (mVmToVersionAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mVmToVersionAndroidViewViewOnClickListener;
                    vmToVersionAndroidViewViewOnClickListener = vmToVersionAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::toDress
                    vmToDressAndroidViewViewOnClickListener = (mVmToDressAndroidViewViewOnClickListener == null) ? (mVmToDressAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mVmToDressAndroidViewViewOnClickListener;
                    vmToDressAndroidViewViewOnClickListener = vmToDressAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::logout
                    vmLogoutAndroidViewViewOnClickListener = (mVmLogoutAndroidViewViewOnClickListener == null) ? (mVmLogoutAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mVmLogoutAndroidViewViewOnClickListener;
                    vmLogoutAndroidViewViewOnClickListener = vmLogoutAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::toSeeReport
                    vmToSeeReportAndroidViewViewOnClickListener = (mVmToSeeReportAndroidViewViewOnClickListener == null) ? (mVmToSeeReportAndroidViewViewOnClickListener = new OnClickListenerImpl9()) : mVmToSeeReportAndroidViewViewOnClickListener;
                    vmToSeeReportAndroidViewViewOnClickListener = vmToSeeReportAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::toSetting
                    vmToSettingAndroidViewViewOnClickListener = (mVmToSettingAndroidViewViewOnClickListener == null) ? (mVmToSettingAndroidViewViewOnClickListener = new OnClickListenerImpl10()) : mVmToSettingAndroidViewViewOnClickListener;
                    vmToSettingAndroidViewViewOnClickListener = vmToSettingAndroidViewViewOnClickListener.setValue(vm);
                }
            }
            // Mask 0xc1 means vm, full invalidate or mobile. For example, flags 0x41 after setVm
            // match here, while a lone 0x2 does not.
            if ((dirtyFlags & 0xc1L) != 0) {


                if (vm != null) {
                    // read vm.mobile
                    vmMobile = vm.getMobile();
                }
                // updateRegistration attaches this binding to the current field in slot 0 and
                // detaches it from any field registered there before; with null it only detaches.
                // Registering before calling get() means a later set() on the new field reaches
                // onChangeVmMobile.
                updateRegistration(0, vmMobile);


                if (vmMobile != null) {
                    // read vm.mobile.get()
                    vmMobileGet = vmMobile.get();
                }
            }
            // The same read, register and get sequence for highScore in slot 1, run when a bit in
            // 0xc2 is set.
            if ((dirtyFlags & 0xc2L) != 0) {


                if (vm != null) {
                    // read vm.highScore
                    vmHighScore = vm.getHighScore();
                }
                updateRegistration(1, vmHighScore);


                if (vmHighScore != null) {
                    // read vm.highScore.get()
                    vmHighScoreGet = vmHighScore.get();
                }
            }
            // Version uses slot 2 and mask 0xc4.
            if ((dirtyFlags & 0xc4L) != 0) {


                if (vm != null) {
                    // read vm.version
                    vmVersion = vm.getVersion();
                }
                updateRegistration(2, vmVersion);


                if (vmVersion != null) {
                    // read vm.version.get()
                    vmVersionGet = vmVersion.get();
                }
            }
            // Username uses slot 3 and mask 0xc8.
            if ((dirtyFlags & 0xc8L) != 0) {


                if (vm != null) {
                    // read vm.username
                    vmUsername = vm.getUsername();
                }
                updateRegistration(3, vmUsername);


                if (vmUsername != null) {
                    // read vm.username.get()
                    vmUsernameGet = vmUsername.get();
                }
            }
            // Duration uses slot 4 and mask 0xd0.
            if ((dirtyFlags & 0xd0L) != 0) {


                if (vm != null) {
                    // read vm.duration
                    vmDuration = vm.getDuration();
                }
                updateRegistration(4, vmDuration);


                if (vmDuration != null) {
                    // read vm.duration.get()
                    vmDurationGet = vmDuration.get();
                }
            }
            // TrackCount uses slot 5 and mask 0xe0.
            if ((dirtyFlags & 0xe0L) != 0) {


                if (vm != null) {
                    // read vm.trackCount
                    vmTrackCount = vm.getTrackCount();
                }
                updateRegistration(5, vmTrackCount);


                if (vmTrackCount != null) {
                    // read vm.trackCount.get()
                    vmTrackCountGet = vmTrackCount.get();
                }
            }
        }
        // Listeners are applied only when vm changes or on a full invalidate. One toEditUser
        // listener goes to four views (ivEdit, ivUserAvatar2, tvUserMobile, tvUserName), and one
        // toVipOrBuy listener goes to two (flVip, mboundView10).
        if ((dirtyFlags & 0xc0L) != 0) {

            this.clVersion.setOnClickListener(vmToVersionAndroidViewViewOnClickListener);
            this.flVip.setOnClickListener(vmToVipOrBuyAndroidViewViewOnClickListener);
            this.ivEdit.setOnClickListener(vmToEditUserAndroidViewViewOnClickListener);
            this.ivUserAvatar2.setOnClickListener(vmToEditUserAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(vmToVipOrBuyAndroidViewViewOnClickListener);
            this.mboundView11.setOnClickListener(vmToDressAndroidViewViewOnClickListener);
            // mboundView12 triggers vm.logout. mboundView7, mboundView8, mboundView18 and tv only
            // show text and get no listener.
            this.mboundView12.setOnClickListener(vmLogoutAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(vmToMyScoreAndroidViewViewOnClickListener);
            this.mboundView14.setOnClickListener(vmToActiveCodeAndroidViewViewOnClickListener);
            this.mboundView15.setOnClickListener(vmToKefuAndroidViewViewOnClickListener);
            this.mboundView16.setOnClickListener(vmToShareAndroidViewViewOnClickListener);
            this.mboundView19.setOnClickListener(vmToSettingAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(vmToSeeReportAndroidViewViewOnClickListener);
            this.tvUserMobile.setOnClickListener(vmToEditUserAndroidViewViewOnClickListener);
            this.tvUserName.setOnClickListener(vmToEditUserAndroidViewViewOnClickListener);
        }
        // Text updates test the same masks as the reads above, so a view is written only when its
        // value was re-read. For example, flags 0x4 match only this block and rewrite only
        // mboundView18.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, vmVersionGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Writes the highScore text, refreshed on bit 0x2, 0x40 or 0x80.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmHighScoreGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Writes the trackCount text, refreshed on bit 0x20, 0x40 or 0x80.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmTrackCountGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Writes the duration text into tv, refreshed on bit 0x10, 0x40 or 0x80.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv, vmDurationGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Writes the mobile text. tvUserMobile also carries the toEditUser listener set above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserMobile, vmMobileGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Writes the username text. tvUserName also carries the toEditUser listener set above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, vmUsernameGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.mobile
        flag 1 (0x2L): vm.highScore
        flag 2 (0x4L): vm.version
        flag 3 (0x8L): vm.username
        flag 4 (0x10L): vm.duration
        flag 5 (0x20L): vm.trackCount
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Static join-point part, built once at class initialisation by ajc$preClinit and shared
         * by every click on every instance.
         */
        private static JoinPoint.StaticPart ajc$tjp_0;
        /**
         * The view model whose toKefu runs on click. setValue replaces it on each rebind with a
         * non-null vm.
         */
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        /**
         * Describes this class's onClick(View) execution as a static part, so onClick only has to
         * create the per-call JoinPoint.
         */
        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 439);
        }

        /**
         * Returns null for a null vm so the caller's local becomes null and the view loses its
         * listener; the field is overwritten either way.
         */
        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Creates the join point for this click and forwards to value.toKefu. The finally block
         * passes the join point to ViewOnClickAppClick.onClickMethodAround, so the aspect runs
         * even when toKefu throws. value is non-null while the listener is attached, because a
         * null vm leads to no listener.
         */
        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint jinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                this.value.toKefu(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(jinPoint);
            }
        }
    }
    /**
     * Forwards clicks on mboundView16 to vm.toShare, using the same join-point and aspect sequence
     * as OnClickListenerImpl.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl1.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl1", "android.view.View", "arg0", "", "void"), 450);
        }

        /**
         * Returns this only for a non-null vm. That keeps mboundView16 without a listener whenever
         * the binding holds no vm.
         */
        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl1 setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // The join point is created before the call so the aspect can receive it in finally
            // whether toShare returns or throws.
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                this.value.toShare(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
    }
    /**
     * Forwards clicks on mboundView14 to vm.toActiveCode.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl2.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl2", "android.view.View", "arg0", "", "void"), 461);
        }

        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl2 setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                // The aspect call in finally runs after toActiveCode has finished, not before it.
                this.value.toActiveCode(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
    }
    /**
     * Forwards clicks on mboundView13 to vm.toMyScore.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl3.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl3", "android.view.View", "arg0", "", "void"), 472);
        }

        /**
         * Called once per pass with bit 0x40 or 0x80 and a non-null vm, replacing the previous vm.
         */
        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl3 setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                this.value.toMyScore(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
    }
    /**
     * Forwards clicks on ivEdit, ivUserAvatar2, tvUserMobile and tvUserName to vm.toEditUser; one
     * instance serves all four views.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl4.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl4", "android.view.View", "arg0", "", "void"), 483);
        }

        /**
         * All four views share this instance, so changing value here redirects every one of them
         * at once.
         */
        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl4 setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                // The clicked view is passed through unchanged, so toEditUser receives whichever
                // of the four views was tapped.
                this.value.toEditUser(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
    }
    /**
     * Forwards clicks on flVip and mboundView10 to vm.toVipOrBuy through one shared instance.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl5.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl5", "android.view.View", "arg0", "", "void"), 494);
        }

        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl5 setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                // The clicked view is handed on, so toVipOrBuy can tell flVip from mboundView10 if
                // it needs to.
                this.value.toVipOrBuy(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
    }
    /**
     * Forwards clicks on clVersion to vm.toVersion. The version text itself sits in mboundView18,
     * which has no listener.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl6.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl6", "android.view.View", "arg0", "", "void"), 505);
        }

        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl6 setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                // An exception thrown by toVersion still propagates after the aspect call in
                // finally.
                this.value.toVersion(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
    }
    /**
     * Forwards clicks on mboundView11 to vm.toDress.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl7.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl7", "android.view.View", "arg0", "", "void"), 516);
        }

        /**
         * Keeps the same instance across rebinds; only the stored vm changes.
         */
        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl7 setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                this.value.toDress(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
    }
    /**
     * Forwards clicks on mboundView12 to vm.logout.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl8.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl8", "android.view.View", "arg0", "", "void"), 527);
        }

        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl8 setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                // logout receives the clicked view, just like the other actions.
                this.value.logout(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
    }
    /**
     * Forwards clicks on mboundView5 to vm.toSeeReport.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl9.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl9", "android.view.View", "arg0", "", "void"), 538);
        }

        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl9 setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            // Returns null for a null vm, so mboundView5 is cleared together with the other views.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                this.value.toSeeReport(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
    }
    /**
     * Forwards clicks on mboundView19 to vm.toSetting.
     */
    public static class OnClickListenerImpl10 implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;
        private com.zalsafen.aipiano.module.home.vm.MineViewModel value;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("FragmentMineBindingImpl.java", OnClickListenerImpl10.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl$OnClickListenerImpl10", "android.view.View", "arg0", "", "void"), 549);
        }

        /**
         * This listener is the last one created in the listener block of executeBindings; each
         * pass with a non-null vm refreshes its value.
         */
        public com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl.OnClickListenerImpl10 setValue(com.zalsafen.aipiano.module.home.vm.MineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // The join point is created before the call so the aspect receives it in finally even
            // if toSetting throws.
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                this.value.toSetting(arg0);
            } finally {
                ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
            }
        }
    }
}
