/*
 * Holds six integer scores for one performance: pitch, rhythm, tempo, note smoothness,
 * completeness and total. Each is set once in the constructor and read through a final accessor,
 * with no range checks. The total is stored as given and is not derived from the other five.
 */
package com.zalsafen.aipiano.module.adventure.bean;

public class ScoreCardBean {

    /**
     * 音
     */
    private int intonation_;

    /**
     * 节奏
     */
    private int cadence_;

    /**
     * 速度
     */
    private int tempo_;

    /**
     * 音符连贯度
     */
    private int smoothness_;

    /**
     * 完整度
     */
    private int integrity_;

    /**
     * 总分
     */
    private int total_;

    /**
     * All six parameters are ints, so swapping two arguments still compiles and silently stores
     * the wrong score.
     */
    public ScoreCardBean(int intonation_, int cadence_, int tempo_, int smoothness_, int integrity_, int total_) {
        this.intonation_ = intonation_;
        this.cadence_ = cadence_;
        this.tempo_ = tempo_;
        this.smoothness_ = smoothness_;
        this.integrity_ = integrity_;
        this.total_ = total_;
    }

    public final int cadence() {
        return cadence_;
    }

    public final int integrity() {
        return integrity_;
    }

    public final int intonation() {
        return intonation_;
    }

    public final int smoothness() {
        return smoothness_;
    }

    public final int tempo() {
        return tempo_;
    }

    public final int total() {
        return total_;
    }
}
