@file:JvmName("CoordinateMapperKt")

package com.zalsafen.aipiano.module.hanon.view

/** 后续想要调整音符框的高度，可以调整这个值，1.0 表示原始高度，大于 1.0 表示增高，小于 1.0 表示减小 */
const val NOTE_BLOCK_HEIGHT_SCALE = 1.0f

/** 后续想要调整音符框显示时长的标准拍数，当前为 4 个标准拍 */
const val NOTE_FALL_BUFFER_BEATS = 4.0f
