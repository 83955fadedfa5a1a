/*
 * Sends level requests with the level id and mode "1" through the shared netUtil, staging the
 * parameters first and then posting, so each call relies on that order. Score results are not
 * returned; they are parsed with Gson and published on a LiveDataBus channel for observers.
 * Challenge recording sends the same parameters and discards the reply.
 */
package com.zalsafen.aipiano.landscape.challenge.vm

import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.challenge.bean.LevelWithinScoreList
import com.lanvavel.common.BaseViewModel
import com.lanvavel.net.NetCallback

class LevelDetailsViewModel : BaseViewModel() {
    fun getScoreInLevel(levelId: Int) {
        netUtil.addParams(
            hashMapOf<String, Any>(
                "id" to levelId, "mode" to "1"
            )
        )
        netUtil.post("https://api.service.example/api/score/collections/data", object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {
                val data = gson.fromJson(t, LevelWithinScoreList::class.java)
                // Observers registered under "RefreshScoreListInLevel" receive the parsed
                // LevelWithinScoreList; no callback reaches the caller.
                LiveDataBus.with("RefreshScoreListInLevel").setValue(data)
            }
        })
    }

    /**
     * Same parameter pair as getScoreInLevel, posted to the challenge endpoint; only success is
     * overridden, so nothing observes the result.
     */
    fun recordChallenge(levelId: Int) {
        netUtil.addParams(
            hashMapOf<String, Any>(
                "id" to levelId, "mode" to "1"
            )
        )
        netUtil.post("https://api.service.example/api/special/exercise/challenge", object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {
                // The response is not used
            }
        })
    }
}
