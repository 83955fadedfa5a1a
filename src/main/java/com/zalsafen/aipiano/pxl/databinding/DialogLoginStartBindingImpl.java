/*
 * Builds the concrete binding for dialog_login_start by finding each id-bearing view, storing it
 * in its own array slot and passing the slots to the parent constructor. After that it only does
 * the dirty-flag bookkeeping that ViewDataBinding expects. No variables or observed fields exist,
 * so setVariable stores nothing, onFieldChange reports no change and executeBindings only clears
 * the flags. Construction ends with invalidateAll, which sets a single flag and asks the base
 * class to schedule a rebind.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class DialogLoginStartBindingImpl extends DialogLoginStartBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the ids use slots 1 to 25. For example, R.id.decorate5 maps to slot 4 and R.id.decorate4
        // to slot 5, and the constructor reads bindings[5] as decorate4 and bindings[4] as
        // decorate5 to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.decorate1, 1);
        sViewsWithIds.put(R.id.decorate2, 2);
        sViewsWithIds.put(R.id.decorate3, 3);
        sViewsWithIds.put(R.id.decorate5, 4);
        sViewsWithIds.put(R.id.decorate4, 5);
        sViewsWithIds.put(R.id.llTip1, 6);
        sViewsWithIds.put(R.id.ivBack, 7);
        sViewsWithIds.put(R.id.tvTip1, 8);
        sViewsWithIds.put(R.id.tvTip3, 9);
        sViewsWithIds.put(R.id.tvResendCode, 10);
        sViewsWithIds.put(R.id.llInputPhone, 11);
        sViewsWithIds.put(R.id.tvI18n, 12);
        sViewsWithIds.put(R.id.etInputTel, 13);
        sViewsWithIds.put(R.id.llInputPwd, 14);
        sViewsWithIds.put(R.id.etInputPwd, 15);
        sViewsWithIds.put(R.id.ivPwdEye, 16);
        sViewsWithIds.put(R.id.etInputCode, 17);
        sViewsWithIds.put(R.id.tvResetPwdTip, 18);
        sViewsWithIds.put(R.id.tvNext, 19);
        sViewsWithIds.put(R.id.tvSwitchLoginType, 20);
        sViewsWithIds.put(R.id.llAgreement, 21);
        sViewsWithIds.put(R.id.ivAgreement, 22);
        sViewsWithIds.put(R.id.tvAgreement, 23);
        sViewsWithIds.put(R.id.ivThanks, 24);
        sViewsWithIds.put(R.id.flThanks, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array length is 26: the root slot plus the 25 mapped ids. mapBindings walks the tree
     * under root and fills each slot with the view it finds for that id.
     */
    public DialogLoginStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast back to its widget type in the parent's parameter order, not in slot
     * order. A view whose type in the layout differs from its cast fails here with
     * ClassCastException. The 0 means no local fields are observed.
     */
    private DialogLoginStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (com.zalsafen.aipiano.unkit.verify.VerificationCodeEditText) bindings[17]
            , (com.lanvavel.uikit.ClearAbleEditTextWithIcon) bindings[15]
            , (com.lanvavel.uikit.ClearAbleEditTextWithIcon) bindings[13]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 holds the layout root. Its tag, which was used during mapping, is cleared on the
        // next line.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so that DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests a rebind, so
        // hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are guarded by this instance's lock, so setting them here cannot interleave
        // with the clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked, because there are no child bindings from
        // includes to consult.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change is ever
        // reported.
        return false;
    }

    /**
     * Clears every flag under the lock. No view is updated because there are no expressions to
     * evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
