/*
 * Wires the back view of PlayVideoActivity to its onClick handler and routes each debounced click
 * through an AspectJ join point. The constructor looks up the view and keeps it so unbind can
 * detach the listener. It installs a listener whose doClick calls the activity and then hands the
 * join point to the ViewOnClickAppClick aspect. unbind can succeed only once; a second call throws
 * IllegalStateException.
 */
package com.zalsafen.aipiano.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.zalsafen.aipiano.pxl.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsafen.aipiano.aop.ViewOnClickAppClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  private View view7f0a0067;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with the back id; the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f0a0067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Describes the doClick execution reported to the click aspect
      private final JoinPoint.StaticPart clickStaticPart = createClickStaticPart(getClass());

      @Override
      public void doClick(View p0) {
        // The join point is built before the target is called, so it is ready for the aspect even
        // when onClick throws.
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, p0);
        try {
          target.onClick(p0);
        } finally {
          // Because this sits in finally, the aspect receives the join point whether onClick
          // returns or throws.
          ViewOnClickAppClick.aspectOf().onClickMethodAround(point);
        }
      }
    });
  }

  /**
   * Builds the static description of the listener's doClick(View) execution that each join point
   * for the aspect refers to.
   */
  private static JoinPoint.StaticPart createClickStaticPart(Class<?> listenerClass) {
    Factory factory = new Factory("PlayVideoActivity_ViewBinding.java", listenerClass);
    return factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "doClick", "com.zalsafen.aipiano.ui.PlayVideoActivity_ViewBinding$1",
            "android.view.View", "p0", "", "void"), 34);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind call fail the null check above.
    this.target = null;

    view7f0a0067.setOnClickListener(null);
    view7f0a0067 = null;
  }
}
