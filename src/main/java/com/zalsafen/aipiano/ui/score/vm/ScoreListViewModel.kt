/*
 * Fetches one page of scores for a book id and publishes the parsed ScoreListBean to scores, or
 * the error text to errorTip.
 */
package com.zalsafen.aipiano.ui.score.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zalnerio.base.viewmodel.BaseViewModel
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import okhttp3.Call

class ScoreListViewModel : BaseViewModel() {
    val scores = MutableLiveData<ScoreListBean>()
    val errorTip = MutableLiveData<String>()
    private val netUtil = NetUtil.getInstance()
    fun getScoreList(pageNum: Int, pageSize: Int, bookId: Int) {
        // All three values are sent as given; no page counter is kept here, so the caller advances
        // pageNum.
        val params = hashMapOf<String, Any?>(
            "pageNum" to pageNum, "pageSize" to pageSize, "bookId" to bookId
        )
        netUtil.addParams(params)
        netUtil.post("https://api.pianoscore.example/pianoscore/score/getScores", object : NetCallback<String>() {
            override fun onError(error: String?) {
                errorTip.value = error
            }

            override fun onFailure(call: Call?, e: Exception?) {
                // e is nullable here, and a null e yields a null tip.
                errorTip.value = e?.message
            }

            override fun onSuccess(t: String?, ts: Long) {
                // A new plain Gson parses each response, without the null-string adapter the
                // search classes register.
                scores.value = Gson().fromJson(t, ScoreListBean::class.java)
            }

        })
    }
}
