/*
 * Loads the native library when the class is first used. withContext hands the app cache directory
 * to native code before setup, which is given a SetupSubscriber to report to.
 */
package com.telrivia.x.engine;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public final class Launcher {
  static {
    System.loadLibrary("master_jni");
  }

 private Launcher() {}

  public static Launcher withContext(Context ctx) {
    final var launcher = new Launcher();
    launcher.setCacheDir(ctx.getCacheDir().getAbsolutePath());
    return launcher;
  }

  private native void setCacheDir(String dir);

  public native void setup(String url, SetupSubscriber subscriber);
}
