/*
 * Immutable holder for a gap entry's colors, gap value, id and type.
 */
package com.zalsafen.aipiano.module.home.bean

data class Gap(val backColor: String,
          val color: String,
          val gap: String,
          val id: Int,
          val type: String
)
