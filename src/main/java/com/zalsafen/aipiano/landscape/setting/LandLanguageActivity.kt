/*
 * Shows four language rows on a landscape settings screen, highlights the one matching the index
 * stored under LANGUAGE_SYSTEM, and saves a new index when a different row is tapped. The stored
 * index is read once in initView and then used both to pick the highlighted row and by every click
 * handler. After each save, the handler restarts LandHomeActivity through
 * ActivityUtil.startClearTopActivity.
 */
package com.zalsafen.aipiano.landscape.setting

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import com.zalsafen.aipiano.landscape.home.LandHomeActivity
import com.zalsafen.aipiano.landscape.home.vm.HomeViewModel
import com.zalsafen.aipiano.module.utils.ActivityUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityLandLanguageBinding
import com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.util.storage.Prefs

class LandLanguageActivity : BaseActivityKt<ActivityLandLanguageBinding>() {

    private val vm: HomeViewModel by viewModels()

    /**
     * Puts the same name in the title and subtitle. Only a selected row gets white text and the
     * filled background. Unselected rows keep the layout's text colour and get the stroked
     * background.
     */
    private fun setItemMenuContent(
        inc: WeigetLandlanguageMenuBinding,
        name: String,
        select: Boolean
    ) {
        inc.tvTitle.setText(name, TextView.BufferType.NORMAL)
        inc.tvSubTitle.setText(name, TextView.BufferType.NORMAL)
        if (select) {
            inc.tvTitle.setTextColor(Color.WHITE)
            inc.tvSubTitle.setTextColor(Color.WHITE)
        }
        inc.root.setBackgroundResource(if (select) R.drawable.landsetting_menu_logout_bg else R.drawable.landsetting_menu_logout_storke_bg)
    }

    override fun initView() {
        // 0表示简体中文，1表示繁体中文，2表示英文，3表示德语
        val language = Prefs.getInt("LANGUAGE_SYSTEM", 0)

        // A row is selected when the stored index equals its value, so a stored 2 highlights only
        // English. A value outside 0 to 3 highlights no row.
        setItemMenuContent(
            binding.incZh,
            "简体中文",
            language == 0
        )
        setItemMenuContent(
            binding.incZhHk,
            "繁体中文",
            language == 1
        )
        setItemMenuContent(
            binding.incEn,
            "English",
            language == 2
        )
        // Replaces the subtitle that setItemMenuContent just set, so the English and German rows
        // show a Chinese name under the native one. The two Chinese rows keep an identical title
        // and subtitle.
        binding.incEn.tvSubTitle.setText("英语")
        setItemMenuContent(
            binding.incDe,
            "Deutsch",
            language == 3
        )
        binding.incDe.tvSubTitle.setText("德语")

        click(binding.flBack) {
            finish()
        }

        // Tapping the row that is already active does nothing; any other row's handler writes its
        // index and then reopens home.
        click(binding.incZh.root) {
            if (language != 0) {
                Prefs.putInt("LANGUAGE_SYSTEM", 0)
                ActivityUtil.startClearTopActivity(
                    this,
                    LandHomeActivity::class.java
                )
            }
        }

        click(binding.incZhHk.root) {
            if (language != 1) {
                Prefs.putInt("LANGUAGE_SYSTEM", 1)
                ActivityUtil.startClearTopActivity(
                    this,
                    LandHomeActivity::class.java
                )
            }
        }

        click(binding.incEn.root) {
            if (language != 2) {
                Prefs.putInt("LANGUAGE_SYSTEM", 2)
                ActivityUtil.startClearTopActivity(
                    this,
                    LandHomeActivity::class.java
                )
            }
        }

        click(binding.incDe.root) {
            if (language != 3) {
                Prefs.putInt("LANGUAGE_SYSTEM", 3)
                ActivityUtil.startClearTopActivity(
                    this,
                    LandHomeActivity::class.java
                )
            }
        }

    }

    override fun initData() {

    }


    override fun needTouchEffect() = true

    override fun isFullScreen() = true

    override fun bindLiveDataListener() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the layout through the base class helper, which supplies the binding that initView
        // reads.
        setBindingContentView(R.layout.activity_land_language)
    }

}
