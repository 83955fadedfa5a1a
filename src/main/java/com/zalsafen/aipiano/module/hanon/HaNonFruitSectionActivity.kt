/*
 * Shows the Hanon sections of one chapter in a horizontal list, and lets the user unlock sections
 * or buy VIP from that list. The companion start method packs the chapter id, title, child levels,
 * index and rules into intent extras. onCreate hands the whole extras bundle to the view model,
 * parses the rules and builds up to three level tabs. Section data arrives later through the bus
 * key "RefreshHaNonChapterSection". A section tap on "ReportingSectionClick" reports the tap,
 * marks the page for reload in onStart and opens the play screen. Unlocking goes from the adapter
 * callback to a dialog, then a local fruit check, then a POST, then either a reload or the failure
 * dialog.
 */
package com.zalsafen.aipiano.module.hanon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct
import com.zalsafen.aipiano.landscape.dialog.OnBuyVipListener
import com.zalsafen.aipiano.landscape.utils.GotoRoomHelper
import com.zalsafen.aipiano.module.dialog.DialogUnlockScore
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.module.hanon.adapter.HaNonSectionListAdapter
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterSectionBean
import com.zalsafen.aipiano.module.hanon.vm.HaNonSectionViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityHanonFruitSectionBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import okhttp3.Call

class HaNonFruitSectionActivity : BaseActivityKt<ActivityHanonFruitSectionBinding>() {

    /**
     * 练习规则列表，从启动参数中解析，传递给弹奏页面
     */
    private var ruleList: List<HaNonChapterBean.Rule>? = null

    private val vm: HaNonSectionViewModel by viewModels()
    /**
     * Starts with an empty bean; real content replaces it only through resetData when the bus
     * delivers data.
     */
    private val adapter: HaNonSectionListAdapter by lazy {
        HaNonSectionListAdapter(HaNonChapterSectionBean())
    }

    /**
     * Set when a section is tapped, so that returning from the play page reloads the sections once
     * in onStart.
     */
    private var refreshPage = false

    companion object {

        /**
         * 启动哈农课程节点页面
         */
        fun start(
            context: Context,
            id: Int,
            title: String,
            hasChildren: Boolean,
            children: List<HaNonChapterBean.Child>?,
            index: Int,
            ruleList: List<HaNonChapterBean.Rule>?
        ) {
            val intent = Intent(context, HaNonFruitSectionActivity::class.java)
            // These keys must match the reads in onCreate and setupLevelTabs, and
            // vm.initialization receives the full bundle. Gson turns a null list into the string
            // "null".
            intent.putExtra("id", id)
            intent.putExtra("title", title)
            intent.putExtra("hasChildren", hasChildren)
            intent.putExtra("children", Gson().toJson(children))
            intent.putExtra("index", index)
            intent.putExtra("ruleList", Gson().toJson(ruleList))
            context.startActivity(intent)
        }
    }

    override fun isFullScreen() = true

    override fun needTouchEffect() = true

    /**
     * 处理解锁确认逻辑
     */
    private fun handleUnlockConfirm(unlockCost: Int, sectionId: Int) {
        // A missing or non-numeric fruit count counts as 0, so with a count of "12" and a cost of
        // 15 the failure dialog opens without any network call.
        val fruitCount = vm.fruitCount.get()?.toIntOrNull() ?: 0
        if (fruitCount < unlockCost) {
            showUnlockFailedDialog()
            return
        }
        requestUnlockSection(sectionId)
    }

    /**
     * 解锁哈农章节
     */
    private fun requestUnlockSection(sectionId: Int) {
        // The loading dialog must be hidden in each of the three callbacks below, or it stays on
        // screen.
        KplLoadingDialog.showHNormal(this)
        NetUtil.getInstance().post(
            "https://api.piano-app.example/app/skill/practice/unlock/${sectionId}",
            null,
            object : NetCallback<String>() {
                override fun onSuccess(data: String?, requestTime: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    // Refreshes the config and reloads the sections with the same extras, so the
                    // unlocked state shows up in the list.
                    vm.getDeerHomeConfig()
                    vm.initialization(this@HaNonFruitSectionActivity, intent.extras)
                    KplToast.postInfo(getString(R.string.unlock_success_toast))
                }

                override fun onError(error: String?) {
                    KplLoadingDialog.hideLoadingDialog()
                    // Shows the server's message if there is one, otherwise the local text, and
                    // then also opens the failure dialog.
                    val errorMessage = error ?: getString(R.string.unlock_failed_toast)
                    KplToast.postError(errorMessage)
                    showUnlockFailedDialog()
                }

                override fun onFailure(call: Call?, e: Exception?) {
                    KplLoadingDialog.hideLoadingDialog()
                    showUnlockFailedDialog()
                }
            }
        )
    }

    /**
     * 初始化级别tab切换
     */
    private fun setupLevelTabs() {
        // Tabs appear only when hasChildren is true and the JSON is non-empty. If the JSON is the
        // string "null", the parse yields null and the layout's own visibility is kept.
        val hasChildren = intent.getBooleanExtra("hasChildren", false)
        val childrenJson = intent.getStringExtra("children")

        if (hasChildren && !childrenJson.isNullOrEmpty()) {
            val gson = Gson()
            val children = gson.fromJson(
                childrenJson,
                Array<HaNonChapterBean.Child>::class.java
            )

            if (!children.isNullOrEmpty()) {
                binding.llLevelTabs.visibility = View.VISIBLE

                // 设置一级tab
                if (children.isNotEmpty()) {
                    val level1 = binding.tvLevel1
                    level1.text = children[0].name
                    level1.visibility = View.VISIBLE
                    level1.click {
                        updateLevelSelection(0)
                        vm.switchLevel(0)
                    }
                }

                // 设置二级tab
                if (children.size > 1) {
                    // Only the first three children get tabs; any further children are ignored.
                    // Each tap restyles the tabs and then passes the same index to vm.switchLevel.
                    val level2 = binding.tvLevel2
                    level2.text = children[1].name
                    level2.visibility = View.VISIBLE
                    level2.click {
                        updateLevelSelection(1)
                        vm.switchLevel(1)
                    }
                }

                // 设置三级tab
                if (children.size > 2) {
                    val level3 = binding.tvLevel3
                    level3.text = children[2].name
                    level3.visibility = View.VISIBLE
                    level3.click {
                        updateLevelSelection(2)
                        vm.switchLevel(2)
                    }
                }

                // 默认选中一级
                updateLevelSelection(0)
            }
        } else {
            binding.llLevelTabs.visibility = View.GONE
        }
    }

    /**
     * 更新级别选择状态
     */
    private fun updateLevelSelection(selectedIndex: Int) {
        // 设置所有tab样式
        binding.tvLevel1.apply {
            if (selectedIndex == 0) {
                setTextColor(android.graphics.Color.WHITE)
                setBackgroundResource(R.mipmap.btn_bg_five_finger_section_title)
            } else {
                setTextColor(android.graphics.Color.parseColor("#FF983C00"))
                background = null
            }
        }

        binding.tvLevel2.apply {
            if (selectedIndex == 1) {
                setTextColor(android.graphics.Color.WHITE)
                setBackgroundResource(R.mipmap.btn_bg_five_finger_section_title)
            } else {
                setTextColor(android.graphics.Color.parseColor("#FF983C00"))
                background = null
            }
        }

        binding.tvLevel3.apply {
            if (selectedIndex == 2) {
                setTextColor(android.graphics.Color.WHITE)
                setBackgroundResource(R.mipmap.btn_bg_five_finger_section_title)
            } else {
                setTextColor(android.graphics.Color.parseColor("#FF983C00"))
                background = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding needs the view model before initialization, because initialization may fill
        // fields the layout is bound to.
        setBindingContentView(R.layout.activity_hanon_fruit_section)
        binding.vm = vm
        vm.initialization(this, intent.extras)

        // Index 1 picks bg2, index 2 picks bg3, and 0 or any other value falls back to bg1. The
        // same index later decides whether the play page hides mode selection.
        val index = intent.getIntExtra("index", 0)
        adapter.setBgId(
            when (index) {
                1 -> R.drawable.hanon_section_list_item_gradient_bg2
                2 -> R.drawable.hanon_section_list_item_gradient_bg3
                else -> R.drawable.hanon_section_list_item_gradient_bg1
            }
        )
        // The adapter only reports the cost and section id; this screen owns the unlock and VIP
        // dialogs.
        adapter.setOnUnlockClickListener { unlockCost, sectionId ->
            showUnlockDialog(unlockCost, sectionId)
        }
        adapter.setOnVipClickListener {
            showVipDialog()
        }
        binding.rvHanonSectionList.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        binding.rvHanonSectionList.adapter = adapter

        // 解析传递过来的规则数据
        val rulesJson = intent.getStringExtra("ruleList")
        if (rulesJson != null) {
            try {
                // TypeToken keeps the generic List type for Gson. Malformed JSON is only logged,
                // and ruleList stays null.
                val type = object : TypeToken<List<HaNonChapterBean.Rule>?>() {}.type
                ruleList = Gson().fromJson(rulesJson, type)
            } catch (e: Exception) {
                LogUtil.e("HaNonFruitSectionActivity", "解析规则数据失败: ${e.message}")
            }
        }

        // 初始化级别tab
        setupLevelTabs()

        // Both observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        LiveDataBus.with<HaNonChapterSectionBean>("RefreshHaNonChapterSection")
            .observe(this) { t -> adapter.resetData(t) }
        LiveDataBus.with<Int>("ReportingSectionClick")
            .observe(this) { t ->
                // 上报节点点击并进入弹奏页面
                vm.reportingSectionClick(t)
                // Set before the entry check, so onStart reloads the sections even if the check
                // does not open the play page.
                refreshPage = true
                // The navigation is passed as a callback to GotoRoomHelper.checkCanEnterPlay.
                GotoRoomHelper.checkCanEnterPlay(this, fun() {
                    // Looks up the tapped id in the adapter's current data; if it is not there,
                    // the fallback start passes only the rules and the mode flag.
                    val item = adapter.data.map { it }.firstOrNull { it.id == t }
                    // index为0时隐藏模式选择
                    val index = intent.getIntExtra("index", 0)
                    // True only for index 0; index 1, 2 or any other value shows mode selection.
                    val hideSelectMode = if (index == 0) true else false
                    if (item != null) {
                        val intent = Intent(this, HaNonPluckActivity::class.java)
                        intent.putExtra("extra_section_id", item.id)
                        intent.putExtra("extra_unlock_button_status", item.unlockButtonStatus)
                        intent.putExtra("extra_unlock_cost", item.unlockCost)
                        intent.putExtra("ruleList", Gson().toJson(ruleList))
                        intent.putExtra("extra_hide_select_mode", hideSelectMode)
                        startActivity(intent)
                    } else {
                        HaNonPluckActivity.start(this, ruleList, hideSelectMode)
                    }
                })
            }
    }

    override fun onDestroy() {
        // The adapter is released before the base class tears down the activity.
        adapter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        if (refreshPage) {
            // Cleared before reloading, so each tap leads to exactly one reload.
            refreshPage = false
            vm.initialization(this, intent.extras)
        }
    }

    override fun onStop() {
        // Stops adapter work whenever the screen leaves view; onStart does not restart it.
        adapter.stop()
        super.onStop()
    }

    /**
     * 显示解锁对话框
     */
    private fun showUnlockDialog(unlockCost: Int, sectionId: Int) {
        // Step 1 with the real cost is the confirm form; confirming re-checks the fruit count
        // before any request.
        DialogUnlockScore(this, 1, unlockCost, {
            handleUnlockConfirm(unlockCost, sectionId)
        }).show()
    }

    /**
     * 显示解锁失败弹窗
     */
    private fun showUnlockFailedDialog() {
        // VIP users get step 3 and others get step 2.
        val isVip = com.lanvavel.common.config.AuthPreferences.isVip()
        val step = when {
            isVip -> 3 // VIP用户
            else -> 2   // 非VIP用户
        }

        val vipSuccessCallback = {
            KplToast.postInfo("VIP购买成功")
            vm.getDeerHomeConfig()
            vm.initialization(this, intent.extras)
        }

        // The cost is 0 here, and only non-VIP users get the purchase callback that reloads the
        // page.
        val dialog = DialogUnlockScore(this, step, 0, null,
            if (isVip) null else vipSuccessCallback
        )
        dialog.show()
    }

    private fun showVipDialog() {
        val dialogVipProduct = DialogVipProduct(this, object : OnBuyVipListener() {
            override fun onBuySuccess() {
                // 保存用户VIP状态
                com.lanvavel.common.config.AuthPreferences.saveUserStatus(1)
                KplToast.postInfo("VIP购买成功")
                vm.getDeerHomeConfig()
                vm.initialization(this@HaNonFruitSectionActivity, intent.extras)
            }
        })
        dialogVipProduct.show()
    }
}
