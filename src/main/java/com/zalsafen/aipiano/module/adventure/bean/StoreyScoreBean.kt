/*
 * Mutable scoring record; as a plain class, it compares by reference.
 */
package com.zalsafen.aipiano.module.adventure.bean

class StoreyScoreBean(
    var mode: Int,
    var storeyId: Int,
    var aiFilePath: String,
    var id: Int,
    var bookId: Int,
    var type: String
)
