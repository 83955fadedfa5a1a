/*
 * Holds what was judged for one note: its index, onset and offset, integer pitch, rhythm and tempo
 * values, an spid and slot index, and flags for correct and excrescent. Values are set by the
 * package-private constructor and read through same-named accessors. The fields have package
 * access, so code in this package can still change them.
 */
package com.telrivia.x.engine;

import androidx.annotation.Keep;

@Keep
public final class JudgedNote {
  int index_;
  float onset_;
  float offset_;
  int pitch_;
  int rhythm_;
  int tempo_;

  int spid_;
  int slot_index_;
  boolean is_correct_;
  boolean is_excrescent_;

  JudgedNote(
      int index,
      float onset,
      float offset,
      int pitch,
      int rhythm,
      int tempo,
      int spid,
      int slot_index,
      boolean is_correct,
      boolean is_excrescent) {
    this.index_ = index;
    this.onset_ = onset;
    this.offset_ = offset;
    this.pitch_ = pitch;
    this.rhythm_ = rhythm;
    this.tempo_ = tempo;
    this.spid_ = spid;
    this.slot_index_ = slot_index;
    this.is_correct_ = is_correct;
    this.is_excrescent_ = is_excrescent;
  }

  public final int index() {
    return index_;
  }

  public final boolean is_correct() {
    return is_correct_;
  }

  public final boolean is_excrescent() {
    return is_excrescent_;
  }

  public final float offset() {
    return offset_;
  }

  public final float onset() {
    return onset_;
  }

  public final int pitch() {
    return pitch_;
  }

  public final int rhythm() {
    return rhythm_;
  }

  public final int slot_index() {
    return slot_index_;
  }

  public final int spid() {
    return spid_;
  }

  public final int tempo() {
    return tempo_;
  }
}
