package com.zalsafen.aipiano.module.adventure

import android.animation.Animator
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.utils.SmallDeerHelper
import com.zalsafen.aipiano.module.adventure.vm.PreSelectViewModel
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityPreSelectBinding
import com.zalsafen.aipiano.utils.ValueAnimatorUtils
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.media.player.AudioPlayer

/**
 * Menu shown before practising one score (extra "practice", a PracticeRecentBean): score reading,
 * evaluation, a fold-out menu (demo video, score signs, outline), collect, rules and ranking, with
 * the fruit each mode still gives. The page's clicks are bound to PreSelectViewModel in the layout.
 * A background tip tune loops while the page is in front.
 */
class PreSelectActivity : BaseActivityKt<ActivityPreSelectBinding>() {

    private val vm: PreSelectViewModel by ViewModelLazy(
        PreSelectViewModel::class, ViewModelStoreGetter(this), DefaultFactoryGetter(this)
    )

    /**
     * Position last reported by the playing tip tune.
     */
    var curTime: Long = 0

    /**
     * TipAudioPlayerListener starts it again after every completion, so it loops until onPause.
     */
    val tipAudioPlayer: AudioPlayer by lazy {
        AudioPlayer(this, R.raw.pre_select_bg, TipAudioPlayerListener(this))
    }

    private var moreMenusExpanded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_pre_select)
    }

    override fun initView() {
        binding.vm = vm
        binding.lifecycleOwner = this
        binding.flMoreMenus.visibility = View.GONE
        binding.flMore.click {
            switchMoreMenus(!moreMenusExpanded)
        }
        binding.ivMoreClose.click {
            switchMoreMenus(false)
        }
    }

    override fun bindLiveDataListener() {
        LiveDataBus.with<Boolean?>("RefreshCollected").observe(this) { collected ->
            binding.ivCollected.setImageResource(
                if (collected == true) R.mipmap.dialog_on_collected_icon else R.mipmap.dialog_un_collected_icon
            )
        }
        // Keys "1", "3" and "5" are reading, evaluation and warm-up, as in the fruit counts.
        LiveDataBus.with<Map<String, Long>?>("RefreshModeFinishState").observe(this) { state ->
            binding.ivReadingFinish.visibility = finishVisibility(state, "1")
            binding.ivEvaluationFinish.visibility = finishVisibility(state, "3")
            binding.ivWarmupFinish.visibility = finishVisibility(state, "5")
        }
        LiveDataBus.with<DeerHomeConfig>("DeerHomeConfig").observe(this) { config ->
            binding.tvFruitCount.text = config.fruit.toString()
            SmallDeerHelper.loadDeerDecorate(
                this, binding.svgaDeerLogo, config.headdress, config.pendant, config.clothes,
                config.pants, config.shoes, config.back
            )
        }
        // A practice room may switch the score, posting its id or the new record.
        LiveDataBus.with<Any>("RefreshSwitchScore").observe(this) {
            when (it) {
                is Int -> vm.switchScore(it)
                is PracticeRecentBean -> vm.switchScore(it.score.id)
            }
        }
    }

    override fun initData() {
        vm.initialization(intent.extras, this)
    }

    private fun finishVisibility(state: Map<String, Long>?, mode: String): Int {
        return if ((state?.get(mode) ?: 0L) > 0L) View.VISIBLE else View.GONE
    }

    /**
     * Unfolds the more-menu from 0 to its measured height, or folds it back and hides it.
     */
    private fun switchMoreMenus(expand: Boolean) {
        moreMenusExpanded = expand
        binding.ivMoreArrow.rotation = if (expand) 180f else 0f
        val menus = binding.flMoreMenus
        val from: Int
        val to: Int
        if (expand) {
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            menus.measure(unspecified, unspecified)
            from = 0
            to = menus.measuredHeight
            menus.layoutParams = menus.layoutParams.also { it.height = 0 }
            menus.visibility = View.VISIBLE
        } else {
            if (menus.visibility != View.VISIBLE) return
            from = menus.height
            to = 0
        }
        val animator = ValueAnimatorUtils.ofInt(from, to, 250L, false, ExpandTabBarListener(menus.layoutParams, this))
        animator.addListener(object : ValueAnimatorUtils.EmptyAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (!moreMenusExpanded) menus.visibility = View.GONE
            }
        })
        animator.start()
    }

    /**
     * Back from a practice room (request 1001): the record, finish marks and fruit counts may
     * have changed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            vm.getRecent()
            vm.updateFruit()
        }
    }

    override fun onResume() {
        super.onResume()
        tipAudioPlayer.start(AudioManager.STREAM_MUSIC)
    }

    override fun onPause() {
        super.onPause()
        tipAudioPlayer.stop()
    }

    override fun onBackPressed() {
        vm.clickBack(binding.ivBack)
    }
}
