/*
 * Carries one storey of the home screen: its stage artwork and ids, star count, lock and
 * current-round state, reward, and the id and url of the next storey.
 */
package com.zalsafen.aipiano.module.home

import com.zalsafen.aipiano.module.home.bean.Reward

data class HomeStorey(
    val id: Int,
    var desc: String,
    var name: String,
    val stageName: String,
    val url: String,
    var sort: Int = 0,
    val stageBackgroundUrl: String,
    val stageBanner: String,
    val stageId: Int,
    val icon: String,
    val stageIcon: String,
    val modelId: Int,
    var star: Int,
    val storeyNum: Int,
    val type:String,
    val unLocked: Int,
    val curr: Int,///当前轮数
    var nextUrl: String,
    val reward: Reward,
    var nextId: Int
)
