/*
 * Concrete binding for the challenge game layout. mapBindings walks root into a sixteen-slot
 * array; sViewsWithIds sends fifteen id-bearing views to slots 1 to 15, and slot 0 holds the
 * ConstraintLayout kept as mboundView0. The private constructor passes slots to the parent in its
 * alphabetical parameter order, which differs from slot order. No variables are bound, so
 * mDirtyFlags only marks that a rebind is pending: invalidateAll sets it to 1 and executeBindings
 * clears it.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class ActivityChallengeGameBindingImpl extends ActivityChallengeGameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order the ids are put here; for example ivGift1 at slot 7 is read back
        // as bindings[7] for the fifth view parameter.
        sViewsWithIds.put(R.id.hsvScrollView, 1);
        sViewsWithIds.put(R.id.touchView, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.llProgressContainer, 4);
        sViewsWithIds.put(R.id.flLevelClip, 5);
        sViewsWithIds.put(R.id.viewProgress, 6);
        sViewsWithIds.put(R.id.ivGift1, 7);
        sViewsWithIds.put(R.id.ivGift2, 8);
        sViewsWithIds.put(R.id.ivGift3, 9);
        sViewsWithIds.put(R.id.tvLevelTotal, 10);
        sViewsWithIds.put(R.id.bottomCloud, 11);
        sViewsWithIds.put(R.id.viewDeerCloud, 12);
        sViewsWithIds.put(R.id.svgaDeerLogo, 13);
        sViewsWithIds.put(R.id.rvMapLevel, 14);
        sViewsWithIds.put(R.id.svgaSwitchLevel, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityChallengeGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 16 covers slots 0 to 15; a smaller count would make bindings[15] out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityChallengeGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.HorizontalScrollView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[13]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[15]
            , (com.zalsafen.aipiano.module.weiget.PinView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Keeps this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Called after all fields are set so the requested rebind runs on a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag needed since the layout binds no variables.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting under the same lock that invalidateAll takes makes hasPendingBindings
            // report false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
