/*
 * Concrete binding for activity_pre_select_old, with no variables and no expressions. The
 * constructor maps the inflated hierarchy into an array by view id, casts each slot to the view
 * type the parent class expects, tags the root, and marks the binding dirty. The dirty flag is the
 * only mutable state: invalidateAll sets it, hasPendingBindings reads it, and executeBindings
 * clears it, each under the instance lock.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class ActivityPreSelectOldBindingImpl extends ActivityPreSelectOldBinding {

  /**
   * Null because no included layouts are passed to mapBindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the seven
   * ids take slots 1 through 7.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flSkinBg, 1);
    sViewsWithIds.put(R.id.csl_read_simple, 2);
    sViewsWithIds.put(R.id.iv_room_close, 3);
    sViewsWithIds.put(R.id.ll_ranking, 4);
    sViewsWithIds.put(R.id.iv_score, 5);
    sViewsWithIds.put(R.id.btnRead, 6);
    sViewsWithIds.put(R.id.btnTest, 7);
  }
  /**
   * The root ConstraintLayout, taken from slot 0 and kept so its tag can be cleared.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityPreSelectOldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks mapBindings for 8 slots: the root plus the seven registered ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityPreSelectOldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes zero observed local fields. The slots go in constructor order, not slot order:
    // btnRead is slot 6 and btnTest slot 7, yet they are the first two view arguments.
    super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag, then tags the root with this binding, so the view can later be
    // resolved back to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Field initializers run as soon as super returns, so mDirtyFlags holds all ones at this
    // point. invalidateAll then lowers it to 0x1 and requests a rebind.
    invalidateAll();
  }

  /**
   * Writes the single dirty bit under the lock, then requests the rebind outside it.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * True while any dirty bit is set, which holds from construction until executeBindings first
   * runs.
   */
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
   * Stores nothing and reports true for every id and value.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  /**
   * Never reports a change, since zero local fields were registered with the parent.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * With nothing to bind, running the bindings only clears the dirty flags, so hasPendingBindings
   * returns false afterward.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Every read and write of this field above happens under this instance's lock.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
