/*
 * Attaches the piano activity's hand-selection view from a view tree and detaches it again. The
 * one-argument constructor searches the window's decor view, and unbind may run only once.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.HandSelectLayout;

public class BasePianoActivity_ViewBinding implements Unbinder {
  private BasePianoActivity target;

  @UiThread
  public BasePianoActivity_ViewBinding(BasePianoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePianoActivity_ViewBinding(BasePianoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a HandSelectLayout, so a mismatched layout
    // fails when binding rather than later.
    target.llHandSelect = Utils.findRequiredViewAsType(source, R.id.llHandSelect, "field 'llHandSelect'", HandSelectLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePianoActivity target = this.target;
    // Clearing target before the field marks the binding as used, so a second unbind throws
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHandSelect = null;
  }
}
