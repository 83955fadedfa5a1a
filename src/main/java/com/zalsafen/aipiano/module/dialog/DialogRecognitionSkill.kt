/*
 * Shows a full-screen dialog that slides in from the right and lets the user pick a score from one
 * of three tabs, tracked by mType as 1, 2 or 3: skill search results for a tag, recent practice
 * scores, or collected scores. Each tab keeps its own record list, page counter and selection
 * value. switchScoreData points the shared grid adapter at the active tab's list and fetches page
 * 1 only while that list is empty, and load-more appends further pages. Confirming with flSwitch
 * checks VIP status or the record's free flag, then runs the exit animation, which dismisses the
 * dialog and posts the chosen id on the RefreshSwitchScore bus channel.
 */
package com.zalsafen.aipiano.module.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct
import com.zalsafen.aipiano.landscape.dialog.OnBuyVipListener
import com.zalsafen.aipiano.module.dialog.adapter.DialogRecognitionAdapter
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.Record
import com.zalsafen.aipiano.module.room.SameSkillAdapter
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogRecognitionSkillBinding
import com.zalsafen.aipiano.utils.BlurUtils
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.uikit.refresh.RefreshLayout
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.storage.Prefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * index picks the entry of tagList whose code is used as the search filter; with the default -1
 * the dialog opens on the recent tab and skill searches send an empty special value.
 */
class DialogRecognitionSkill(context: Context, private val tagList: List<PracticeRecentBean.ScoreBean.ScoreTagList>, private var index: Int = -1) :
    FullScreenBindingDialog<DialogRecognitionSkillBinding>(context) {
    /**
     * Set to true as soon as the exit animation starts.
     */
    private var closing = false
    private var blurDrawable: BitmapDrawable? = null
    /**
     * The current tab is 1 for skill search, 2 for recent practice and 3 for collections; each
     * when on it does nothing for other values, or yields -1 or 0.
     */
    private var mType = 1

    /**
     * Created lazily, so the type it is built with comes from mType at first access;
     * switchScoreData overwrites adapter.type on every tab change.
     */
    private val adapter by lazy {
        DialogRecognitionAdapter(mutableListOf(), -1, mType)
    }

    /**
     * These are one-based page counters, one per tab, raised by loadMore and reset to 1 when that
     * tab's list is rebuilt; for example, two load-mores on tab 2 leave recordPageNum at 3.
     */
    private var skillPageNum = 1
    private var recordPageNum = 1
    private var collectedPageNum = 1

    override fun getLayoutId(): Int {
        return R.layout.dialog_recognition_skill
    }

    /**
     * Each list grows by concatenation with every fetched page, so it holds all records loaded so
     * far and backs both the empty view and the selection lookups.
     */
    private var skillData: List<Record> = mutableListOf()
    private var recentlyData: List<Record> = mutableListOf()
    private var collectionData: List<Record> = mutableListOf()

    /**
     * Per-tab selection values are set from the clicked adapter position and compared against
     * record ids elsewhere; -1 means nothing is selected.
     */
    private var skillSelectIndex = -1
    private var recentlySelectIndex = -1
    private var collectionIndex = -1

    /**
     * Fades the backdrop in while sliding the content from the real screen width of the top
     * activity to 0 over 500 ms; the cast throws if the top context is not an Activity.
     */
    private fun enterAnim() {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.viewBg, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(
                binding.clContent, View.TRANSLATION_X,
                ScreenUtil.getScreenRealSize((PianoApplication.getTopContext() as Activity)).x.toFloat(), 0f
            )
        )
        animatorSet.duration = 500
        animatorSet.start()
    }

    // When selected, the id of the chosen score is posted so the caller can switch to it
    private fun exitAnim(selected: Boolean = false) {
        val animatorSet = AnimatorSet()
        closing = true
        animatorSet.addListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                // dismiss runs before the post, and first throws NoSuchElementException if no
                // record in the current tab has an id equal to the stored selection value.
                dismiss()
                if (selected) {
                    LiveDataBus.with("RefreshSwitchScore").postValue(
                        when (mType) {
                            1 -> skillData.first { it.id == skillSelectIndex }.id
                            2 -> recentlyData.first { it.id == recentlySelectIndex }.id
                            3 -> collectionData.first { it.id == collectionIndex }.id
                            else -> -1
                        })
                }
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        // Slides the content out by its own measured width while the backdrop fades, taking the
        // same 500 ms as enterAnim.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.viewBg, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(
                binding.clContent, View.TRANSLATION_X,
                0f, binding.clContent.width.toFloat()
            )
        )
        animatorSet.duration = 500
        animatorSet.start()

    }

    /**
     * Requests one page of 20 collected scores, sending pageNum in its string form. With change
     * false the page is only appended to collectionData, and the visible grid and empty view are
     * left untouched.
     */
    fun getCollection(page: Int, change: Boolean = true) {
        val map = hashMapOf<String, Any>()
        map["pageNum"] = "${page}"
        map["pageSize"] = 20
        val instance = NetUtil.getInstance()
        instance.addParams(map)
        instance.post(
            "https://api.pianoapp.example/app/practice/collections", object :
                NetCallback<String>() {
                override fun onSuccess(data: String, code: Long) {
                    // Load-more is finished before parsing, so the footer is closed even if the
                    // response cannot be parsed.
                    binding.refreshView.finishLoadMore()
                    val result: CollectionBean = Gson().fromJson(data, CollectionBean::class.java)
                    collectionData = collectionData + result.records
                    if (change) {
                        adapter.addData(result.records)
                        showEmptyView(collectionData)
                    }
                }
            }
        )
    }

    fun getPracticeRecord(page: Int) {
        val map = hashMapOf<String, Any>()
        map["pageNum"] = page
        map["pageSize"] = 20
        val instance = NetUtil.getInstance()
        instance.addParams(map)
        instance.post(
            "https://api.pianoapp.example/app/practice/scores", object :
                NetCallback<String>() {
                override fun onSuccess(data: String, code: Long) {
                    binding.refreshView.finishLoadMore()
                    val result: CollectionBean = Gson().fromJson(data, CollectionBean::class.java)
                    recentlyData = recentlyData + result.records
                    // The page is always stored, but it is shown only if the recent tab is still
                    // active when the response arrives, so switching tabs mid-request does not mix
                    // lists.
                    if (mType == 2) {
                        adapter.addData(result.records)
                        showEmptyView(recentlyData)
                    }
                }
            }
        )

    }

    /**
     * Filters only by special, which is the tag code or an empty string; every other filter is
     * sent blank.
     */
    fun getSearchResult(special: String, page: Int) {
        val map = hashMapOf<String, Any>()
        map["period"] = ""
        map["grades"] = arrayOf<String>()
        map["classification"] = ""
        map["special"] = special
        map["author"] = ""
        map["pageNum"] = page
        map["pageSize"] = 20
        val instance = NetUtil.getInstance()
        instance.addParams(map)
        instance.post(
            "https://api.pianoapp.example/app/score/searchScore", object :
                NetCallback<String>() {
                override fun onSuccess(data: String?, code: Long) {
                    binding.refreshView.finishLoadMore()
                    val result: CollectionBean = Gson().fromJson(data, CollectionBean::class.java)
                    skillData = skillData + result.records
                    if (mType == 1) {
                        adapter.addData(result.records)
                        showEmptyView(skillData)
                    }
                }
            }
        )
    }

    /**
     * Takes the whole accumulated list, so the empty view appears only when the tab has no records
     * at all, not when a later page comes back empty.
     */
    private fun showEmptyView(listData: List<Record>) {
        if (listData.isEmpty()) {
            binding.llEmpty.visibility = View.VISIBLE
        } else{
            binding.llEmpty.visibility = View.GONE
        }
    }

    /**
     * A successful purchase stores user status 1 and removes the blur cover, and this dialog stays
     * open so the user can still confirm a score.
     */
    private fun showVipProduct() {
        val dialog = DialogVipProduct(context, object : OnBuyVipListener() {
            override fun onBuySuccess() {
                AuthPreferences.saveUserStatus(1)
                binding.blurView.visibility = View.GONE
            }
        })
        dialog.show()
    }

    /**
     * Only swaps data and the visibility of flSwitch and the VIP cover; callers set the menu icons
     * themselves.
     */
    private fun switchScoreData(tag: Int) {
        mType = tag
        binding.llEmpty.visibility = View.GONE
        adapter.type = mType
        when (tag) {
            1 -> {
                adapter.resetData(skillData, skillSelectIndex)
                // Fetching only when the list is empty means returning to a tab reuses what was
                // loaded; for example, tab 1 holding 40 records makes no request.
                if (skillData.isEmpty()) {
                    getSearchResult(if (index < 0) "" else tagList[index].code, skillPageNum)
                }
                // The confirm button stays visible only if this tab's list has a record whose id
                // equals the stored selection.
                binding.flSwitch.visibility = if (skillData.count { it.id == skillSelectIndex } > 0) View.VISIBLE else View.GONE
                // Non-VIP users see skill results under a blur cover. The blurred image is a
                // single snapshot of refreshView taken 200 ms later and cached in blurDrawable, so
                // later visits reuse the same picture.
                if (!AuthPreferences.isVip()) {
                    binding.blurView.visibility = View.VISIBLE
                    if (blurDrawable == null) {
                        binding.refreshView.postDelayed(
                            {
                                blurDrawable = BitmapDrawable(
                                    resources,
                                    BlurUtils.transform(BlurUtils.viewToBitmap(binding.refreshView), 15)
                                )
                                binding.blurView.background = blurDrawable
                            },
                            200
                        )
                    }
                } else {
                    binding.blurView.visibility = View.GONE
                }
            }
            2 -> {
                // The recent and collection tabs are never covered.
                binding.blurView.visibility = View.GONE
                adapter.resetData(recentlyData, recentlySelectIndex)
                if (recentlyData.isEmpty()) {
                    getPracticeRecord(recordPageNum)
                }
                binding.flSwitch.visibility = if (recentlyData.count { it.id == recentlySelectIndex } > 0) View.VISIBLE else View.GONE
            }
            3 -> {
                binding.blurView.visibility = View.GONE
                adapter.resetData(collectionData, collectionIndex)
                if (collectionData.isEmpty()) {
                    getCollection(collectedPageNum)
                }
                binding.flSwitch.visibility = if (collectionData.count { it.id == collectionIndex } > 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun viewClick() {
        binding.ivSkillClose.click {
            exitAnim()
        }

        binding.ivSkillMenu.click {
            binding.clAllSkillTag.visibility = View.VISIBLE
            binding.ivSkillBook.visibility = View.VISIBLE
            binding.ivSkillMenu.setImageResource(R.mipmap.dialog_recognition_skill_skill_select)
            binding.ivRecentlyMenu.setImageResource(R.mipmap.dialog_recognition_skill_recently_normal)
            binding.ivCollectionMenu.setImageResource(R.mipmap.dialog_recognition_skill_collection_normal)
            switchScoreData(1)
        }

        binding.ivRecentlyMenu.click {
            binding.clAllSkillTag.visibility = View.GONE
            binding.ivSkillBook.visibility = View.GONE
            binding.ivSkillMenu.setImageResource(R.mipmap.dialog_recognition_skill_skill_normal)
            binding.ivRecentlyMenu.setImageResource(R.mipmap.dialog_recognition_skill_recently_select)
            binding.ivCollectionMenu.setImageResource(R.mipmap.dialog_recognition_skill_collection_normal)
            switchScoreData(2)
        }

        binding.ivCollectionMenu.click {
            binding.clAllSkillTag.visibility = View.GONE
            binding.ivSkillBook.visibility = View.GONE
            binding.ivSkillMenu.setImageResource(R.mipmap.dialog_recognition_skill_skill_normal)
            binding.ivRecentlyMenu.setImageResource(R.mipmap.dialog_recognition_skill_recently_normal)
            binding.ivCollectionMenu.setImageResource(R.mipmap.dialog_recognition_skill_collection_select)
            switchScoreData(3)
        }

        // free is read from the selected record, and only a value of 1 lets a non-VIP user
        // confirm; any other value opens the VIP offer. The lookup throws if no record matches the
        // selection.
        binding.flSwitch.click {
            if (!AuthPreferences.isVip()) {
                val free = when (mType) {
                    1 -> { skillData.first { it.id == skillSelectIndex }.free }
                    2 -> { recentlyData.first { it.id == recentlySelectIndex }.free }
                    3 -> { collectionData.first { it.id == collectionIndex }.free }
                    else -> {0}
                }
                if (free == 1) {
                    exitAnim(true)
                } else {
                    showVipProduct()
                }
            } else {
                exitAnim(true)
            }

        }

        // Toggles collected on the first matching record in the skill and recent lists. It then
        // discards collectionData and quietly reloads page 1, so the next switchScoreData(3) shows
        // current data without redrawing the current grid.
        adapter.setCollectedCallback {
            for (skillItem in skillData) {
                if (skillItem.id == it.id) {
                    skillItem.collected = !skillItem.collected
                    break
                }
            }

            for (recordItem in recentlyData) {
                if (recordItem.id == it.id) {
                    recordItem.collected = !recordItem.collected
                    break
                }
            }
            collectedPageNum = 1
            collectionData = mutableListOf()
            getCollection(collectedPageNum, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key cannot dismiss the dialog; closing goes through exitAnim.
        this.setCancelable(false)
        enterAnim()
        binding.rvScores.layoutManager = GridLayoutManager(context, 2)
        val spacingPixel = context.resources.getDimensionPixelSize(R.dimen.qb_px_8)
        binding.rvScores.addItemDecoration(GridSpaceItemDecoration(2, spacingPixel, spacingPixel))
        binding.rvScores.adapter = adapter
        // Stores the clicked adapter position as the current tab's selection and shows the confirm
        // button.
        adapter.setItemClickListener { _, _, position, _ ->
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
        binding.rvSkill.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Picking a different tag clears the skill list, page and selection, searches the new
        // tag's code from page 1 and posts the new index on RefreshSkillTabItem. Tapping the
        // current tag does nothing.
        binding.rvSkill.adapter = SameSkillAdapter(tagList, index).apply {
            setItemClickListener { _, _, position, _ ->
                if (position != index) {
                    index = position
                    skillData = mutableListOf()
                    skillPageNum = 1
                    skillSelectIndex = -1
                    binding.flSwitch.visibility = View.GONE
                    adapter.resetData(skillData, skillSelectIndex)
                    getSearchResult(tagList[index].code, skillPageNum)
                    LiveDataBus.with("RefreshSkillTabItem").postValue(
                        index)
                }
            }
        }
        viewClick()
        binding.refreshView.canRefresh = true
        binding.refreshView.canLoadMore = true
        binding.refreshView.setRefreshListener(object : RefreshLayout.RefreshListener {
            // Each tab advances only its own counter, leaving the other tabs' pages alone.
            override fun loadMore() {
                when (mType) {
                    1 -> {
                        skillPageNum += 1
                        getSearchResult(if(index < 0) "" else tagList[index].code, skillPageNum)
                    }
                    2 -> {
                        recordPageNum += 1
                        getPracticeRecord(recordPageNum)
                    }
                    3 -> {
                        collectedPageNum += 1
                        getCollection(collectedPageNum)
                    }
                }
            }

            // Refresh reloads nothing; it only ends the refresh indicator after one second.
            override fun refresh() {
                MainScope().launch(Dispatchers.Main) {
                    delay(1000)
                    binding.refreshView.finishRefresh()
                }
            }

        })

        // With index -1 the dialog opens on the recent tab with its menu icons preset; any other
        // index opens the skill tab.
        if (index == -1) {
            mType = 2
            binding.clAllSkillTag.visibility = View.GONE
            binding.ivSkillBook.visibility = View.GONE
            binding.ivSkillMenu.setImageResource(R.mipmap.dialog_recognition_skill_skill_normal)
            binding.ivRecentlyMenu.setImageResource(R.mipmap.dialog_recognition_skill_recently_select)
            binding.ivCollectionMenu.setImageResource(R.mipmap.dialog_recognition_skill_collection_normal)
        } else {
            mType = 1
        }
        // Swallow clicks so the blurred content underneath can't be used
        binding.blurView.setOnClickListener {

        }
        // The cover's second child opens the VIP purchase dialog.
        binding.blurView.getChildAt(1).setOnClickListener {
            showVipProduct()
        }
        // Runs after all listeners are set and loads the first tab's data.
        switchScoreData(mType)
        // A non-zero LANGUAGE_SYSTEM preference swaps the lock tip and lock button images.
        if (Prefs.getInt("LANGUAGE_SYSTEM", 0) != 0) {
            binding.ivLockTip.setImageResource(R.mipmap.dialog_recognition_skill_lock_tip)
            binding.ivLockBtn.setImageResource(R.mipmap.dialog_recognition_skill_lock_btn)
        }
    }

}
