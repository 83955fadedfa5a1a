/*
 * Binds a ShareActivity's views. Three view fields are looked up in a source view, and three
 * clickable views are wired to the activity's single onClick handler through debouncing listeners.
 * The one-argument constructor uses the window's decor view as the source. unbind undoes each of
 * these steps and can succeed only once per binding.
 */
package com.zalsafen.aipiano.ui.score.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.RoundImageView;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View viewShareWeChat;

  private View viewCircleOfFriends;

  private View viewBack;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // The decor view is the root of the whole window, so the lookups search every view the
    // activity has placed in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time with a message naming the field when the id is not
    // found or the view is of another type, so layout mismatches show up immediately.
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", RoundImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.ivBottom, "field 'ivBottom'", ImageView.class);
    View view;
    // The view is kept in a field so unbind can remove its listener later; all three views call
    // the same onClick, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.ivShareWeChat, "method 'onClick'");
    viewShareWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCircleOfFriends, "method 'onClick'");
    viewCircleOfFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // Clearing target before the other fields makes a second call throw instead of silently
    // nulling fields of an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBook = null;
    target.tv_content = null;
    target.ivBottom = null;

    viewShareWeChat.setOnClickListener(null);
    viewShareWeChat = null;
    viewCircleOfFriends.setOnClickListener(null);
    viewCircleOfFriends = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
