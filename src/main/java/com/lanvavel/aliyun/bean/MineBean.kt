package com.lanvavel.aliyun.bean

/**
 * User profile; all four fields take part in equality and copy.
 */
data class MineBean(var avatar: String, var grade: Int, var gradeDesc: String, var name: String)
