/*
 * A mutable filter record whose every field can be omitted, defaulting to -1 or an empty level
 * array.
 */
package com.zalsafen.aipiano.module.home.bean

class SelectMenuFilterRecord constructor(
    var tag: Int = -1,
    var levelIndex: IntArray = intArrayOf(),
    var periodIndex: Int = -1,
    var genreIndex: Int = -1,
    var specialIndex: Int = -1
)
