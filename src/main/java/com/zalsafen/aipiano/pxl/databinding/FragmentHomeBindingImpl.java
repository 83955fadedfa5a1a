/*
 * Concrete home-screen binding. It locates the layout's views by tag and by id, attaches the
 * HomeViewModel's toKefu and toSearch methods as click handlers, and keeps two included layout
 * bindings in step with itself. Setters and change callbacks set bits in mDirtyFlags under the
 * instance lock: 0x1 for the honor-wall include, 0x2 for the filter bar, 0x4 for the view model
 * and 0x10 for invalidate-all. executeBindings takes and clears those bits. It reattaches the
 * listeners only when the 0x4 or 0x10 bit is set, and it always rebinds both includes afterwards.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.aop.ViewOnClickAppClick;
import com.zalsafen.aipiano.pxl.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The layout has 22 slots. Slot 3, the LinearLayout, hosts the filter-bar include, whose
    // binding lands in slot 6. Slot 4, the FrameLayout, hosts the honor-wall include in slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(22);
    sIncludes.setIncludes(3, 
        new String[] {"item_home_filterbar"},
        new int[] {6},
        new int[] {R.layout.item_home_filterbar});
    sIncludes.setIncludes(4, 
        new String[] {"item_home_raisingdeer_honorwall"},
        new int[] {5},
        new int[] {R.layout.item_home_raisingdeer_honorwall});
    // Views found by resource id fill slots 7 to 21. Slots 0 to 4 are found by their tags instead,
    // which is why the constructor clears those tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rlHomeTop, 7);
    sViewsWithIds.put(R.id.refresh, 8);
    sViewsWithIds.put(R.id.nsScrollRoot, 9);
    sViewsWithIds.put(R.id.flBanner, 10);
    sViewsWithIds.put(R.id.ivLoopBanner, 11);
    sViewsWithIds.put(R.id.svgaDeerLogo, 12);
    sViewsWithIds.put(R.id.rvRecommendList, 13);
    sViewsWithIds.put(R.id.ivRecommendListEmpty, 14);
    sViewsWithIds.put(R.id.blankView, 15);
    sViewsWithIds.put(R.id.flTopFilterBar, 16);
    sViewsWithIds.put(R.id.hsvFilterBarScrollControl, 17);
    sViewsWithIds.put(R.id.tvScoreLevel, 18);
    sViewsWithIds.put(R.id.tvGenre, 19);
    sViewsWithIds.put(R.id.tvScoreDate, 20);
    sViewsWithIds.put(R.id.tvSpecialExercises, 21);
  }
  // views
  @NonNull
  private final TextView mboundView2;
  /**
   * Holds the included filter-bar layout at slot 3.
   */
  @NonNull
  private final LinearLayout mboundView3;
  /**
   * Holds the included honor-wall layout at slot 4.
   */
  @NonNull
  private final FrameLayout mboundView4;
  // variables
  private OnClickListenerImpl mVmToKefuAndroidViewViewOnClickListener;
  /**
   * The two listener objects are created on the first bind that has a model and are reused
   * afterwards; setValue swaps in the current model.
   */
  private OnClickListenerImpl1 mVmToSearchAndroidViewViewOnClickListener;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and returns the 22-slot array that the private
    // constructor casts into fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 here matches onFieldChange's cases 0 and 1. Slot 0 is the root RelativeLayout, stored
    // as rlFirstFloor, and slot 1 is ivKefu.
    super(bindingComponent, root, 2
      , (android.view.View) bindings[15]
      , (android.widget.FrameLayout) bindings[10]
      , (android.widget.FrameLayout) bindings[16]
      , (com.zalsafen.aipiano.module.weiget.BounceHorizontalScrollView) bindings[17]
      , (com.zalsafen.aipiano.pxl.databinding.ItemHomeFilterbarBinding) bindings[6]
      , (com.zalsafen.aipiano.pxl.databinding.ItemHomeRaisingdeerHonorwallBinding) bindings[5]
      , (android.widget.ImageView) bindings[1]
      , (com.youth.banner.Banner) bindings[11]
      , (android.widget.ImageView) bindings[14]
      , (androidx.core.widget.NestedScrollView) bindings[9]
      , (com.lanvavel.uikit.refresh.RefreshLayout) bindings[8]
      , (android.widget.RelativeLayout) bindings[0]
      , (android.widget.RelativeLayout) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[13]
      , (com.opensource.svgaplayer.SVGAImageView) bindings[12]
      , (android.widget.TextView) bindings[19]
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[18]
      , (android.widget.TextView) bindings[21]
      );
    // Clears the tags used to find slots 0 to 4, so the tags stay off the views from here on.
    this.ivKefu.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.FrameLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.rlFirstFloor.setTag(null);
    // Registering the includes lets their changes reach onFieldChange and ties their pending state
    // to this binding.
    setContainedBinding(this.incFilterBar);
    setContainedBinding(this.incRaisingDeer);
    setRootTag(root);
    // Starts with everything pending, so the first pass sets the listeners, or clears them if no
    // model is set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR replaces any earlier bits. 0x10 falls inside the 0x14 mask
        // tested in executeBindings, so the listeners are reattached.
        mDirtyFlags = 0x10L;
    }
    incRaisingDeer.invalidateAll();
    incFilterBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // This binding counts as pending if its own bits are set or if either include still has work
    // queued.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (incRaisingDeer.hasPendingBindings()) {
        return true;
    }
    if (incFilterBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 4 routes to setVm and id 3 to setView. Any other id returns false, telling the caller
    // this layout has no such variable.
    if (4 == variableId) {
      setVm((com.zalsafen.aipiano.module.home.vm.HomeViewModel) variable);
    }
    else if (3 == variableId) {
      setView((android.view.View) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.zalsafen.aipiano.module.home.vm.HomeViewModel Vm) {
    // The field is stored before bit 0x4 is raised, so the scheduled pass reads the new model.
    // requestRebind only schedules that pass; it does not bind at once.
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setView(@Nullable android.view.View View) {
    // This setter only stores the value: it sets no dirty bit, requests no rebind, and
    // executeBindings does not read it.
    this.mView = View;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Passes the same owner to both includes, so their observers follow this fragment's lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.incRaisingDeer.setLifecycleOwner(lifecycleOwner);
    this.incFilterBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 and 1 are the includes, in the order their fields were registered; any other id
    // reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeIncRaisingDeer((com.zalsafen.aipiano.pxl.databinding.ItemHomeRaisingdeerHonorwallBinding) object, fieldId);
      case 1 :
        return onChangeIncFilterBar((com.zalsafen.aipiano.pxl.databinding.ItemHomeFilterbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncRaisingDeer(com.zalsafen.aipiano.pxl.databinding.ItemHomeRaisingdeerHonorwallBinding IncRaisingDeer, int fieldId) {
    // Only field id 0 sets bit 0x1. That bit is outside the 0x14 listener mask, so the resulting
    // pass leaves the listeners alone and only reruns the includes.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIncFilterBar(com.zalsafen.aipiano.pxl.databinding.ItemHomeFilterbarBinding IncFilterBar, int fieldId) {
    // Same as the honor-wall case, with bit 0x2 for the filter bar.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and cleared under the lock, so a change that arrives mid-pass sets
      // fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.zalsafen.aipiano.module.home.vm.HomeViewModel vm = mVm;
    com.zalsafen.aipiano.pxl.databinding.FragmentHomeBindingImpl.OnClickListenerImpl vmToKefuAndroidViewViewOnClickListener = null;
    com.zalsafen.aipiano.pxl.databinding.FragmentHomeBindingImpl.OnClickListenerImpl1 vmToSearchAndroidViewViewOnClickListener = null;

    // For example, after setVm alone the flags are 0x4, and 0x4 & 0x14 is nonzero, so the
    // listeners are rebuilt. A filter-bar change alone gives 0x2 & 0x14 == 0, so they are skipped.
    if ((dirtyFlags & 0x14L) != 0) {



                // With a null model both locals stay null, and the setOnClickListener calls below
                // remove any earlier listeners.
                if (vm != null) {
                    // read vm::toKefu
                    vmToKefuAndroidViewViewOnClickListener = (((mVmToKefuAndroidViewViewOnClickListener == null) ? (mVmToKefuAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmToKefuAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::toSearch
                    vmToSearchAndroidViewViewOnClickListener = (((mVmToSearchAndroidViewViewOnClickListener == null) ? (mVmToSearchAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmToSearchAndroidViewViewOnClickListener).setValue(vm));
                }
    }
    if ((dirtyFlags & 0x14L) != 0) {

        // ivKefu gets the toKefu handler, and the TextView in slot 2 gets the toSearch handler.
        this.ivKefu.setOnClickListener(vmToKefuAndroidViewViewOnClickListener);
        this.mboundView2.setOnClickListener(vmToSearchAndroidViewViewOnClickListener);
    }
    // The includes are run on every pass whatever the bits say; their own dirty flags decide
    // whether they do any work.
    executeBindingsOn(incRaisingDeer);
    executeBindingsOn(incFilterBar);
  }
  // callback impls
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    /**
     * Built once per class in the static block and shared by every instance's clicks.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Set by setValue; onClick dereferences it directly, so it has to be non-null whenever this
     * instance is attached.
     */
    private com.zalsafen.aipiano.module.home.vm.HomeViewModel value;

    static {
      ajc$preClinit();
    }

    // builds the static join point handed to the click aspect
    private static void ajc$preClinit() {
      Factory factory = new Factory("FragmentHomeBindingImpl.java", OnClickListenerImpl.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentHomeBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 225);
    }

    public OnClickListenerImpl setValue(com.zalsafen.aipiano.module.home.vm.HomeViewModel value) {
      this.value = value;
      // Returning null for a null model lets the caller pass the result straight to
      // setOnClickListener, which then removes the listener; the cached instance still keeps the
      // null value.
      return this.value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // The join point records this listener and the clicked view. The finally block hands it to
      // the aspect after toKefu runs, and it does so even if toKefu throws.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
                try {
                    value.toKefu(arg0);
                } finally {
                    ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
                }
    }
  }
  /**
   * Same structure as OnClickListenerImpl, but the click calls the model's toSearch.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private static JoinPoint.StaticPart ajc$tjp_0;
    private com.zalsafen.aipiano.module.home.vm.HomeViewModel value;

    static {
      ajc$preClinit();
    }

    // builds the static join point handed to the click aspect
    private static void ajc$preClinit() {
      Factory factory = new Factory("FragmentHomeBindingImpl.java", OnClickListenerImpl1.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalsafen.aipiano.pxl.databinding.FragmentHomeBindingImpl$OnClickListenerImpl1", "android.view.View", "arg0", "", "void"), 236);
    }

    public OnClickListenerImpl1 setValue(com.zalsafen.aipiano.module.home.vm.HomeViewModel value) {
      this.value = value;
      return this.value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // As in OnClickListenerImpl, the aspect receives the join point after toSearch, whether or
      // not that call throws.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
                try {
                    value.toSearch(arg0);
                } finally {
                    ViewOnClickAppClick.aspectOf().onClickMethodAround(joinPoint);
                }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
