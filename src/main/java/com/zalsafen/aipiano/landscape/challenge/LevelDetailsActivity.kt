/*
 * Shows one challenge level: its title, level badge, stars, optional reward and a list of scores
 * to play within it. The level lives in a static field in the companion object. start() sets it
 * before launch, and onCreate restores it from saved JSON before calling super.onCreate. initData
 * records the challenge once, while onStart asks the view model for the level's scores on every
 * start. The list is filled when LiveDataBus posts "RefreshScoreListInLevel". Tapping a score
 * either checks room entry and downloads its files for VIP users, or offers the VIP purchase
 * dialog.
 */
package com.zalsafen.aipiano.landscape.challenge

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.challenge.adapter.ScoreWithinLevelAdapter
import com.zalsafen.aipiano.landscape.challenge.bean.LevelWithinScoreList
import com.zalsafen.aipiano.landscape.challenge.vm.LevelDetailsViewModel
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct
import com.zalsafen.aipiano.landscape.dialog.OnBuyVipListener
import com.zalsafen.aipiano.landscape.utils.GotoRoomHelper
import com.zalsafen.aipiano.module.adventure.bean.StoreyScoreBean
import com.zalsafen.aipiano.module.helper.AIDownloadHelper
import com.zalsafen.aipiano.module.home.bean.StoreyBeanItem
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityLevelDetailsBinding
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 关卡详情
 */
class LevelDetailsActivity : BaseActivityKt<ActivityLevelDetailsBinding>() {

    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes of
     * this activity.
     */
    private val vm: LevelDetailsViewModel by viewModels()

    /**
     * Starts empty and is filled only through resetData when the score-list bus event arrives.
     */
    val mAdapter = ScoreWithinLevelAdapter(ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because currentLevel is lateinit. After the process is
        // recreated, the static field is unset, and reading it would throw
        // UninitializedPropertyAccessException.
        savedInstanceState?.getString("currentLevel")?.let {
            currentLevel = Gson().fromJson(it, StoreyBeanItem::class.java)
        }
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_level_details)
        applyScreenMargin()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onCreate reads back, as Gson JSON of the whole level
        // object.
        outState.putString("currentLevel", Gson().toJson(currentLevel))
    }

    /**
     * Recomputes the side margins when a configuration change is delivered here, since the
     * screen's aspect ratio may have changed.
     */
    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        applyScreenMargin()
    }

    /**
     * 根据屏幕宽高比动态调整两侧边距
     */
    private fun applyScreenMargin() {
        val dm = resources.displayMetrics
        // For example, 2400x1080 gives about 2.22, which is at least RATIO_WIDE, so it is wide.
        // 1920x1200 gives 1.6, so it is narrow. Both sides pick the same dimension in either case.
        val isWide = dm.widthPixels.toFloat() / dm.heightPixels >= RATIO_WIDE
        val rightRes = if (isWide) R.dimen.qb_px_88 else R.dimen.qb_px_40
        val leftRes = if (isWide) R.dimen.qb_px_88 else R.dimen.qb_px_40
        val clRoot: ConstraintLayout = binding.clRoot
        (binding.rvScoreList.layoutParams as? ConstraintLayout.LayoutParams)
            ?.marginEnd = resources.getDimensionPixelSize(rightRes)
        // Setting the params object back on the view makes it take the new margin into account on
        // the next layout.
        binding.rvScoreList.layoutParams= (binding.rvScoreList.layoutParams as? ConstraintLayout.LayoutParams
            )
        (binding.ivScoreTitle.layoutParams as? ConstraintLayout.LayoutParams)
            ?.marginEnd = resources.getDimensionPixelSize(rightRes)
        binding.ivScoreTitle.layoutParams=(binding.ivScoreTitle.layoutParams as? ConstraintLayout.LayoutParams)
        (binding.ivArrowDown.layoutParams as? ConstraintLayout.LayoutParams)
            ?.marginEnd = resources.getDimensionPixelSize(rightRes)
        binding.ivArrowDown.layoutParams= (binding.ivArrowDown.layoutParams as? ConstraintLayout.LayoutParams
            )
        (binding.clLeftContainer.layoutParams as? ConstraintLayout.LayoutParams)
            ?.marginStart = resources.getDimensionPixelSize(leftRes)
        binding.clLeftContainer.layoutParams= (binding.clLeftContainer.layoutParams as? ConstraintLayout.LayoutParams )
        // Asks the root to lay out again so that all four margin changes show together.
        clRoot.requestLayout()
    }
    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.rvScoreList.layoutManager = (LinearLayoutManager(this))
        binding.rvScoreList.adapter = (mAdapter)
        // Only the position is used. The tapped item is looked up again inside the callback, after
        // the room-entry check passes.
        mAdapter.setItemClickListener { _, _, position, _ ->
            //播放曲谱
            if(AuthPreferences.isVip()) {
                GotoRoomHelper.checkCanEnterPlay(activity) {
                    val item = mAdapter.getItemData(position)
                    // Combines the current level's id with the tapped score's file path, id and
                    // book id for the download helper.
                    val bean = StoreyScoreBean(
                        1, currentLevel.id,
                        item.aiFilePath, item.id, item.bookId, ""
                    )
                    AIDownloadHelper.downloadPianoFiles(this, bean, true, null)
                }
            }else{
                showVipProduct()
            }

            // Clears the selection one second after every tap, whichever branch ran. It is tied to
            // lifecycleScope, so it is cancelled if the activity is destroyed.
            lifecycleScope.launch {
                delay(1000)
                mAdapter.setSelected(-1)
            }
        }

        binding.tvTitle.text = currentLevel.name

        // The gift area is shown only when the level has a reward. The image is loaded only for a
        // non-empty picture, and the obtained label shows only when the status is 1.
        currentLevel.reward?.let {
            binding.flGiftContainer.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(it.rewardPic))
                KplImageLoader.getInstance().load(it.rewardPic).into(binding.ivGift)

            binding.tvValidityTime.text = it.ruleDesc
            binding.tvObtained.visibility = if (it.status == 1) View.VISIBLE else View.GONE
        }
        displayLevel()
        displayStar()
    }

    override fun initData() {
        // Runs once per screen instance, unlike the score request in onStart.
        vm.recordChallenge(currentLevel.id)
    }

    override fun bindLiveDataListener() {
        // The observer is bound to this activity's lifecycle, and each event replaces the whole
        // list rather than appending to it.
        LiveDataBus.with<LevelWithinScoreList>("RefreshScoreListInLevel").observe(this) { t ->
            mAdapter.resetData(t.scores)
        }

        // Both this event and the score-switch event below only log and close the screen.
        LiveDataBus.with("NextChallenge").observe(this) {
            LogUtil.e(TAG, "NextChallenge mode=" + it)
            finish()
        }
        LiveDataBus.with("ChallengeSwitchScore").observe(this) {
            LogUtil.e(TAG, "切换曲谱：" + it)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list reloads when the user returns from a played score.
        vm.getScoreInLevel(currentLevel.id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request and result codes are ignored. A missing "star" extra defaults to the current
        // value, so nothing changes. A different value is written into the shared static level and
        // the stars are redrawn.
        if (data != null) {
            var star = data.getIntExtra("star", currentLevel.star)
            if (star!=currentLevel.star){
                currentLevel.star =  star
                displayStar()
            }
        }
    }

    /**
     * 显示关卡
     */
    private fun displayLevel() {
        binding.tvNum.text = (currentLevel.sort.toString())
        // Sorts 1 to 15 cycle through five badges, so sort 7 gets logo2 and sort 15 gets logo5.
        // Any other sort leaves the background as it was.
        when (currentLevel.sort) {
            1, 6, 11 -> {
                binding.rlLevel.setBackgroundResource(R.mipmap.level_details_level_logo1)
            }

            2, 7, 12 -> {
                binding.rlLevel.setBackgroundResource(R.mipmap.level_details_level_logo2)
            }

            3, 8, 13 -> {
                binding.rlLevel.setBackgroundResource(R.mipmap.level_details_level_logo3)
            }

            4, 9, 14 -> {
                binding.rlLevel.setBackgroundResource(R.mipmap.level_details_level_logo4)
            }

            5, 10, 15 -> {
                binding.rlLevel.setBackgroundResource(R.mipmap.level_details_level_logo5)
            }

        }
    }

    /**
     * 显示星星
     */
    private fun displayStar() {
        // Shows one to three stars. Any other value, such as 0, hides all three. INVISIBLE keeps
        // the stars' space in the layout.
        if (currentLevel.star == 1) {
            binding.ivStar1.visibility = View.VISIBLE
            binding.ivStar2.visibility = View.INVISIBLE
            binding.ivStar3.visibility = View.INVISIBLE
        } else if (currentLevel.star == 2) {
            binding.ivStar1.visibility = View.VISIBLE
            binding.ivStar2.visibility = View.VISIBLE
            binding.ivStar3.visibility = View.INVISIBLE
        } else if (currentLevel.star == 3) {
            binding.ivStar1.visibility = View.VISIBLE
            binding.ivStar2.visibility = View.VISIBLE
            binding.ivStar3.visibility = View.VISIBLE
        } else {
            binding.ivStar1.visibility = View.INVISIBLE
            binding.ivStar2.visibility = View.INVISIBLE
            binding.ivStar3.visibility = View.INVISIBLE
        }
    }

    @Throws(IOException::class)
    private fun getBitmap(name: String, context: Context): Bitmap {
        val am = context.assets
        val `is` = am.open(name)
        val bitmap = BitmapFactory.decodeStream(`is`)
        `is`.close()
        return bitmap
    }

    companion object {
        /**
         * This is about 1.778. Screens at or above this width-to-height ratio get the larger side
         * margins.
         */
        const val RATIO_WIDE = 16f / 9
        /**
         * A single value shared by every instance of this activity, so each call to start replaces
         * the level for any screen already open.
         */
        lateinit var currentLevel:StoreyBeanItem
        fun start(context: Context, selectLevel: StoreyBeanItem) {
             // The level travels through this static field, not through the Intent, so it must be
             // assigned before the activity starts; initView, initData and onStart all read it. A
             // screen that the system recreates takes it back from its saved state.
             currentLevel = selectLevel
            context.startActivity(Intent(context, LevelDetailsActivity::class.java))
        }
    }
    private fun showVipProduct() {
        // A successful purchase only saves user status 1. The score that was tapped does not play
        // until the user taps it again.
        DialogVipProduct(this, object : OnBuyVipListener() {
            override fun onBuySuccess() {
                AuthPreferences.saveUserStatus(1)
            }
        }).show()
    }
}
