/*
 * A mutable holder of menu selection indices, where levelIndex holds several values and
 * specialIndex defaults to -1.
 */
package com.zalsafen.aipiano.module.home.bean

class ScoreMenuSelectBean (
    var tag: Int,

    var levelIndex: IntArray,

    var styleIndex: Int,

    var styleSubIndex: Int,

    var periodIndex: Int,

    var periodSubIndex: Int,

    var specialIndex: Int = -1
)
