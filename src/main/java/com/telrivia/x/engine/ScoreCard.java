/*
 * Holds six float scores: intonation, cadence, tempo, smoothness, integrity and a total. They are
 * fixed at construction and readable only through accessors, since the fields are private.
 */
package com.telrivia.x.engine;

import androidx.annotation.Keep;

@Keep
public final class ScoreCard {
  private float intonation_;
  private float cadence_;
  private float tempo_;
  private float smoothness_;
  private float integrity_;
  private float total_;

  @Keep
  ScoreCard(float intonation, float cadence, float tempo, float smoothness, float integrity, float total) {
    this.intonation_ = intonation;
    this.cadence_ = cadence;
    this.tempo_ = tempo;
    this.smoothness_ = smoothness;
    this.integrity_ = integrity;
    this.total_ = total;
  }

  public final float cadence() {
    return cadence_;
  }

  public final float integrity() {
    return integrity_;
  }

  public final float intonation() {
    return intonation_;
  }

  public final float smoothness() {
    return smoothness_;
  }

  public final float tempo() {
    return tempo_;
  }

  public final float total() {
    return total_;
  }
}
