/*
 * Gathers the home screen settings: Int-coded flags, link and image pairs, HomeConfigSubMenu
 * navigation entries, current and next HomeStorey, and HomeBanner items.
 */
package com.zalsafen.aipiano.module.home

/**
 * Only trialProductImgUrl and navigation are var, so only those can be replaced after
 * construction.
 */
data class HomeConfigureBean(
    val advantageUrl: String,
    val advantageImgUrl: String,
    /**
     * 是否购买体验课
     */
    val boughtTrial: Int,
    /**
     * 是否有练琴
     */
    val hasPractice: Int,
    val helpUrl: String,
    val helpImgUrl: String,
    /**
     * 体验商品地址
     */
    val trialProductUrl: String,
    /**
     * 体验商品大图
     */
    var trialProductImgUrl: String,
    /**
     * 权益
     */
    val vipStatus: Int,

    var navigation: List<HomeConfigSubMenu>,

    val currStorey: HomeStorey,

    val nextStorey: HomeStorey,

    val bannerList: List<HomeBanner>
)
