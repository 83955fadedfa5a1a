/*
 * Wraps a native score object. The constructor initialises it from a path or URL, after which it
 * serves the score as landscape or portrait SVG, MIDI bytes and meta JSON. obtainEngine builds a
 * new Engine on each call, and each one opens the native engine. The package-private engine
 * methods are what Engine and its Inlet forward to.
 */
package com.telrivia.x.engine;

import androidx.annotation.Keep;

@Keep
public final class UraniumClient {
  static {
    // Loading the same library again, as Launcher also does, is ignored by the runtime.
    System.loadLibrary("master_jni");
  }

  private long raw_ptr; // 通过 JNI 进行初始化
  private long engine_ptr; // 通过 JNI 进行初始化
  private long inlet_ptr; // 通过 JNI 进行初始化

  public UraniumClient(String scorePath) {
    initFromURL(scorePath);
  }

  public native void close();

  public final String getScoreInLandscape() {
    return getSVGInLandscape();
  }

  public final String getScoreInPortrait() {
    return getSVGInPortrait();
  }

  public final Engine obtainEngine() {
    return new Engine(this);
  }

  private native void initFromURL(String url);

  public native String getSVGInLandscape();

  public native String getSVGInPortrait();

  public native byte[] getMIDI();

  public native String getMetaJSON();

  native void engineOpen();

  native void engineClose();

  native void engineFlight();

  native void engineForceLanding();

  native void engineInletOpen();

  native void engineInletClose();

  native void engineInletOnAudioReady(short[] data);

  native void engineLanding();

  native void engineSetCallback(Callback __);

  native void engineSetMode(int mode);

  native void engineSetRoute(Engine.Route route);

  native void engineSlotTo(int slot, int[] notes);

}
