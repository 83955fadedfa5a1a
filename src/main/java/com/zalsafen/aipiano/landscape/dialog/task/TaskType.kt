/*
 * Task category; TaskAdapter picks each row's reward background from it.
 */
package com.zalsafen.aipiano.landscape.dialog.task

enum class TaskType(mode: Int){
    // 每日任务
    Everyday(1),
    // 成就任务
    Achievement(2)
}
