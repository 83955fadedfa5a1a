/*
 * ButterKnife binder for SettingActivity. The constructor walks a fixed sequence: it finds each
 * required view under source and casts it into the activity field where one exists. For clickable
 * views it also attaches a DebouncingOnClickListener and keeps the view in a private field so
 * unbind can detach it. A missing id or wrong view type throws during construction, with the
 * quoted text naming the field or method. unbind works only once: it nulls target first and throws
 * on a second call.
 */
package com.zalsafen.aipiano.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.unkit.CircleImageView;

/**
 * Binds SettingActivity's eight fields and sends clicks on back, the two agreement links, logout,
 * version check, cancel account, renew and edit to target.onClick. unbind() undoes both.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its nullness to detect a repeated call.
   */
  private SettingActivity target;

  /**
   * Each view* field keeps a clicked view only so unbind can remove its listener.
   * viewPrivateXieyi, viewPersionXieyi, viewTvVersionCheck and viewIvEdit have no matching
   * activity field.
   */
  private View viewBack;

  private View viewPrivateXieyi;

  private View viewPersionXieyi;

  private View viewLlLogout;

  private View viewTvVersionCheck;

  private View viewLlAbandoned;

  private View viewTvReNew;

  private View viewIvEdit;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window's decor view, so the activity's content must already be set or every
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView throws if R.id.back is not an ImageView, naming field 'back' in the message.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick, so the activity tells them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    // touxiang, tv_member_status, svgaRight and ivVip are looked up and stored without a listener.
    target.touxiang = Utils.findRequiredViewAsType(source, R.id.touxiang, "field 'touxiang'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.llLogout, "field 'logout' and method 'onClick'");
    // Field logout takes the view with id llLogout, and one lookup serves both the field and the
    // listener.
    target.logout = Utils.castView(view, R.id.llLogout, "field 'logout'", LinearLayout.class);
    viewLlLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_member_status = Utils.findRequiredViewAsType(source, R.id.tv_member_status, "field 'tv_member_status'", TextView.class);
    target.svgaRight = Utils.findRequiredViewAsType(source, R.id.svgaRight, "field 'svgaRight'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.llAbandoned, "field 'tv_zhuxiao' and method 'onClick'");
    // tv_zhuxiao is cast to LinearLayout, matching the view with id llAbandoned.
    target.tv_zhuxiao = Utils.castView(view, R.id.llAbandoned, "field 'tv_zhuxiao'", LinearLayout.class);
    viewLlAbandoned = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvReNew, "field 'tvReNew' and method 'onClick'");
    target.tvReNew = Utils.castView(view, R.id.tvReNew, "field 'tvReNew'", TextView.class);
    viewTvReNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four clickable views only get listeners; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.tv_private_xieyi, "method 'onClick'");
    viewPrivateXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_persion_xieyi, "method 'onClick'");
    viewPersionXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVersionCheck, "method 'onClick'");
    viewTvVersionCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.touxiang = null;
    target.logout = null;
    target.tv_member_status = null;
    target.svgaRight = null;
    target.tv_zhuxiao = null;
    target.ivVip = null;
    target.tvReNew = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // target and would otherwise keep the activity reachable from its view.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlLogout.setOnClickListener(null);
    viewLlLogout = null;
    viewLlAbandoned.setOnClickListener(null);
    viewLlAbandoned = null;
    viewTvReNew.setOnClickListener(null);
    viewTvReNew = null;
    viewPrivateXieyi.setOnClickListener(null);
    viewPrivateXieyi = null;
    viewPersionXieyi.setOnClickListener(null);
    viewPersionXieyi = null;
    viewTvVersionCheck.setOnClickListener(null);
    viewTvVersionCheck = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
  }
}
