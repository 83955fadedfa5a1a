/*
 * Shows a full-screen task center with two tabs, daily and achievement, both filled from one
 * task-list response that is fetched when the dialog is created. The response is stored in
 * taskBean, and switchMenu redraws the selected tab from it: tab backgrounds, the visible panel,
 * the list contents and the unclaimed-reward marks. Tapping a task whose status is 0, or an
 * activity node, posts a claim request. When the claim returns rewards, a reward dialog opens and
 * the list is fetched again, so the current tab redraws with the new statuses. The activity nodes
 * run breathing animations from creation until dismiss cancels them.
 */
package com.zalsafen.aipiano.landscape.dialog.task

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.AdapterView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.zalsafen.aipiano.landscape.challenge.ChallengeGameActivity
import com.zalsafen.aipiano.landscape.fruit.FruitMallActivity
import com.zalsafen.aipiano.landscape.pk.LandPKSearchActivity
import com.zalsafen.aipiano.landscape.study.StudyPianoActivity
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.hanon.HaNonFruitHomeActivity
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogTaskCenterBinding
import com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.reflect.Type

/**
 * achievementUrl is handed to RankingActivity when the achievement shortcut is tapped. onDismiss
 * runs on every dismiss, whether it comes from the close button or from a task jump.
 */
class TaskCenterDialog(
    context: Context,
    private var achievementUrl: String?,
    val onDismiss: () -> Unit
): FullScreenBindingDialog<DialogTaskCenterBinding>(context, R.style.room_guide_dialog){

    /**
     * Selected tab. The click handlers and the list callback read it to choose which tab
     * switchMenu draws, so a response that arrives while the achievement tab is open redraws that
     * tab.
     */
    private var type = TaskType.Everyday
    /**
     * Stays null until the first list response is parsed. Until then, every renderer that uses it
     * with let does nothing, and switchMenu shows empty lists.
     */
    private var taskBean: DeerTaskBean? = null
    private val adapter by lazy { TaskAdapter(arrayListOf()) }
    private val gson by lazy { GsonFactory.getSingletonGson() }

    /**
     * Holds the breathing animations started in setDefaultActiveProgress so that dismiss can
     * cancel them. They repeat forever and would otherwise keep running.
     */
    private val animators = arrayListOf<AnimatorSet>()
    /**
     * Read once when the dialog is constructed, so a language change takes effect only in a new
     * dialog.
     */
    private val languageType = Prefs.getInt("LANGUAGE_SYSTEM", 0)

    override fun getLayoutId(): Int {
        return R.layout.dialog_task_center
    }

    /**
     * onDismiss is called before the animations are cancelled and before the window closes.
     */
    override fun dismiss() {
        onDismiss()
        animators.forEach {
            it.cancel()
        }
        animators.clear()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside touches do not close the dialog. It closes only through the close
        // button or after a task jump.
        setCancelable(false)
        binding.rvTasks.layoutManager = LinearLayoutManager(binding.rvTasks.context, RecyclerView.VERTICAL, false)
        binding.rvTasks.adapter = adapter

        adapter.setItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = adapter.getItemData(position)
            // Status 0 means a reward can be claimed, so the claim is posted. Status -1 opens the
            // task's target. Items with any other status do nothing when tapped.
            if(item.status == 0) {
                claimRewards(item.taskId)
            } else if(item.status == -1) {
                // A jump needs both jumpType and jumpUrl. If either is empty, an error toast is
                // shown and the dialog stays open.
                if(!TextUtils.isEmpty(item.jumpType) && !TextUtils.isEmpty(item.jumpUrl)) {
                    LogUtil.e(tag2, "即将跳转：type=${item.jumpType} url=${item.jumpUrl}")
                    // When jumpType is "1", jumpUrl is matched against the TaskJumpType modes to
                    // pick a screen, and a value that matches no mode opens nothing. When jumpType
                    // is "0", jumpUrl is passed to RankingActivity as is.
                    if(item.jumpType == "1") {
                        when {
                            item.jumpUrl == TaskJumpType.Stage.mode -> {
                                ChallengeGameActivity.start(context)
                            }
                            item.jumpUrl == TaskJumpType.HaNon.mode -> {
                                HaNonFruitHomeActivity.start(context)
                            }
                            item.jumpUrl == TaskJumpType.Scores.mode -> {
                                StudyPianoActivity.start(context)
                            }
                            item.jumpUrl == TaskJumpType.PK.mode -> {
                                LandPKSearchActivity.start(context)
                            }
                            item.jumpUrl == TaskJumpType.Fruit.mode -> {
                                FruitMallActivity.start(context)
                            }
                        }
                    } else if(item.jumpType == "0") {
                        RankingActivity.start(context, item.jumpUrl)
                    }
                    // Runs after any jump attempt with both fields set, including an unknown
                    // jumpType or an unmatched mode, so the dialog closes even when no screen
                    // opened.
                    dismiss()
                } else {
                    KplToast.postError("无跳转目标")
                }
            }
        })
        // Order matters: the layout listener is registered first, then clicks are wired, then
        // placeholder nodes and animations are set. The fetch comes last, so its callback finds
        // the nodes already built.
        setLayoutPosition()
        setClickEvent()
        setDefaultActiveProgress()
        getTaskList()
        // Focus moves to the task list after a 100 ms delay rather than straight away in onCreate.
        MainScope().launch {
            delay(100)
            binding.rvTasks.requestFocus()
        }
    }

    /**
     * 请求任务数据
     */
    private fun getTaskList() {
        val netUtil = NetUtil.getInstance()
        // The NetUtil instance is shared, so an empty parameter map is set before each request.
        // This keeps earlier parameters out of this call.
        netUtil.addParams(HashMap<String, Any>())
        netUtil.get("https://api.company.example/app/deer/task/list", object: NetCallback<String>() {
            // Only success is handled. If the request fails, the dialog keeps its placeholder
            // nodes and an empty list.
            override fun onSuccess(t: String?, time: Long) {
                taskBean = gson.fromJson(t, DeerTaskBean::class.java)
                if(type == TaskType.Everyday) {
                    // Each tab's unclaimed mark shows only when its flag in the response equals
                    // exactly 1.
                    switchMenu(taskBean?.dailyNew == 1, taskBean?.achieveNew == 1)
                } else {
                    switchMenu(taskBean?.dailyNew == 1, taskBean?.achieveNew == 1)
                }
            }
        })
    }

    private fun setLayoutPosition() {
        // 动态设置界面的位置
        binding.clContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.clContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val view = intArrayOf(0, 0)
                binding.clContent.getLocationOnScreen(view)
                // Both tab menus are aligned just above the content's top edge: the content's
                // screen y minus qb_px_5.
                val top = view[1] - getDimens(R.dimen.qb_px_5)
                val menuLayoutParams = binding.flEverydayMenu.layoutParams as ConstraintLayout.LayoutParams
                menuLayoutParams.topMargin = top
                binding.flEverydayMenu.layoutParams = menuLayoutParams

                val achievementParams = binding.flAchievementMenu.layoutParams as ConstraintLayout.LayoutParams
                achievementParams.topMargin = top
                binding.flAchievementMenu.layoutParams = achievementParams

                //center 右边的x    pad宽-x-18dp
                val rightMenuMargin = window!!.decorView.width - (view[0] + binding.clContent.width + getDimens(R.dimen.qb_px_18))
                val closeLayoutParams = binding.ivClose.layoutParams as ConstraintLayout.LayoutParams
                closeLayoutParams.marginEnd = rightMenuMargin
                binding.ivClose.layoutParams = closeLayoutParams
            }
        })
    }

    private fun setClickEvent() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // Tapping the tab that is already selected does nothing, so no redraw or scroll reset
        // happens. Both tabs redraw from the cached taskBean and send no new request.
        binding.flEverydayMenu.setOnClickListener {
            if(type != TaskType.Everyday) {
                type = TaskType.Everyday
                switchMenu(taskBean?.dailyNew == 1, taskBean?.achieveNew == 1)
            }
        }

        binding.flAchievementMenu.setOnClickListener {
            if(type != TaskType.Achievement) {
                type = TaskType.Achievement
                switchMenu(taskBean?.dailyNew == 1, taskBean?.achieveNew == 1)
            }
        }

        // Node views 100 to 500 map to activeTask indices 0 to 4. The start node incActive0 has no
        // click handler.
        binding.incActive100.root.click { progressClick(0) }
        binding.incActive200.root.click { progressClick(1) }
        binding.incActive300.root.click { progressClick(2) }
        binding.incActive400.root.click { progressClick(3) }
        binding.incActive500.root.click { progressClick(4) }

        binding.ivGoAchievement.click {
            RankingActivity.start(context, achievementUrl)
        }
    }

    /**
     * 切换任务类型
     *
     * @param showEveryCross 是否显示每日任务未领取提示
     * @param showAchieveCross 是否显示成就任务未领取提示
     */
    private fun switchMenu(showEveryCross: Boolean, showAchieveCross: Boolean) {
        // The list sits lower on the daily tab (qb_px_108) than on the achievement tab (qb_px_86),
        // which leaves room for the activity bar.
        var rvMarginTop: Int = getDimens(R.dimen.qb_px_108)
        // The adapter gets the type before resetData, so the new rows are bound for the selected
        // tab.
        adapter.setType(type)
        if(type == TaskType.Everyday) {
            if(languageType == 0) {
                binding.flEverydayMenu.setBackgroundResource(R.mipmap.task_center_everyday_select)
                binding.flAchievementMenu.setBackgroundResource(R.mipmap.task_center_achievement_normal)
                binding.flEverydayRoot.setBackgroundResource(R.mipmap.task_center_everyday_active_bg)
            } else {
                binding.flEverydayMenu.setBackgroundResource(R.mipmap.task_center_everyday_select)
                binding.flAchievementMenu.setBackgroundResource(R.mipmap.task_center_achievement_normal)
                binding.flEverydayRoot.setBackgroundResource(R.mipmap.task_center_everyday_active_bg)
            }

            binding.flEverydayRoot.visibility = View.VISIBLE
            binding.flAchievementRoot.visibility = View.GONE
            binding.ivTypeTitle.setImageResource((R.mipmap.task_center_everyday_title))
            setActiveProgress()
            adapter.resetData(taskBean?.dailyTask ?: arrayListOf())
        } else {
            rvMarginTop = getDimens(R.dimen.qb_px_86)

            if(languageType == 0) {
                binding.flEverydayMenu.setBackgroundResource(R.mipmap.task_center_everyday_normal)
                binding.flAchievementMenu.setBackgroundResource(R.mipmap.task_center_achievement_select)
            } else {
                binding.flEverydayMenu.setBackgroundResource(R.mipmap.task_center_everyday_normal)
                binding.flAchievementMenu.setBackgroundResource(R.mipmap.task_center_achievement_select)
            }

            binding.flEverydayRoot.visibility = View.GONE
            binding.flAchievementRoot.visibility = View.VISIBLE
            binding.ivTypeTitle.setImageResource((R.mipmap.task_center_achievement_title))
            setRecentAchievement()
            adapter.resetData(taskBean?.achievementTask ?: arrayListOf())
        }
        // Scrolls back to the top, so a tab switch or a refresh after a claim never keeps the old
        // scroll offset.
        binding.rvTasks.scrollToPosition(0)
        val rvLayoutParams = binding.flListContent.layoutParams as ConstraintLayout.LayoutParams
        rvLayoutParams.topMargin = rvMarginTop
        binding.flListContent.layoutParams = rvLayoutParams

        val everyLayoutParams = binding.ivEverydayUnReceiveTip.layoutParams as FrameLayout.LayoutParams
        // The selected tab's mark has no top offset and the other tab's mark is pushed down by
        // qb_px_9, which follows the shift between the selected and normal backgrounds.
        everyLayoutParams.topMargin = if(type == TaskType.Everyday) 0 else getDimens(R.dimen.qb_px_9)
        binding.ivEverydayUnReceiveTip.layoutParams = everyLayoutParams
        val achievementLayoutParams = binding.ivAchievementUnReceiveTip.layoutParams as FrameLayout.LayoutParams
        achievementLayoutParams.topMargin = if(type == TaskType.Achievement) 0 else getDimens(R.dimen.qb_px_9)
        binding.ivAchievementUnReceiveTip.layoutParams = achievementLayoutParams

        // INVISIBLE rather than GONE, so hiding a mark does not change the size of the tab frame.
        binding.ivEverydayUnReceiveTip.visibility = if(showEveryCross) View.VISIBLE else View.INVISIBLE
        binding.ivAchievementUnReceiveTip.visibility = if(showAchieveCross) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 任务进度节点点击
     */
    private fun progressClick(position: Int) {
        // Claims by the node's index in activeTask whatever that node's status is. Before the
        // first response taskBean is null and the tap does nothing.
        taskBean?.let {
            claimRewards(it.activeTask[position].taskId)
        }
    }

    /**
     * 领取奖励
     */
    private fun claimRewards(taskId: Int) {
        val netUtil = NetUtil.getInstance()
        netUtil.addParams(HashMap<String, Any>())
        netUtil.post("https://api.company.example/app/deer/task/receive/$taskId", object : NetCallback<String>() {
            override fun onSuccess(t: String?, time: Long) {
                // A TypeToken keeps the ArrayList<Reward> element type so that Gson can parse a
                // generic list.
                val type: Type = object : TypeToken<ArrayList<Reward>>() {}.type
                val rewards: ArrayList<Reward>? = gson.fromJson(t, type)
                // A null or empty reward list is only logged. No dialog is shown and the list is
                // not refreshed.
                if (rewards.isNullOrEmpty()) {
                    LogUtil.e(tag2, "领取奖励为空。。。taskId=$taskId")
                    return
                }
                TaskRewardDialog(context, rewards).show()
                // Fetching again redraws the current tab through switchMenu, so claimed items and
                // nodes show their new status.
                getTaskList()
            }
        })
    }

    /**
     * 设置左侧成就数据
     */
    fun setRecentAchievement() {
        taskBean?.let {
            // Only the first five recent achievements are shown, one per medal slot, and any extra
            // entries are ignored. With fewer than five, the remaining slots keep whatever image
            // they already had.
            it.recentAchievement.forEachIndexed { index, recent ->
                when(index) {
                    0 -> KplImageLoader.getInstance().load(recent.icon).into(binding.ivMedal1)
                    1 -> KplImageLoader.getInstance().load(recent.icon).into(binding.ivMedal2)
                    2 -> KplImageLoader.getInstance().load(recent.icon).into(binding.ivMedal3)
                    3 -> KplImageLoader.getInstance().load(recent.icon).into(binding.ivMedal4)
                    4 -> KplImageLoader.getInstance().load(recent.icon).into(binding.ivMedal5)
                }
            }
        }
    }

    /**
     * 设置活跃度级别位置
     */
    private fun setActiveProgress() {
        taskBean?.let {
            it.activeTask.forEachIndexed { index, item ->
                val iconId = when(item.status) {
                    0 -> R.mipmap.task_center_finish_icon
                    1 -> R.mipmap.task_center_receive_icon
                    else -> R.mipmap.task_center_unfinish_icon
                }
                val iconBg = if(iconId == R.mipmap.task_center_finish_icon) R.mipmap.task_center_finish_icon_bg else -1
                when(index) {
                    0 -> setTaskNodeImage(binding.incActive100, iconId, R.mipmap.task_center_num_one_hundred, iconBg)
                    1 -> setTaskNodeImage(binding.incActive200, iconId, R.mipmap.task_center_num_two_hundred, iconBg)
                    2 -> setTaskNodeImage(binding.incActive300, iconId, R.mipmap.task_center_num_three_hundred, iconBg)
                    3 -> setTaskNodeImage(binding.incActive400, iconId, R.mipmap.task_center_num_four_hundred, iconBg)
                    4 -> setTaskNodeImage(binding.incActive500, iconId, R.mipmap.task_center_num_five_hundred, iconBg)
                }
            }

            // Bar width grows in proportion to totalActive, with 500 as full. For example, a 1000
            // px clip and totalActive 250 give 1000*0.5=500 px. A value above 500 gives a bar
            // wider than the clip.
            val totalWidth = binding.flLevelClip.width * (it.totalActive / 500f)
            val progressLayoutParams = binding.viewProgress.layoutParams
            progressLayoutParams.width = totalWidth.toInt()
            binding.viewProgress.layoutParams = progressLayoutParams
        }
    }

    /**
     * 设置活跃度级别图标
     *
     * @param taskNodeBinding 节点控件封装类
     * @param iconId 图标Id
     * @param numId 数字Id
     * @param iconBg 图标背景Id
     */
    private fun setTaskNodeImage(taskNodeBinding: WeigetTaskCenterActivePointBinding, iconId: Int, numId: Int, iconBg: Int = -1) {
        taskNodeBinding.ivIcon.setImageResource(iconId)
        taskNodeBinding.viewIconBg.alpha = if(iconBg == -1) 0f else 1f
        taskNodeBinding.ivNum.setImageResource(numId)
    }

    /**
     * 设置呼吸动画
     *
     * @param view 动画执行view
     */
    private fun breathAnim(view: View) : AnimatorSet {
        val animX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f)
        val animY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f)
        val animatorSet = AnimatorSet().apply {
            playTogether(animX, animY)
            interpolator = LinearInterpolator()
            duration = 500
            animX.repeatMode = ObjectAnimator.REVERSE
            animY.repeatMode = ObjectAnimator.REVERSE
            animX.repeatCount = ObjectAnimator.INFINITE
            animY.repeatCount = ObjectAnimator.INFINITE
            // The animation starts as soon as it is built and never ends by itself, so the caller
            // must keep the returned set and cancel it.
            start()
        }
        return animatorSet
    }

    /**
     * 设置默认活跃度级别位置和动画
     */
    private fun setDefaultActiveProgress() {
        setTaskNodeImage(binding.incActive0, R.mipmap.task_center_start_point_icon, R.mipmap.task_center_num_zero)
        setTaskNodeImage(binding.incActive100, R.mipmap.task_center_unfinish_icon, R.mipmap.task_center_num_one_hundred)
        setTaskNodeImage(binding.incActive200, R.mipmap.task_center_unfinish_icon, R.mipmap.task_center_num_two_hundred)
        setTaskNodeImage(binding.incActive300, R.mipmap.task_center_unfinish_icon, R.mipmap.task_center_num_three_hundred)
        setTaskNodeImage(binding.incActive400, R.mipmap.task_center_unfinish_icon, R.mipmap.task_center_num_four_hundred)
        setTaskNodeImage(binding.incActive500, R.mipmap.task_center_unfinish_icon, R.mipmap.task_center_num_five_hundred)

        animators.add(breathAnim(binding.incActive100.viewIconBg))
        animators.add(breathAnim(binding.incActive200.viewIconBg))
        animators.add(breathAnim(binding.incActive300.viewIconBg))
        animators.add(breathAnim(binding.incActive400.viewIconBg))
        animators.add(breathAnim(binding.incActive500.viewIconBg))
    }
}
