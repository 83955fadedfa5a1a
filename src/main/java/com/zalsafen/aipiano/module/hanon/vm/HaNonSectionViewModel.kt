/*
 * Shows the sections of one chapter entry whose id, title and optional children arrive in a
 * Bundle. initialization picks a request code from the first child or from the entry id. It then
 * fetches that section list, publishes it on LiveDataBus and fetches the cat food count into
 * fruitCount. switchLevel later reloads the sections for another child. reportingSectionClick
 * sends a click report and does not read a reply.
 */
package com.zalsafen.aipiano.module.hanon.vm

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterSectionBean
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HaNonSectionViewModel : BaseViewModel() {

    //猫粮
    val fruitCount = ObservableField<String>("0")

    val title = ObservableField<String>("")

    private var selectedChildIndex = 0

    private var childList: List<HaNonChapterBean.Child>? = null

    /**
     * Stays -1 when the bundle has no id.
     */
    private var currentSectionCode = -1
    private var hasChild = false

    fun getSelectedChildIndex() = selectedChildIndex

    fun initialization(context: Context, bundle: Bundle?){
        this.context = context
        if (bundle != null) {
            currentSectionCode = bundle.getInt("id", -1)
            title.set(bundle.getString("title"))
            hasChild = bundle.getBoolean("hasChildren", false)
            val v = bundle.getString("children")
            // Children are parsed only when the flag is set and the string is non-empty, so
            // childList stays null otherwise.
            if (hasChild && !v.isNullOrEmpty()) {
                val array = gson.fromJson(v, Array<HaNonChapterBean.Child>::class.java)
                childList = array?.toList()
            }
            val code: Int
            // For example, children [{id 7},{id 9}] request 7, because the index is still 0 here.
            // With hasChildren false, the bundle id is used.
            if (hasChild && !childList.isNullOrEmpty()) {
                code = childList!![selectedChildIndex].id
            }else{
                code = currentSectionCode
            }
            //获取章节数据
            getSectionList(code)
        }
        //获取猫粮数量
        getDeerHomeConfig()
    }

    fun backClick(view:View) {
        finish()
    }

    fun getDeerHomeConfig(){
        // userId is sent whether or not the user is logged in.
        netUtil.addParam("userId", AuthPreferences.getUserId())
        netUtil.get("https://api.pianoapp.example/pianoapp/app/deer/home", object : NetCallback<String>(){
            override fun onSuccess(t: String, ts: Long) {
                val o = gson.fromJson(t, DeerHomeConfig::class.java)
                fruitCount.set(o.fruit.toString())
            }
        })

    }

    // 获取小节数据
    fun getSectionList(code: Int){
        netUtil.addParam("","")
        netUtil.get("https://api.pianoapp.example/pianoapp/skill/practice/section/list/" + code, object : NetCallback<String>(){
            override fun onSuccess(t: String?, ts: Long) {
                val data = gson.fromJson(t,HaNonChapterSectionBean::class.java)
                LiveDataBus.with("RefreshHaNonChapterSection").setValue(data)
            }
        })
    }

    //埋点
    fun reportingSectionClick(code: Int){
        // Runs on the IO dispatcher inside viewModelScope, so it is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            netUtil.addParam("","")
            netUtil.post("https://api.pianoapp.example/pianoapp/skill/practice/click/" + code)
        }
    }

    fun switchLevel(index: Int) {
        if (!hasChild) return
        val list = childList ?: return
        // With three children, index 3 is ignored, and index 1 selects the second child and
        // reloads the list with its id.
        if (index < 0 || index >= list.size) return
        selectedChildIndex = index
        getSectionList(list[selectedChildIndex].id)
    }


}
