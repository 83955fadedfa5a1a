/*
 * Pairs an error count with a play count as two immutable integers.
 */
package com.zalsafen.aipiano.module.pk.bean

data class Data(val errNum: Int, val playNum: Int)
