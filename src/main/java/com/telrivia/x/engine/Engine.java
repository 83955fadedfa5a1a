/*
 * Thin handle over a UraniumClient. Each control call forwards to a package-private native method
 * on that client, and the constructor opens the native engine that close releases. Route collects
 * hand and range settings, which setRoute passes to the client as they are. Inlet opens an audio
 * input when built and forwards sample buffers until it is closed.
 */
package com.telrivia.x.engine;

import androidx.annotation.Keep;

@Keep
public final class Engine {
  @Keep
  public final class Route {
    private Route() {}

    @Keep
    public final class Hand {
      /**
       * Both is -1, the value a new route starts with.
       */
      public static final int Right = 0, Left = 1, Both = -1;
    }

    protected int handUsing = Hand.Both;
    protected int from = 0, to = 0;

    public final void useHand(int __) {
      handUsing = __;
    }

    public final void setRange(int from, int to) {
      this.from = from;
      this.to = to;
    }
  }

  @Keep
  public final class Inlet {
    protected final Engine engine;

    protected Inlet(Engine engine) {
      engine.uc.engineInletOpen();
      this.engine = engine;
    }

    public final void close() {
      engine.uc.engineInletClose();
    }

    public final void onAudioReady(short[] data) {
      engine.uc.engineInletOnAudioReady(data);
    }
  }

  final UraniumClient uc;

  Engine(UraniumClient uc) {
    uc.engineOpen();
    this.uc = uc;
  }

  public final void close() {
    uc.engineClose();
  }

  public final void flight() {
    uc.engineFlight();
  }

  public final void forceLanding() {
    uc.engineForceLanding();
  }

  public final Route getDefaultRoute() {
    return new Route();
  }

  /**
   * Each call opens another native inlet, so each returned Inlet needs its own close.
   */
  public final Inlet getInlet() {
    return new Inlet(this);
  }

  public final void landing() {
    uc.engineLanding();
  }

  public final void setCallback(Callback __) {
    uc.engineSetCallback(__);
  }

  public final void setMode(int __) {
    uc.engineSetMode(__);
  }

  public final void setRoute(Route __) {
    uc.engineSetRoute(__);
  }

  public final void slotTo(int slot, int[] notes) {
    uc.engineSlotTo(slot, notes);
  }
}
