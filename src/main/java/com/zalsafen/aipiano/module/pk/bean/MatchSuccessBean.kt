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
     * Nested class: instances hold no reference to an enclosing MatchSuccessBean.
     */
    open class MatchUserInfoVO(
        var avatar: String,
        var avatarFrame: String,
        var name: String,
        var userId: String,
    ) :
        Serializable
}
