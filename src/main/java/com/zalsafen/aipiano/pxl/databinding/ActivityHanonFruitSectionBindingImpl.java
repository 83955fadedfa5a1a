/*
 * Binds a HaNonSectionViewModel to the hanon fruit section screen: it sets the section title text
 * and the fruit count text, and it wires the back button's click to the view model. Each change is
 * recorded as a bit in mDirtyFlags. setVm sets one bit, changes to the observed title and
 * fruitCount fields arrive through onFieldChange and set others, and each change requests a
 * rebind. executeBindings takes the bits and clears them under the lock. It re-reads only the
 * values whose bits are set, moves the observers to the current view model's ObservableFields, and
 * then writes the results to the views.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.pxl.R;

public class ActivityHanonFruitSectionBindingImpl extends ActivityHanonFruitSectionBinding  {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions get fixed slots 4 to 8 in the array that
        // mapBindings fills; slots 0 to 3 hold the root and the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llLevelTabs, 4);
        sViewsWithIds.put(R.id.tvLevel1, 5);
        sViewsWithIds.put(R.id.tvLevel2, 6);
        sViewsWithIds.put(R.id.tvLevel3, 7);
        sViewsWithIds.put(R.id.rvHanonSectionList, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    // variables
    private OnClickListenerImpl backClickListener;

    public ActivityHanonFruitSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the size of the bindings array, covering slots 0 through 8, so it must stay in
        // step with the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityHanonFruitSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching local ids 0 (title) and 1 (fruitCount)
        // used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags the layout used to locate bound views during mapping.
        this.ivBack.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.tvFruitCount.setTag(null);
        this.tvHanonSectionTitle.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is included in each of the masks 0xc, 0xd and 0xe, so one full pass
                // recomputes the listener, the title and the count; for example 0x8 & 0xd = 0x8,
                // which is nonzero.
                mDirtyFlags = 0x8L;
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
        // Only variable id 4 (vm) is accepted; any other id returns false so the caller knows it
        // was not handled.
        if (4 == variableId) {
            setVm((com.zalsafen.aipiano.module.hanon.vm.HaNonSectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalsafen.aipiano.module.hanon.vm.HaNonSectionViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 falls in all three masks, so a new view model refreshes every view and
            // re-points both field registrations to the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; the first argument there is 0 for
        // title and 1 for fruitCount.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmFruitCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        // ObservableField.set notifies with property id 0, so only a whole-value change marks the
        // title dirty; returning true makes the library request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFruitCount(androidx.databinding.ObservableField<java.lang.String> VmFruitCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits in one locked step means a change that arrives during the
        // bind sets fresh bits and causes another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGet = null;
        java.lang.String vmFruitCountGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmFruitCount = null;
        androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
        com.zalsafen.aipiano.module.hanon.vm.HaNonSectionViewModel vm = this.mVm;
        OnClickListenerImpl vmBackClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                    if (vm != null) {
                        // read vm::backClick
                        vmBackClickAndroidViewViewOnClickListener = (((backClickListener == null) ? (backClickListener = new OnClickListenerImpl()) : backClickListener).setValue(vm));
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // This runs even when vmTitle is null; registering null drops the observer on
                    // any previous model's field.
                    updateRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.get()
                        vmTitleGet = vmTitle.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (vm != null) {
                        // read vm.fruitCount
                        vmFruitCount = vm.getFruitCount();
                    }
                    updateRegistration(1, vmFruitCount);


                    if (vmFruitCount != null) {
                        // read vm.fruitCount.get()
                        vmFruitCountGet = vmFruitCount.get();
                    }
            }
        }
        // The apply phase touches only views whose bits are set. For example, if only flag 0x1 is
        // set (the title changed), only the 0xd branch runs, and the count and the listener are
        // left as they are.
        if ((dirtyFlags & 0xcL) != 0) {

            this.ivBack.setOnClickListener(vmBackClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFruitCount, vmFruitCountGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHanonSectionTitle, vmTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private com.zalsafen.aipiano.module.hanon.vm.HaNonSectionViewModel value;
        public OnClickListenerImpl setValue(com.zalsafen.aipiano.module.hanon.vm.HaNonSectionViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener, which then removes the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click view to the model's backClick; value is set before the listener
            // is attached.
            this.value.backClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.fruitCount
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
