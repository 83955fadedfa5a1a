/*
 * Shows a full-screen dialog with two tabs, llReadingScore and llEvaluation, that display entry 0
 * or entry 1 of ruleList. Each tab click goes through changeIndicator. It resets the previously
 * highlighted tab, highlights the new one, stores index and oldView, and then refreshes the title
 * and description through showRuleContent. The starting tab comes from the constructor index. The
 * confirm button only dismisses the dialog.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogPreSelectRuleBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.storage.Prefs

class DialogPreSelectRule(context: Context, val ruleList: List<HaNonChapterBean.Rule>,var index: Int = 1) :
    FullScreenBindingDialog<DialogPreSelectRuleBinding>(context) {

    /**
     * Holds the tab highlighted last so the next change can reset it; it is null before the first
     * change, so nothing is reset then.
     */
    private var oldView: ViewGroup? = null

    /**
     * Expects child 0 of each tab to be a TextView and child 1 to be its indicator view.
     */
    private fun changeIndicator(view: ViewGroup, index: Int) {
        oldView?.let {
            (it.getChildAt(0) as TextView).setTextColor(it.resources.getColor(R.color.color_ff9999,null))
            it.getChildAt(1).visibility = View.INVISIBLE
        }

        (view.getChildAt(0) as TextView).setTextColor(view.resources.getColor(R.color.color_FE640F,null))
        view.getChildAt(1).visibility = View.VISIBLE

        this.index = index
        oldView = view

        showRuleContent()
    }

    private fun showRuleContent() {
        // ruleList needs at least two entries once index 1 is shown, otherwise this lookup throws.
        val rule = ruleList[index]

        binding.tvTitle.text = rule.title
        binding.tvDesc.text = rule.content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvConfirm click {
            dismiss()
        }

        binding.llReadingScore click {
            changeIndicator(binding.llReadingScore, 0)
        }

        binding.llEvaluation click {
            changeIndicator(binding.llEvaluation, 1)
        }

        // Selects the starting tab; any index other than 0 or 1, for example 5, is rewritten to 1
        // and shows llEvaluation.
        changeIndicator(
            when(index) {
                0-> binding.llReadingScore
                1 -> binding.llEvaluation
                else -> {index = 1
                    binding.llEvaluation}
            }
        ,index)
        // A nonzero stored LANGUAGE_SYSTEM value swaps in a different title image; otherwise the
        // layout's image stays.
        if (Prefs.getInt("LANGUAGE_SYSTEM", 0) != 0) {
            binding.ivTitle.setImageResource(R.mipmap.dialog_pre_select_rule_title)
        }

    }

    override fun getLayoutId(): Int = R.layout.dialog_pre_select_rule
}
