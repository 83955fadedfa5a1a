/*
 * Immutable nested data holders: one root value groups three TaskItem lists, three Int counters
 * and a list of recent achievements, each holding one Gap.
 */
package com.zalsafen.aipiano.landscape.dialog.task

data class DeerTaskBean(
    val achieveNew: Int,
    val achievementTask: List<TaskItem>,
    val activeTask: List<TaskItem>,
    val dailyNew: Int,
    val dailyTask: List<TaskItem>,
    val recentAchievement: List<RecentAchievement>,
    val totalActive: Int
) {
    /**
     * One type serves achievementTask, activeTask and dailyTask; isFinish, isReceive and status
     * are plain Ints, so readers decide what each number means.
     */
    data class TaskItem(
        val active: Int,
        val backgroundColor: String,
        val achievementUrl: String,
        val desc: String,
        val fodder: Int,
        val fruit: Int,
        val isFinish: Int,
        val isReceive: Int,
        val status: Int,
        val jumpType: String,
        val jumpUrl: String,
        val name: String,
        val taskId: Int
    )

    data class RecentAchievement(
        val condition: String,
        val gap: Gap,
        val had: String,
        val icon: String,
        val id: Int,
        val name: String,
        val unLightIcon: String
    ) {
        /**
         * Nested inside RecentAchievement, so each achievement carries exactly one non-null Gap.
         */
        data class Gap(
            val backColor: String,
            val color: String,
            val gap: String,
            val id: Int,
            val type: String
        )
    }
}
