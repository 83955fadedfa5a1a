/*
 * Receives an error message, percent progress, or the final Summary from Launcher.setup.
 */
package com.telrivia.x.engine;

import androidx.annotation.Keep;

@Keep
public interface SetupSubscriber {
  void error(String msg);
  void progress(int percent);
  void success(Summary s);
}
