/*
 * Shows the HaNon home screen with three skill cards, filled from chapter data posted on the
 * "RefreshHaNonChapter" LiveDataBus channel. vm.initialization runs in onCreate, and runs again in
 * onStart after a card tap has set refreshPage. Each chapter event stores lastPracticeId and
 * ruleList, then passes the first three skills to setCardData. setCardData binds images, texts,
 * the ring colour and an animated progress value, and wires the tap to open the section screen.
 * After the first layout, the cards are scaled to the width they actually got.
 */
package com.zalsafen.aipiano.module.hanon

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean
import com.zalsafen.aipiano.module.hanon.vm.HaNonHomeViewModel
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityHanonFruitHomeBinding
import com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.util.storage.Prefs
import kotlinx.coroutines.delay

/**
 * 水果手指（即　HaNon）主页
 */
class HaNonFruitHomeActivity : BaseActivityKt<ActivityHanonFruitHomeBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HaNonFruitHomeActivity::class.java))
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun needTouchEffect(): Boolean {
        return true
    }

    private val vm: HaNonHomeViewModel by viewModels()
    /**
     * Keeps -1 until the first chapter event arrives, then holds that event's value.
     */
    private var lastPracticeId = -1
    /**
     * Set when a card is tapped and cleared in onStart, so each tap triggers one reload when the
     * screen is shown again.
     */
    private var refreshPage = false
    /**
     * Stays null until the first chapter event; it is passed on unchanged to the section screen.
     */
    private var ruleList: List<HaNonChapterBean.Rule>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_hanon_fruit_home)
        vm.initialization(this)
        binding.vm = vm

        lifecycleScope.launchWhenCreated {
            delay(2000)
        }

        // Bound to this activity's lifecycle, so each emission rebinds the cards. Only indices 0
        // to 2 are mapped: any extra skills are ignored, and if fewer than three arrive, the
        // remaining cards keep their previous or layout content.
        LiveDataBus.with<HaNonChapterBean>("RefreshHaNonChapter").observe(this) {
            lastPracticeId = it.lastPracticeId
            ruleList = it.ruleList
            it.skillList.forEachIndexed { index, skill ->
                when (index) {
                    0 -> setCardData(binding.incBasic, skill, R.mipmap.hanon_home_basic_bg, R.mipmap.title_five_finger_home_basic_skills, R.mipmap.btn_five_finger_home_challenge_1, index)
                    1 -> setCardData(binding.incSenior, skill, R.mipmap.hanon_home_senior_bg, R.mipmap.title_five_finger_home_basic_contact, R.mipmap.btn_five_finger_home_challenge_2, index)
                    2 -> setCardData(binding.incSpecialized, skill, R.mipmap.hanon_home_specialized_bg, R.mipmap.title_five_finger_home_hanon, R.mipmap.btn_five_finger_home_challenge_3, index)
                }
            }
        }

        LiveDataBus.with<DeerHomeConfig>("RefreshRoomDeerInfo").observe(this) {
        }

        // A language setting other than the default 0 swaps in a different title image; with 0 the
        // layout's image stays.
        if (Prefs.getInt("LANGUAGE_SYSTEM", 0) != 0) {
            binding.ivTitle.setImageResource(R.mipmap.hanon_home_title)
        }

        adjustCardsLayout()
    }

    private fun adjustCardsLayout() {
        // post waits until after layout, when widths are known. If the root still has width 0, no
        // card is scaled.
        binding.root.post {
            if (binding.root.width == 0) return@post
            val baseCardWidthPx = resources.getDimensionPixelSize(R.dimen.qb_px_212)
            scaleCardContent(binding.incBasic.root, baseCardWidthPx)
            scaleCardContent(binding.incSenior.root, baseCardWidthPx)
            scaleCardContent(binding.incSpecialized.root, baseCardWidthPx)
        }
    }

    private fun scaleCardContent(card: View, baseCardWidthPx: Int) {
        if (card.width == 0 || baseCardWidthPx == 0) return
        // The card is scaled by how its measured width compares with the base width. For example,
        // a card 318 px wide with a 212 px base gives a scale of 1.5 on both axes, so the
        // proportions are kept.
        val scale = card.width.toFloat() / baseCardWidthPx
        card.scaleX = scale
        card.scaleY = scale
        // With the pivot at the centre, the card grows or shrinks around its middle instead of its
        // top-left corner.
        card.pivotX = card.width / 2f
        card.pivotY = card.height / 2f
    }

    private fun setCardData(cardBinding: HanonHomeCardTemplateBinding, skill: HaNonChapterBean.Skill, bgResId: Int, titleResId: Int, btnResId: Int, index: Int) {
        cardBinding.layoutBackground.setBackgroundResource(bgResId)
        cardBinding.ivHanonHomeTemplateTitle.setImageResource(titleResId)
        cardBinding.tvHanonHomeTemplateDesc.text = skill.desc
        cardBinding.tvHanonHomeTemplateFruit.text = skill.fruitDesc
        cardBinding.ivChallenge.setImageResource(btnResId)

        cardBinding.flHanonHomeTemplateProgress.visibility = View.VISIBLE

        // A percent of 0 is drawn as 1 so the ring still shows a sliver, while the text below
        // still shows 0.
        val progressValue = if (skill.percent == 0) 1 else skill.percent
        val ringColor: Int
        // Exactly 100 gets its own colour; 51 to 99 takes the second colour; 50 or below,
        // including 0, takes the third.
        if (skill.percent == 100) {
            ringColor = Color.parseColor("#FFFFFF64")
        } else {
            ringColor = when {
                skill.percent > 50 -> Color.parseColor("#FF74F5FF")
                else -> Color.parseColor("#FFB6FF6D")
            }
        }

        cardBinding.viewChapterProgress.setRingColor(ringColor)
        // Animating "currentProgress" by reflection needs an Int setter of that name on the
        // progress view; the ring fills from 0 to progressValue over one second.
        ObjectAnimator.ofInt(cardBinding.viewChapterProgress, "currentProgress", 0, progressValue).setDuration(1000).start()

        cardBinding.tvHanonHomeTemplateProg.text = skill.percent.toString()
        // The tap passes the card index and whatever ruleList is stored at the moment of the tap.
        cardBinding.cslHanonHomeTemplate.click {
            HaNonFruitSectionActivity.start(this, skill.id, skill.name, skill.hasChildren, skill.children, index, ruleList)
            refreshPage = true
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before reinitialising, so later onStart calls without a new tap do
        // not reload.
        if (refreshPage) {
            refreshPage = false
            vm.initialization(this)
        }
    }

}
