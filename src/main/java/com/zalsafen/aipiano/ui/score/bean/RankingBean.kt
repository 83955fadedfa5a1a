/*
 * Carries the current user's practice ranking and total score, plus allPracticeRankings with one
 * RankItem per entry and its evaluation dimension. RankItem is inner, so each instance holds a
 * reference to its RankingBean.
 */
package com.zalsafen.aipiano.ui.score.bean

class RankingBean {
    // 练琴Id
    var practiceId: String? = null

    // 链接地址
    var url: String? = null

    // 用户名称
    var userName: String? = null

    // 用户排行
    var ranking = 0

    // 总评分
    var evaluationFraction = 0f
    var allPracticeRankings: List<RankItem>? = null
    inner class RankItem {
        // 练琴Id
        var practiceId: String? = null

        // 链接地址
        var url: String? = null

        // 用户名称
        var userName: String? = null

        // 评分纬度
        var evaluationDimension = ""

        // 用户排行
        var ranking = 0

        // 总评分
        var evaluationFraction = 0f
    }
}
