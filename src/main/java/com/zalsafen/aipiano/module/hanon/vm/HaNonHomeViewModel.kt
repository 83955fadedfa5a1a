/*
 * Loads the chapter list and the deer home config when initialization is called, and shares each
 * parsed result through LiveDataBus. The parsed chapter is kept in chapter, which catRuleClick
 * reads to build the rule dialog. fruitCount is bound to the view and filled from the config's
 * fruit value. Only success callbacks are handled here, so a failed request leaves both values
 * unchanged.
 */
package com.zalsafen.aipiano.module.hanon.vm

import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.dialog.DialogHaNonHomeRule
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback

class HaNonHomeViewModel : BaseViewModel() {

    //章节数据
    lateinit var chapter:HaNonChapterBean

    //猫粮
    val fruitCount = ObservableField<String>("0")

    fun initialization(context: Context){
        // Set before the requests are made, because catRuleClick later uses context with a
        // non-null assertion.
        this.context = context
        //获取章节列表
        getChapterList()
        getDeerHomeConfig()
    }

    fun backClick(view:View) {
        finish()
    }

    fun catRuleClick(view:View) {
        // The chapter request may not have returned yet, and until it has, a click does nothing.
        if (::chapter.isInitialized) {
            val p: List<HaNonChapterBean.Rule> = chapter.ruleList
            val l = mutableListOf<HaNonChapterBean.Rule>()
            p.forEach {
                // Only rules with this code go to the dialog, and if none match, the dialog still
                // opens with an empty list.
                if(it.code == "STRATEGY_CODE")
                    l.add(it)
            }
            DialogHaNonHomeRule(context!!,l).show()
        }
    }

    /**
     * 获取章节数据
     */
    private fun getChapterList() {
        netUtil.addParam("","")
        netUtil.get("https://api.pianoapp.example/pianoapp/skill/practice/v2/list", object : NetCallback<String>(){
            override fun onSuccess(t: String?, ts: Long) {
                chapter = gson.fromJson(t,HaNonChapterBean::class.java)
                LiveDataBus.with("RefreshHaNonChapter").postValue(chapter)
            }
        })
    }

    private fun getDeerHomeConfig(){
        // Guests send no userId.
        if(AuthPreferences.isLogin())
            netUtil.addParam("userId", AuthPreferences.getUserId())
        else
            netUtil.addParam("","")
        netUtil.get("https://api.pianoapp.example/pianoapp/app/deer/home", object : NetCallback<String>(){
            override fun onSuccess(t: String, ts: Long) {
                val o = gson.fromJson(t, DeerHomeConfig::class.java)
                fruitCount.set(o.fruit.toString())
                LiveDataBus.with("RefreshRoomDeerInfo").postValue(o)
            }
        })

    }

}
