package com.zalsafen.aipiano.module.pk.bean

import java.io.Serializable

class MatchSuccessBean(
    var groupId: String,
    var robotProbability: Float,
    var type: Int,
    var matchUserInfoVO: MatchUserInfoVO,
) :
    Serializable {
    /**
     * Inner class: each instance holds its enclosing MatchSuccessBean, which is also Serializable.
     */
    open inner class MatchUserInfoVO(
        var avatar: String,
        var avatarFrame: String,
        var name: String,
        var userId: String,
    ) :
        Serializable
}
