/*
 * Immutable pair of float coordinates that is compared by value because it is a data class.
 */
package com.zalsafen.aipiano.bean

data class PositionBean(val x: Float, val y: Float)
