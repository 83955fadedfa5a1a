/*
 * Holds a chapter's last practised id, its display rules and its skills; each skill may carry
 * child skills with their own name, fruit text and percent.
 */
package com.zalsafen.aipiano.module.hanon.bean

data class HaNonChapterBean(
    val lastPracticeId: Int,
    val ruleList: List<Rule>,
    val skillList: List<Skill>
) {
    data class Rule(
        val content: String,
        val title: String,
        val code: String = "",
        val img: String = ""
    )

    data class Skill(
        val desc: String,
        val fruitDesc: String,
        val id: Int,
        val name: String,
        val percent: Int,
        val hasChildren: Boolean = false,
        val children: List<Child>? = null
    )

    data class Child(
        val fruitDesc: String,
        val id: Int,
        val name: String,
        val percent: Int
    )
}
