/*
 * Sends a join-matching request for a score, posting the score id and the stored user id,
 * converted to an integer, to the join endpoint; the success callback ignores the response body.
 */
package com.zalsafen.aipiano.module.pk.vm

import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback

class MatchHallViewModel : BaseViewModel() {

    fun joinMatching(scoreId: Int) {
        val map = HashMap<String, Any>()
        map["scoreId"] = scoreId
        map["userId"] = AuthPreferences.getUserId().toInt()

        netUtil.addParams(map)
        netUtil.post("https://api.pianoapp.example/app/pk/join", object : NetCallback<String>() {
            override fun onSuccess(bean: String, requestCode: Long) {

            }
        })
    }
}
