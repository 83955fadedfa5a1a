/*
 * Pairs a beat numerator and denominator; positional construction takes the denominator first.
 */
package com.zalsafen.aipiano.module.hanon.bean

data class SheetMusicBeats(var denominator: Int,var numerator: Int)
