/*
 * Holds one work's challenge counts as strings plus the user's ranking, with selfVoList carrying
 * per-user FetchNumberBean entries.
 */
package com.zalsafen.aipiano.ui.score.bean

class FetchNumberData {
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
    var ranking = 0
    var selfVoList: List<FetchNumberBean>? = null
}
