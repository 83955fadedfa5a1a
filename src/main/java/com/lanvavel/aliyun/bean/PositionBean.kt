/*
 * Immutable Float position plus width; equality compares all three values.
 */
package com.lanvavel.aliyun.bean

data class PositionBean(val x: Float, val y: Float, val width: Float)
