package com.zalsafen.aipiano.landscape.dialog.task

/**
 * Each mode is the lowercase string key naming a jump target.
 */
enum class TaskJumpType( val mode: String) {
    // 首页
    Index("index"),
    // 课程页面
    Stage("stage"),
    // HaNon精细页
    HaNon("hanon"),
    // 曲谱库列表页
    Scores("scores"),
    // PK页面
    PK("pk"),
    // 果实页面
    Fruit("fruit")
}
