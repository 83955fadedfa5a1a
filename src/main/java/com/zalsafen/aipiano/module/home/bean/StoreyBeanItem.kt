/*
 * Holds one storey of an adventure map as parsed from JSON, with its reward, practice list, unlock
 * flag and mutable star count.
 */
package com.zalsafen.aipiano.module.home.bean

data class StoreyBeanItem(
    val curr: Int,
    val icon: String,
    val id: Int,
    val reward: Reward,
    val modelId: Int,
    val name: String,
    val desc: String,
    val sort: Int,
    var star: Int,
    val type: String,
    val redirectType: String,
    val url: String,
    val practiceList: List<Practice>,
    val unLocked: Int
)
