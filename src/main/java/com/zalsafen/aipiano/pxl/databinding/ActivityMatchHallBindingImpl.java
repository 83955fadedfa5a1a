/*
 * Connects an inflated match-hall layout to its binding: the public constructor walks the view
 * tree once with mapBindings, using sViewsWithIds to place each view with an id at a fixed slot of
 * a 15-element array. The private constructor then casts those slots into the parent class's view
 * fields. The binding has no variables and observes no fields, so its only state is mDirtyFlags,
 * which invalidateAll sets and executeBindings clears.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class ActivityMatchHallBindingImpl extends ActivityMatchHallBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings looks for no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is taken by the root
        // RelativeLayout, so ids start at 1, and slots 0 to 14 give the size of 15 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvCountdown, 2);
        sViewsWithIds.put(R.id.tvMatchingTip, 3);
        sViewsWithIds.put(R.id.ivVS, 4);
        sViewsWithIds.put(R.id.flAvatarContainer, 5);
        sViewsWithIds.put(R.id.ivAvatarBg, 6);
        sViewsWithIds.put(R.id.ivAvatar, 7);
        sViewsWithIds.put(R.id.ivAvatarFrame, 8);
        sViewsWithIds.put(R.id.tvUserName, 9);
        sViewsWithIds.put(R.id.flEnemyContainer, 10);
        sViewsWithIds.put(R.id.ivEnemyAvatarBg, 11);
        sViewsWithIds.put(R.id.ivEnemyAvatar, 12);
        sViewsWithIds.put(R.id.ivEnemyAvatarFrame, 13);
        sViewsWithIds.put(R.id.tvEnemyName, 14);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMatchHallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMatchHallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange ignoring every
        // change. Each cast reads the slot given in sViewsWithIds; for example, slot 5 is
        // flAvatarContainer.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[10]
            , (com.zalsafen.aipiano.unkit.CircleImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (com.zalsafen.aipiano.unkit.CircleImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (com.zalsafen.aipiano.module.weiget.GradientTextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (com.zalsafen.aipiano.module.weiget.GradientTextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that identified the root during mapping; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, the binding's own flag, replacing the all-ones starting value;
                // requestRebind then schedules executeBindings.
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

    /**
     * Returns true for any id and stores nothing, since this binding holds no variables to receive
     * a value.
     */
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
        // There are no expressions to evaluate, so a pass only clears the flags, after which
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
