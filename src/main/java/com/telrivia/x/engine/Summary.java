/*
 * Plain holder of setup figures: average, maximum and minimum of two ei values, integer sizes such
 * as hop, tick, chunk, layer and nbins, and four float thresholds. Fields are public and mutable
 * with no checks, and read zero until set.
 */
package com.telrivia.x.engine;

import androidx.annotation.Keep;

@Keep
public final class Summary {
  public int ei_1_average;
  public int ei_1_maximum;
  public int ei_1_minimum;
  public int ei_2_average;
  public int ei_2_maximum;
  public int ei_2_minimum;
  public int hop;
  public int tick;
  public int chunk;
  public int layer;
  public int nbins;
  public float threshold1;
  public float threshold2;
  public float threshold3;
  public float threshold4;

  /**
   * Lists each field as name=value in declaration order.
   */
  @Override
  public String toString() {
    return "Summary{" +
        "ei_1_average=" + ei_1_average +
        ", ei_1_maximum=" + ei_1_maximum +
        ", ei_1_minimum=" + ei_1_minimum +
        ", ei_2_average=" + ei_2_average +
        ", ei_2_maximum=" + ei_2_maximum +
        ", ei_2_minimum=" + ei_2_minimum +
        ", hop=" + hop +
        ", tick=" + tick +
        ", chunk=" + chunk +
        ", layer=" + layer +
        ", nbins=" + nbins +
        ", threshold1=" + threshold1 +
        ", threshold2=" + threshold2 +
        ", threshold3=" + threshold3 +
        ", threshold4=" + threshold4 +
        '}';
  }
}
