/*
 * Bundles one grading result: a score card, nonproficiency ranges, judged notes and missing-note
 * strings. The accessors hand back the stored arrays themselves, so a caller that changes an
 * element changes what every other reader sees.
 */
package com.telrivia.x.engine;

import androidx.annotation.Keep;

@Keep
public final class Graded {
  protected ScoreCard scorecard_;
  protected NonproficiencyRange[] nonproficiencyRanges_;
  protected JudgedNote[] notes_;
  protected String[] missing_;

  Graded(ScoreCard scorecard, NonproficiencyRange[] nonproficiencyRanges, JudgedNote[] notes, String[] missing) {
    this.scorecard_ = scorecard;
    this.nonproficiencyRanges_ = nonproficiencyRanges;
    this.notes_ = notes;
    this.missing_ = missing;
  }

  public final String[] missingNotes() {
    return missing_;
  }

  public final NonproficiencyRange[] nonproficiencyRanges() {
    return nonproficiencyRanges_;
  }

  public final JudgedNote[] notes() {
    return notes_;
  }

  public final ScoreCard scorecard() {
    return scorecard_;
  }
}
