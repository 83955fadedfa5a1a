package com.zalsafen.aipiano.module.room.tools

import com.google.gson.Gson
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import okhttp3.Call

/**
 * The practice/finish request of the judged rooms, keeping the reply (fruits won, share data)
 * that the base room's request throws away. The reply is read as replyType; the callback gets
 * null when the request fails or the reply is empty.
 */
object PracticeFinishRequest {
    private const val URL = "https://api.pianocoach.example/pianocoach/practice/finish"

    @JvmStatic
    fun <T> post(netUtil: NetUtil, params: Map<String, Any>, replyType: Class<T>, callback: (T?) -> Unit) {
        netUtil.addParams(params)
        netUtil.post(URL, object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {
                callback(if (t.isNullOrEmpty()) null else Gson().fromJson(t, replyType))
            }

            override fun onFailure(call: Call?, e: Exception?) {
                callback(null)
            }
        })
    }
}
