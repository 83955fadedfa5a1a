package com.zalsafen.aipiano.module.home.bean

/**
 * Mutable reward record; GameMapInfo shows the opened gift when status is 1.
 */
public class Reward(var rewardPic: String,
                 var ruleDesc: String,
                 var star: Int,
                 var giftId: Int,
                 var rewardId: Int,
                 var status: Int) {

}
