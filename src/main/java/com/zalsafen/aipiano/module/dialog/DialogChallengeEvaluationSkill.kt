/*
 * Shows a full-screen dialog that slides in from the right and lets the user pick a score from one
 * of three paged lists: search results for a skill tag, recent practice scores, or collected
 * scores. Each list keeps its own cached records, page counter and selected id. switchScoreData
 * swaps the one shared adapter between these lists and fetches page 1 only when that cache is
 * empty, while load-more appends further pages. The switch button fetches the chosen score's
 * practice data, plays the exit animation, dismisses, and posts the result on the
 * "RefreshSwitchScore" bus channel.
 */
package com.zalsafen.aipiano.module.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.dialog.adapter.DialogRecognitionAdapter
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.room.SameSkillAdapter
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogChallengeEvaluationSkillBinding
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.click
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.uikit.refresh.RefreshLayout
import com.lanvavel.util.ScreenUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * index is the position of the current tag in tagList; below zero, searches send an empty special
 * value instead of a tag code.
 */
class DialogChallengeEvaluationSkill(
    context: Context,
    private val tagList: List<PracticeRecentBean.ScoreBean.ScoreTagList>,
    private var index: Int = -1
) :
    FullScreenBindingDialog<DialogChallengeEvaluationSkillBinding>(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_challenge_evaluation_skill;
    }

    private var closing = false
    /**
     * Active list: 1 is skill search, 2 is recent practice, 3 is collection; it picks which cache,
     * page counter and selection every handler below uses.
     */
    private var mType = 1;
    /**
     * One adapter serves all three lists; it is created lazily, with whatever mType holds at first
     * access, and switchScoreData later updates its type.
     */
    private val adapter by lazy {
        DialogRecognitionAdapter(ArrayList(), -1,mType)
    }

    /**
     * Per-list page counters start at 1, are incremented before each load-more request, and go
     * back to 1 when that list's cache is discarded.
     */
    private var skillPageNum = 1;
    private var recordPageNum = 1;
    private var collectedPageNum = 1;

    /**
     * Caches hold every page fetched so far; they are replaced with a new list on each append
     * rather than mutated.
     */
    private var skillData:List<Record> = ArrayList()
    private var recentlyData:List<Record> = ArrayList()
    private var collectionData:List<Record> = ArrayList()

    /**
     * -1 means nothing is selected; each value is set by the item click listener and compared with
     * Record.id to decide whether the switch button shows and which record it sends.
     */
    private var skillSelectIndex = -1;
    private var recentlySelectIndex = -1;
    private var collectionIndex = -1;

    /**
     * 进入动画
     */
    private fun enterAnim() {
        // Fades the background in while the content slides from the real screen width back to 0,
        // both over 500 ms.
        val animSlideInLeftTop: AnimatorSet = AnimatorSet()
        animSlideInLeftTop.playTogether(
            ObjectAnimator.ofFloat(binding.viewBg, "alpha", 0.0f, 1.0f),
            ObjectAnimator.ofFloat(
                binding.clContent,
                View.TRANSLATION_X,
                ScreenUtil.getScreenRealSize(PianoApplication.getTopContext() as Activity).x
                    .toFloat(),
                0f
            )
        )
        animSlideInLeftTop.setDuration(500)
        animSlideInLeftTop.start()
    }

    /**
     * 退出动画
     */
    private fun exitAnim(notifyScore:Boolean = false,bean: PracticeRecentBean? = null) {
        val animSlideInLeftTop = AnimatorSet()
        closing = true
        animSlideInLeftTop.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // dismiss runs first, then the bean is posted only when notifyScore is true, which
            // only switchScore passes.
            override fun onAnimationEnd(animation: Animator) {
                dismiss()
                if (notifyScore){
                    LiveDataBus.with<PracticeRecentBean>("RefreshSwitchScore").postValue(bean)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Slides the content out by its own width rather than the screen width while the
        // background fades out.
        animSlideInLeftTop.playTogether(
            ObjectAnimator.ofFloat(binding.viewBg, "alpha", 1f, 0.0f),
            ObjectAnimator.ofFloat(
                binding.clContent,
                View.TRANSLATION_X,
                0f,
                binding.clContent.width.toFloat()
            )
        )
        animSlideInLeftTop.setDuration(500)
        animSlideInLeftTop.start()
    }

    /**
     * 判断是否显示暂无记录
     */
    private fun showEmptyView(list:List<Record>){
        // The empty view reflects the whole cache for the list, not just the last page received.
        if (list.isEmpty()){
            binding.llEmpty.visibility = View.VISIBLE
        }else{
            binding.llEmpty.visibility = View.GONE
        }
    }

    private fun switchScoreData(type:Int){
        mType = type
        // Hidden on every switch; only a later fetch result or showEmptyView can reveal it again.
        binding.llEmpty.visibility = View.GONE
        adapter.type = mType
        when (type) {
            1 -> {
                adapter.resetData(skillData,skillSelectIndex)
                if (skillData.isEmpty()){
                    // Example: on first open with index = 2, this searches tagList[2].code at page
                    // 1, and the callback fills both skillData and the adapter.
                    getSearchResult(if (index<0) "" else tagList[index].code,skillPageNum)
                }
                // The switch button stays visible only if the stored selection matches a record id
                // in this tab's cache.
                binding.flSwitch.visibility = if (skillData.count { it.id == skillSelectIndex } > 0) View.VISIBLE else View.GONE
            }
            2 -> {
                adapter.resetData(recentlyData, recentlySelectIndex)
                if (recentlyData.isEmpty()) {
                    getPracticeRecord(recordPageNum)
                }
                binding.flSwitch.visibility =
                    if (recentlyData.count { it.id == recentlySelectIndex }> 0) View.VISIBLE else View.GONE
            }
            3 -> {
                adapter.resetData(collectionData, collectionIndex)
                if (collectionData.isEmpty()) {
                    getCollection(collectedPageNum)
                }
                binding.flSwitch.visibility =
                    if (collectionData.count { it.id == collectionIndex }> 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun viewClick(){
        binding.ivSkillClose.click {
            exitAnim()
        }
        binding.flSwitch.click {
            // Picks the record whose id equals the active tab's selection.
            val bean = when (mType) {
                2 -> recentlyData.first { it.id == recentlySelectIndex }
                3 -> collectionData.first { it.id == collectionIndex }
                else -> skillData.first { it.id == skillSelectIndex }
            }
            switchScore(bean.id)
        }
        // Flips the collected flag for the first matching id in the skill and recent caches, then
        // rebuilds the collection cache from page 1 without touching the adapter, since another
        // tab may be showing; opening tab 3 later finds a non-empty cache and displays it without
        // fetching.
        adapter.setCollectedCallback {
            for (bean in skillData){
                if (bean.id == it.id){
                    bean.collected = !bean.collected
                    break
                }
            }
            for (bean in recentlyData) {
                if (bean.id == it.id) {
                    bean.collected = !bean.collected
                    break
                }
            }
            collectedPageNum = 1
            collectionData = ArrayList()
            getCollection(collectedPageNum,false)
        }
    }

    /**
     * 获取收藏页面数据
     */
    fun getCollection(pageNum: Int,addToList:Boolean = true) {
        // pageNum is sent as a string here, while the other two requests send it as an Int.
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum.toString()
        map["pageSize"] = 20
        val instance = NetUtil.getInstance()
        instance.addParams(map)
        // Only onSuccess is handled, so on failure the load-more indicator is not stopped here.
        instance.post("https://api.piano-app.example/app/practice/collections",object : NetCallback<String>(){
            override fun onSuccess(t: String, code: Long) {
                // Stops the load-more indicator before parsing so it ends once the page arrives.
                binding.refreshView.finishLoadMore()
                val bean = Gson().fromJson<CollectionBean>(t, CollectionBean::class.java)
                collectionData = collectionData + bean.records
                // With addToList false, only the cache is filled and the visible list and empty
                // view stay as they are.
                if (addToList){
                    adapter.addData(bean.records)
                    showEmptyView(collectionData)
                }
            }
        })
    }

    /**
     * 获取最近练习页面数据
     */
    fun getPracticeRecord(pageNum: Int) {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        map["pageSize"] = 20
        val instance = NetUtil.getInstance()
        instance.addParams(map)
        instance.post("https://api.piano-app.example/app/practice/scores",object : NetCallback<String>(){
            override fun onSuccess(t: String, code: Long) {
                binding.refreshView.finishLoadMore()
                // Recent scores use the same paged record shape as collections.
                val bean = Gson().fromJson<CollectionBean>(t, CollectionBean::class.java)
                recentlyData = recentlyData + bean.records
                adapter.addData(bean.records)
                showEmptyView(recentlyData)
            }
        })
    }

    /**
     * 获取本页面搜索结果
     */
    fun getSearchResult(special:String,pageNum:Int){
        val map = HashMap<String, Any>()
        map["special"] = special
        // The search type is fixed at "1"; special carries the tag code, or an empty value when no
        // tag is chosen.
        map["type"] = "1"
        map["pageNum"] = pageNum
        map["pageSize"] = 20
        val instance = NetUtil.getInstance()
        instance.addParams(map)
        instance.post("https://api.piano-app.example/app/score/searchScore",object : NetCallback<String>() {
            override fun onSuccess(s: String?, code: Long) {
                binding.refreshView.finishLoadMore()
                val bean = Gson().fromJson<CollectionBean>(s, CollectionBean::class.java)
                skillData = skillData + bean.records
                adapter.addData(bean.records)
                showEmptyView(skillData)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps do not close the dialog; it closes only through the close icon or
        // a successful switch, both of which run the exit animation.
        setCancelable(false)

        enterAnim()
        // Two-column grid with qb_px_8 spacing both ways.
        binding.rvScores.layoutManager = GridLayoutManager(context,2)
        val px8 = context.resources.getDimensionPixelSize(R.dimen.qb_px_8)
        binding.rvScores.addItemDecoration(GridSpaceItemDecoration(2,px8,px8))
        binding.rvScores.adapter = adapter
        // Any item tap shows the switch button and stores the tapped position as the active tab's
        // selection.
        adapter.setItemClickListener { view, vh, position, type ->
            binding.flSwitch.visibility = View.VISIBLE
            when (mType) {
                1 -> {
                    skillSelectIndex = position
                }
                2 -> {
                    recentlySelectIndex = position
                }
                3 -> {
                    collectionIndex = position
                }
            }
        }

        binding.rvSkill.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        // The horizontal tag row starts highlighted at index.
        binding.rvSkill.adapter = SameSkillAdapter(tagList,index).apply {
            setItemClickListener { view, vh, position, type ->
                if (position!=index){
                    index = position
                    skillData = ArrayList()
                    skillPageNum = 1
                    skillSelectIndex = -1
                    adapter.resetData(skillData,skillSelectIndex)
                    getSearchResult(tagList[index].code,skillPageNum)
                    LiveDataBus.with<Int>("RefreshSkillTabItem").postValue(index)
                }
            }
        }

        viewClick()
        binding.refreshView.canRefresh = true
        binding.refreshView.canLoadMore = true
        binding.refreshView.setRefreshListener(object : RefreshLayout.RefreshListener {
            // Pull-to-refresh reloads nothing; it only ends the refresh indicator after one
            // second.
            override fun refresh() {
                MainScope().launch(Dispatchers.Main){
                    delay(1000)
                    binding.refreshView.finishRefresh()
                }
            }

            // Example: on tab 2 after the first page, recordPageNum becomes 2 and page 2 is
            // requested and appended.
            override fun loadMore() {
                when (mType) {
                    1 -> {
                        skillPageNum++
                        getSearchResult(if (index<0) "" else tagList[index].code,skillPageNum)
                    }
                    2 -> {
                        recordPageNum++
                        getPracticeRecord(recordPageNum)
                    }
                    3 -> {
                        collectedPageNum++
                        getCollection(collectedPageNum)
                    }
                }
            }

        })
        // Shows tab 1 (mType's start value) and triggers its first fetch.
        switchScoreData(mType)
    }


    /**
     * Requests the practice record for scoreId with a GET, parses it, and hands it to the exit
     * animation, which posts it after dismissing.
     */
    fun switchScore(id: Int) {
        val instance = NetUtil.getInstance()
        instance.addParam("scoreId",id)
        instance.get("https://api.piano-app.example/app/practice/recent",object : NetCallback<String>(){
            override fun onSuccess(s: String, code: Long) {
                val bean = Gson().fromJson<PracticeRecentBean>(s, PracticeRecentBean::class.java)
                exitAnim(true,bean)
            }
        })
    }
}
