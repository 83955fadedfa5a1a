/*
 * Concrete binding for the search layout: it locates every view once through mapBindings and hands
 * them, cast, to the abstract parent. A static table maps each view id to a slot in the bindings
 * array, and the private constructor reads those slots back in the parent's argument order. There
 * are no variables or observable fields, so the dirty-flag machinery only records that a rebind
 * was requested and executeBindings clears it.
 */
package com.zalsafen.aipiano.pxl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.R;

public class ActivitySearchMainBindingImpl extends ActivitySearchMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0, 1 and 2 are absent because those
        // views are located through their layout tags instead of by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookEmpty, 3);
        sViewsWithIds.put(R.id.scoreEmpty, 4);
        sViewsWithIds.put(R.id.ll_search, 5);
        sViewsWithIds.put(R.id.et_search, 6);
        sViewsWithIds.put(R.id.iv_et_delete, 7);
        sViewsWithIds.put(R.id.rlSearch, 8);
        sViewsWithIds.put(R.id.ivSearch, 9);
        sViewsWithIds.put(R.id.ll_history, 10);
        sViewsWithIds.put(R.id.wp_ll, 11);
        sViewsWithIds.put(R.id.ll_search_result, 12);
        sViewsWithIds.put(R.id.bgBookContent1, 13);
        sViewsWithIds.put(R.id.bgBookContent2, 14);
        sViewsWithIds.put(R.id.recycleBook, 15);
        sViewsWithIds.put(R.id.recycleScore, 16);
        sViewsWithIds.put(R.id.rlSearchType, 17);
        sViewsWithIds.put(R.id.svgRoomWink, 18);
        sViewsWithIds.put(R.id.rgSearchType, 19);
        sViewsWithIds.put(R.id.rbMusic, 20);
        sViewsWithIds.put(R.id.rbBook, 21);
        sViewsWithIds.put(R.id.back, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivitySearchMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count, covering indices 0 through 22; it must exceed the largest index in
        // sViewsWithIds, since the id for back maps to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast pulls a slot by index, so back comes from bindings[22] and etSearch from
     * bindings[6], matching the table above.
     */
    private ActivitySearchMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RadioGroup) bindings[19]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.view.View) bindings[4]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[18]
            , (com.zalsafen.aipiano.unkit.WarpLinearLayout) bindings[11]
            );
        // Clears the lookup tags on the three tag-located views, the root and slots 1 and 2, after
        // mapping so they do not keep binding markers.
        this.llSearchScoreResult.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlSearchBookResult.setTag(null);
        setRootTag(root);
        // Schedules a first binding pass so the flag is cleared once the frame runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because the layout has no variables to track individually.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id, so callers cannot tell from the result
        // whether the id belongs to this layout.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so there are no observed fields whose change could trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so the pass only resets the dirty flags under the same lock used by
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
