/*
 * Holds a from and to int pair that only code in this package can create.
 */
package com.telrivia.x.engine;

import androidx.annotation.Keep;

@Keep
public final class NonproficiencyRange {
  int from_;
  int to_;

  NonproficiencyRange(int from, int to) {
    this.from_ = from;
    this.to_ = to;
  }

  public final int from() {
    return from_;
  }

  public final int to() {
    return to_;
  }
}
