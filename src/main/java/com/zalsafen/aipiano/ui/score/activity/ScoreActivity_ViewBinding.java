/*
 * Binds ScoreActivity's back button and its two RecyclerViews with ButterKnife, and unbind sets
 * them back to null; a second unbind throws.
 */
package com.zalsafen.aipiano.ui.score.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target) {
    // Takes the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
    this.target = target;

    // As in the activity, the back id is read from androidx.camera.view.R; a missing or mistyped
    // view throws, with the quoted field name in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.recycleCategory = Utils.findRequiredViewAsType(source, com.zalsafen.aipiano.pxl.R.id.recycleCategory, "field 'recycleCategory'", RecyclerView.class);
    target.recycleBook = Utils.findRequiredViewAsType(source, com.zalsafen.aipiano.pxl.R.id.recycleBook, "field 'recycleBook'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recycleCategory = null;
    target.recycleBook = null;
  }
}
