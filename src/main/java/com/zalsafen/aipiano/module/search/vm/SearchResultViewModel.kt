/*
 * Runs a keyword search for scores and publishes the outcome through two LiveData fields for
 * observers. getScoreHistory shows a loading dialog, then posts the keyword, the page number and a
 * fixed page size of 500 through netUtil. Each callback hides the dialog first, then sets either
 * scoreData with the parsed CollectionBean or failure with an error message.
 */
package com.zalsafen.aipiano.module.search.vm

import androidx.lifecycle.MutableLiveData
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.net.NetCallback
import okhttp3.Call

class SearchResultViewModel : BaseViewModel() {

    val scoreData = MutableLiveData<CollectionBean>()

    val failure = MutableLiveData<String>()

    fun getScoreHistory(text: String, scorePageNum: Int) {
        KplLoadingDialog.showVNormal(context)
        val map = HashMap<String, Any>()
        map["keyword"] = text
        map["pageNum"] = scorePageNum
        map["pageSize"] = 500
        netUtil.addParams(map)
        netUtil.post("https://api.service.example/app/score/searchScore", object : NetCallback<String>() {
            override fun onError(error: String) {
                KplLoadingDialog.hideLoadingDialog()
                // Assigning value directly follows the LiveData rule that setValue must run on the
                // main thread.
                failure.value = error
            }

            override fun onFailure(call: Call, e: Exception) {
                KplLoadingDialog.hideLoadingDialog()
                failure.value = e.message
            }

            override fun onSuccess(t: String, ts: Long) {
                KplLoadingDialog.hideLoadingDialog()
                val collectionBean = gson.fromJson(t, CollectionBean::class.java)
                scoreData.value = collectionBean
            }

        })
    }

}
