package com.zalsafen.aipiano.module.utils

import com.google.gson.Gson
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.bus.LiveDataBus

/**
 * Reloads the logged-in user, e.g. when the socket reports "updateUserInfo".
 */
object UserHelper {

    /**
     * Fetches the user, saves it like the home screen does and posts it on "RefreshHomeUserInfo".
     * Does nothing when logged out.
     */
    fun refreshUser() {
        if (!AuthPreferences.isLogin()) return
        val netUtil = NetUtil.getInstance()
        netUtil.addParam("", "")
        netUtil.post("https://api.piano.example/api/user/info", object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {
                val user = Gson().fromJson(t, UserInfo::class.java) ?: return
                AuthPreferences.saveUserTel(user.mobile)
                user.status?.let { AuthPreferences.saveUserStatus(it) }
                AuthPreferences.saveUserId(user.id)
                AuthPreferences.saveUserJson(t)
                LiveDataBus.with<UserInfo>("RefreshHomeUserInfo").postValue(user)
            }
        })
    }
}
