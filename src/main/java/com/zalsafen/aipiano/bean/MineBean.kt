/*
 * Mutable record of avatar, grade, grade description and name. All four fields take part in
 * equality.
 */
package com.zalsafen.aipiano.bean

data class MineBean(var avatar: String, var grade: Int, var gradeDesc: String, var name: String)
