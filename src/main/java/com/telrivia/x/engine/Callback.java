/*
 * Receives grading results and judged notes from the engine it is registered on.
 */
package com.telrivia.x.engine;

import androidx.annotation.Keep;

@Keep
public interface Callback {
  void onGraded(Graded graded);
  void onNotesOut(JudgedNote[] notes);
}
