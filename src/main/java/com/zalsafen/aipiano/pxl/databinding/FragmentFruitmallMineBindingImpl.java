/*
 * Builds the fragment_fruitmall_mine binding and keeps its three included layouts in step with it.
 * The constructor maps the view tree into a 15-slot array and hands the views and include bindings
 * to the superclass. It then registers each include as contained and calls invalidateAll.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then on incAvatar, incDeer and incWallpaper. onFieldChange turns a change reported
 * by an include into a bit of mDirtyFlags. Because no variables are bound, executeBindings only
 * clears the flags and runs the includes' pending bindings.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.BR;

/**
 * Binds no variables: the constructor maps the views of fragment_fruitmall_mine and the include bindings are rebound with this one.
 */
public class FragmentFruitmallMineBindingImpl extends FragmentFruitmallMineBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are fifteen slots: 0 for the ConstraintLayout root, 1 to 11 for the ids below and
        // 12 to 14 for the three includes.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // Group 0 means these includes sit directly under the root. Each name is paired by
        // position with a slot and a layout, so weiget_fruitmall_deer_mine goes to bindings[12].
        sIncludes.setIncludes(0, 
            new String[] {"weiget_fruitmall_deer_mine", "weiget_fruitmall_avatar_frame_mine", "weiget_fruitmall_wallpaper_mine"},
            new int[] {12, 13, 14},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_deer_mine,
                com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_avatar_frame_mine,
                com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_wallpaper_mine});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.hsSubMenu, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenu1, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenu2, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenu3, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llChildMenuContainer, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llChildMenu1, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llChildMenu2, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llChildMenu3, 8);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rv2Column, 9);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rv3Column, 10);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llEmpty, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFruitmallMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 must match the size given to IncludedLayouts and cover every slot the casts
        // below read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentFruitmallMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 local fields, ids 0 to 2, which onFieldChange maps to incAvatar, incDeer and
        // incWallpaper. That order differs from the slot order (12 deer, 13 avatar, 14 wallpaper),
        // so both orders must be kept straight when an include is added.
        super(bindingComponent, root, 3
            , (android.widget.HorizontalScrollView) bindings[1]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallAvatarFrameMineBinding) bindings[13]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallDeerMineBinding) bindings[12]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperMineBinding) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Makes this binding the container of each include; this must come before invalidateAll
        // below, which calls into the includes.
        setContainedBinding(this.incAvatar);
        setContainedBinding(this.incDeer);
        setContainedBinding(this.incWallpaper);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8L is the bit with no source field, used for a full refresh. It overwrites any
                // pending include bits instead of adding to them, and executeBindings clears
                // everything anyway.
                mDirtyFlags = 0x8L;
        }
        // Each include is marked dirty too, so a full refresh reaches the included views and not
        // just this binding.
        incAvatar.invalidateAll();
        incDeer.invalidateAll();
        incWallpaper.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; even with them clear, any include with pending work still
        // makes the answer true.
        if (incAvatar.hasPendingBindings()) {
            return true;
        }
        if (incDeer.hasPendingBindings()) {
            return true;
        }
        if (incWallpaper.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id without storing anything; no field here holds a variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include is given the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        incAvatar.setLifecycleOwner(lifecycleOwner);
        incDeer.setLifecycleOwner(lifecycleOwner);
        incWallpaper.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the include: 0 is avatar, 1 is deer and 2 is wallpaper. Any other id
        // returns false and requests nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeIncAvatar((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallAvatarFrameMineBinding) object, fieldId);
            case 1 :
                return onChangeIncDeer((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallDeerMineBinding) object, fieldId);
            case 2 :
                return onChangeIncWallpaper((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperMineBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncAvatar(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallAvatarFrameMineBinding IncAvatar, int fieldId) {
        // Only a change of every field (BR._all) in the include sets 0x1L and returns true; a
        // change of one named field is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncDeer(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallDeerMineBinding IncDeer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncWallpaper(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperMineBinding IncWallpaper, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run, so a change reported while they bind sets
            // a fresh bit instead of being erased.
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings in the order avatar, deer, wallpaper.
        executeBindingsOn(incAvatar);
        executeBindingsOn(incDeer);
        executeBindingsOn(incWallpaper);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incAvatar
        flag 1 (0x2L): incDeer
        flag 2 (0x4L): incWallpaper
        flag 3 (0x8L): null
    flag mapping end*/
}
