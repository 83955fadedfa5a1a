/*
 * Builds the fragment_fruitmall_prop binding and keeps its two included layouts, incAvatar and
 * incWallpaper, in step with it. The constructor maps the tree into an 11-slot array and hands the
 * views and include bindings to the superclass. It then registers both includes as contained and
 * calls invalidateAll. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * act on this binding and then on incAvatar and incWallpaper. onFieldChange turns an include's
 * change into a bit of mDirtyFlags. No variables are bound, so a rebind only clears the flags and
 * runs the includes' pending bindings.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.BR;

/**
 * Binds no variables: the constructor maps the views of fragment_fruitmall_prop and the include bindings are rebound with this one.
 */
public class FragmentFruitmallPropBindingImpl extends FragmentFruitmallPropBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eleven slots: 0 for the root, 1 to 8 for the ids below, 9 for the wallpaper
        // include and 10 for the avatar frame include. Group 0 places both includes directly under
        // the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"weiget_fruitmall_wallpaper", "weiget_fruitmall_avatar_frame"},
            new int[] {9, 10},
            new int[] {com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_wallpaper,
                com.zalsafen.aipiano.pxl.R.layout.weiget_fruitmall_avatar_frame});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.hsSubMenu, 1);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenuWallpaper, 2);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenuAvatarFrame, 3);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvSubMenuDynamicWallpaper, 4);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.tvTip, 5);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rvWallpaper, 6);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.rvAvatarFrame, 7);
        sViewsWithIds.put(com.zalsafen.aipiano.pxl.R.id.llEmpty, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFruitmallPropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFruitmallPropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields: 0 is incAvatar and 1 is incWallpaper, the reverse of their
        // slot order 10 and 9. The casts follow the superclass parameter order; for example,
        // tvSubMenuWallpaper comes from bindings[2] but is passed ninth.
        super(bindingComponent, root, 2
            , (android.widget.HorizontalScrollView) bindings[1]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallAvatarFrameBinding) bindings[10]
            , (com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Must come before invalidateAll below, which calls into both includes.
        setContainedBinding(this.incAvatar);
        setContainedBinding(this.incWallpaper);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the full-refresh bit; 0x1L and 0x2L stay reserved for changes reported
                // by incAvatar and incWallpaper.
                mDirtyFlags = 0x4L;
        }
        incAvatar.invalidateAll();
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
        // Own flags are checked first, then each include; the first one with pending work answers
        // true.
        if (incAvatar.hasPendingBindings()) {
            return true;
        }
        if (incWallpaper.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes receive the lifecycle owner given to this binding.
        incAvatar.setLifecycleOwner(lifecycleOwner);
        incWallpaper.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId other than 0 or 1 returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncAvatar((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallAvatarFrameBinding) object, fieldId);
            case 1 :
                return onChangeIncWallpaper((com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncAvatar(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallAvatarFrameBinding IncAvatar, int fieldId) {
        // Only a change of all fields (BR._all) in incAvatar marks 0x1L. A call with any named
        // field id returns false and leaves mDirtyFlags as it was.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncWallpaper(com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperBinding IncWallpaper, int fieldId) {
        // The same rule applies to incWallpaper, with bit 0x2L.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the includes run, so a change they report mid-run sets a new bit
            // rather than being lost.
            mDirtyFlags = 0;
        }
        // Includes run in the order avatar, then wallpaper.
        executeBindingsOn(incAvatar);
        executeBindingsOn(incWallpaper);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incAvatar
        flag 1 (0x2L): incWallpaper
        flag 2 (0x4L): null
    flag mapping end*/
}
