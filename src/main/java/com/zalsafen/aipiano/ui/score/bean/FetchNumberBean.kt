package com.zalsafen.aipiano.ui.score.bean

/**
 * Counts are kept as strings; count starts as "0" while the other counts start empty.
 */
class FetchNumberBean {
    // 要求的接口
    var url: String? = null

    // 作品名称
    var name: String? = null

    // 挑战次数
    var count = "0"
    var handNum = "" // 手型使用人数
    var allNum = "" // 参与人数
    var pointNum = "" // 关键指法完成人数
    var practiceNum = "" // 完成练琴人数
    var practiceId = ""
    var userName = ""
}
