/*
 * Holds start and end PositionBean values marking one result's span.
 */
package com.zalsafen.aipiano.bean

data class ResultPositionBean(
    val start: PositionBean,
    val end: PositionBean
)
