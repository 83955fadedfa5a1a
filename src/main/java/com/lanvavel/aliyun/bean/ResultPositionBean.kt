/*
 * Holds an optional start and end, each a PositionBean or null.
 */
package com.lanvavel.aliyun.bean

data class ResultPositionBean(
    val start: PositionBean?,
    val end: PositionBean?
    )
