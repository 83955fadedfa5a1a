/*
 * Attaches the views of a LoginActivity found under a root view. Each view is looked up by id,
 * checked against its field's type and stored in the activity's field. Five of them also get a
 * click listener that passes the tap to target.onClick. The binding keeps the target and those
 * five views so that unbind() can clear the fields and remove the listeners. unbind() may run only
 * once.
 */
package com.zalsafen.aipiano.ui.score.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;

/**
 * Binds LoginActivity's twelve fields and sends clicks on finish, the two agreement links, login
 * and send-code to target.onClick. unbind() undoes both.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private LoginActivity target;

  /**
   * These five views are kept only so that unbind() can still reach them to remove their listeners
   * after the activity's fields have been nulled.
   */
  private View viewIvFinish;

  private View viewTvXieyi1;

  private View viewTvXieyi;

  private View viewBtnLogin;

  private View viewTvSendSms;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The lookup searches the whole window from the decor view, so this constructor must run after
    // the activity's content view is set. Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is missing or the
    // view has another type.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'iv_finish' and method 'onClick'");
    target.iv_finish = Utils.castView(view, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    viewIvFinish = view;
    // A debouncing listener drops clicks that follow too closely on an earlier one, so a double
    // tap leads to a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the tapped view itself, so the activity has to tell the five views
        // apart by id.
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one call.
    target.tv_aera_code = Utils.findRequiredViewAsType(source, R.id.tv_aera_code, "field 'tv_aera_code'", TextView.class);
    target.iv_aera_code = Utils.findRequiredViewAsType(source, R.id.iv_aera_code, "field 'iv_aera_code'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tv_send_sms' and method 'onClick'");
    target.tv_send_sms = Utils.castView(view, R.id.tv_send_sms, "field 'tv_send_sms'", TextView.class);
    viewTvSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound as a CheckBox, so its checked state is available to the activity.
    target.iv_xieyi = Utils.findRequiredViewAsType(source, R.id.iv_xieyi, "field 'iv_xieyi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tv_xieyi' and method 'onClick'");
    target.tv_xieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    viewTvXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi1, "field 'tv_xieyi1' and method 'onClick'");
    target.tv_xieyi1 = Utils.castView(view, R.id.tv_xieyi1, "field 'tv_xieyi1'", TextView.class);
    viewTvXieyi1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svgaLogin = Utils.findRequiredViewAsType(source, R.id.svgaLogin, "field 'svgaLogin'", SVGAImageView.class);
    target.ivInputDelete = Utils.findRequiredViewAsType(source, R.id.ivInputDelete, "field 'ivInputDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind() a second time fails here instead of dereferencing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so that it no longer holds these views.
    target.iv_finish = null;
    target.tv_aera_code = null;
    target.iv_aera_code = null;
    target.et_phone = null;
    target.tv_send_sms = null;
    target.et_code = null;
    target.btn_login = null;
    target.iv_xieyi = null;
    target.tv_xieyi = null;
    target.tv_xieyi1 = null;
    target.svgaLogin = null;
    target.ivInputDelete = null;

    // The listeners are removed through the kept references, since the target's fields are already
    // null at this point. The order differs from the binding order, but that has no effect.
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
    viewTvXieyi1.setOnClickListener(null);
    viewTvXieyi1 = null;
    viewTvXieyi.setOnClickListener(null);
    viewTvXieyi = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvSendSms.setOnClickListener(null);
    viewTvSendSms = null;
  }
}
