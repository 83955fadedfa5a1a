/*
 * Maps home-list positions to view-type constants. Positions 0 to 4 are fixed header sections,
 * position 5 is the subtitle, and every later position is normal data. This matches
 * getOtherViewTypeSize, which reports six header items.
 */
package com.zalsafen.aipiano.module.home.bean

object HomeViewTypeConf {
    /**
     * 默认头部试听课程view
     */
    const val TrialProduct = 1
    /**
     * 训练中心
     */
    const val SubMenu = 2

    /**
     * 常见问题
     */
    const val Helper = 3

    /**
     * 成长专区
     */
    const val GrowthZone = 4


    /**
     * 猜你喜欢
     */
    const val GuessLike = 5

    /**
     * 轮播图
     */
    const val Banner = 6

    /**
     * 养小鹿、荣誉墙
     */
    const val RaisingDeer_HonorWall = 7

    /**
     * 筛选bar
     */
    const val FilterBar = 8

    /**
     * 筛选数据
     */
    const val FilterResultData = 89

    /**
     * header 标题
     */
    const val SubTitle = 87

    /**
     * 课程等常规数据
     */
    const val NormalData = 88


    /**
     * For example, position 7 falls to the else branch and yields NormalData (88).
     */
    public fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HomeViewTypeConf.TrialProduct
            1 -> HomeViewTypeConf.SubMenu
            2 -> HomeViewTypeConf.Helper
            3 -> HomeViewTypeConf.GrowthZone
            4 -> HomeViewTypeConf.GuessLike
            5 -> HomeViewTypeConf.SubTitle
            else -> HomeViewTypeConf.NormalData
        }
    }

    /**
     * RecyclerView 首页headerView的item类型 数量
     */
    public fun getOtherViewTypeSize(): Int {
        return 6
    }
}
