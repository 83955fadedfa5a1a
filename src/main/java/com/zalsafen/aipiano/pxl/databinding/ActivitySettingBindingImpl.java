/*
 * Binds a settings layout of 25 views to two variables, a version string and a UserInfo. The
 * version goes into tvCurrentVersion, and the user's mobile and name go into tvMobile and tvName.
 * Each setter stores its value, sets a bit in mDirtyFlags under the object lock and requests a
 * rebind. executeBindings later takes and clears those bits, then writes only the values whose
 * bits were set. The constructor ends with invalidateAll, which forces one full first pass.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 4 to 24 hold views found only
        // by id. Slots 0 to 3 (root, tvName, tvMobile, tvCurrentVersion) carry bound values, are
        // located through their binding tags, and so are absent here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvNyInfoTitle, 4);
        sViewsWithIds.put(R.id.touxiang, 5);
        sViewsWithIds.put(R.id.ivVip, 6);
        sViewsWithIds.put(R.id.ivEdit, 7);
        sViewsWithIds.put(R.id.viewHorizontalCenter, 8);
        sViewsWithIds.put(R.id.rlVip, 9);
        sViewsWithIds.put(R.id.tvVip, 10);
        sViewsWithIds.put(R.id.tv_member_status, 11);
        sViewsWithIds.put(R.id.tvReNew, 12);
        sViewsWithIds.put(R.id.rlVersion, 13);
        sViewsWithIds.put(R.id.tvCurrentVersionTitle, 14);
        sViewsWithIds.put(R.id.tvVersionCheck, 15);
        sViewsWithIds.put(R.id.ivAgreement, 16);
        sViewsWithIds.put(R.id.tv_persion_xieyi, 17);
        sViewsWithIds.put(R.id.tv_private_xieyi, 18);
        sViewsWithIds.put(R.id.llAbandoned, 19);
        sViewsWithIds.put(R.id.tvAbandoned, 20);
        sViewsWithIds.put(R.id.llLogout, 21);
        sViewsWithIds.put(R.id.tvLogout, 22);
        sViewsWithIds.put(androidx.camera.view.R.id.back, 23);
        sViewsWithIds.put(R.id.svgaRight, 24);
    }
    /**
     * The root RelativeLayout from slot 0, kept only so its binding tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 25 slots, one per index
        // used above. The private constructor then casts these slots into the typed fields, so
        // every cast must match the slot's view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. Nothing here is observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[24]
            , (com.zalsafen.aipiano.unkit.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that marked slots 0 to 3 for lookup, once those views have been found.
        this.mboundView0.setTag(null);
        this.tvCurrentVersion.setTag(null);
        this.tvMobile.setTag(null);
        this.tvName.setTag(null);
        // Links this binding to root, so later lookups from that view return this instance.
        setRootTag(root);
        // mDirtyFlags becomes 0x4, so the first pass fills version, mobile and name even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 alone lies inside both masks used in
                // executeBindings (0x5 and 0x6), so every bound view is redrawn.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters and executeBindings use, so a flag set on
            // another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: version, 1: userInfo
        if (2 == variableId) {
            setVersion((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setUserInfo((com.zalsafen.aipiano.bean.UserInfo) variable);
        }
        else {
            // Unknown ids return false, telling the caller that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVersion(@Nullable java.lang.String Version) {
        this.mVersion = Version;
        synchronized(this) {
            // Bit 0x1 falls only in mask 0x5. After setVersion, the next pass rewrites
            // tvCurrentVersion and leaves tvMobile and tvName untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setUserInfo(@Nullable com.zalsafen.aipiano.bean.UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0x6, so a new UserInfo refreshes mobile and name but not
            // the version text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags inside one lock. A setter that runs during this pass
            // therefore leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String version = this.mVersion;
        com.zalsafen.aipiano.bean.UserInfo userInfo = this.mUserInfo;
        java.lang.String userInfoMobile = null;
        java.lang.String userInfoName = null;
        // Example: dirtyFlags 0x2 gives 0x2 & 0x5 = 0 and 0x2 & 0x6 = 0x2, so only the user branch
        // runs. Flags of 0x4 give 0x4 for both masks, so both branches run.
        long dirtyFlagsAndBitMask = dirtyFlags & 0x5L;
        long dirtyFlagsAndBitMaskWithOutBindingExpression = dirtyFlags & 0x6L;


        if ((dirtyFlagsAndBitMaskWithOutBindingExpression) != 0) {



                // A null UserInfo leaves mobile and name null, and the setText calls below then
                // show empty text.
                if (userInfo != null) {
                    // read userInfo.mobile
                    userInfoMobile = userInfo.getMobile();
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                }
        }
        if ((dirtyFlagsAndBitMask) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentVersion, version);
        }
        if ((dirtyFlagsAndBitMaskWithOutBindingExpression) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, userInfoMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userInfoName);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): version
        flag 1 (0x2L): userInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
