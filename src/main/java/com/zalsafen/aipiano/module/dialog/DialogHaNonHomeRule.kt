/*
 * Builds a full-screen rule dialog whose body is created at runtime. onCreate wires the confirm
 * button to dismiss. It then appends one TextView for each non-empty title and content of every
 * rule into llHanonRule, in list order. createTitleView builds each view, and its bold flag sets
 * both the style and the top margin, so headings stand apart from the text under them. An empty
 * list adds a single placeholder line instead.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogHanonHomeRuleBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.log.LogUtil

/**
 * 规则
 */
class DialogHaNonHomeRule(context: Context, val ruleList: List<HaNonChapterBean.Rule>) :
    FullScreenBindingDialog<DialogHanonHomeRuleBinding>(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_hanon_home_rule;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.tvConfirm.click {
            dismiss()
        }

        // 调试日志，检查规则数量
        LogUtil.d("DialogHaNonHomeRule", "规则数量: ${ruleList.size}")

        // 如果没有规则，显示提示信息
        if (ruleList.isEmpty()) {
            // The placeholder uses the body style (14sp, not bold, small margin), so it looks like
            // ordinary rule text.
            val emptyView = createTitleView("暂无攻略内容", 14f, false)
            binding.llHanonRule.addView(emptyView)
        } else {
            for (it in ruleList) {
                // 调试日志，检查每个规则
                LogUtil.d("DialogHaNonHomeRule", "规则: code=${it.code}, title=${it.title}")

                // A null or empty title and a null or empty content are each skipped on their own.
                // A rule with only content adds one view, and a rule with neither adds nothing.
                if (!it.title.isNullOrEmpty()) {
                    val titleView = createTitleView(it.title, 16f, true)
                    binding.llHanonRule.addView(titleView)
                }

                if (!it.content.isNullOrEmpty()) {
                    val contentView = createTitleView(it.content, 14f, false)
                    binding.llHanonRule.addView(contentView)
                }
            }
        }
    }

    /**
     * Returns a new TextView in color_333333 with its size in sp, so it follows the user's font
     * scale. When isBold is true it also gets the qb_px_12 top margin, and when false the qb_px_2
     * margin. For example, a 16f bold title sits farther below the previous entry than a 14f
     * content line does.
     */
    private fun createTitleView(title: String, textSize: Float, isBold: Boolean): TextView {
        val titleView = TextView(context)
        titleView.setTextColor(titleView.resources.getColor(R.color.color_333333, null))
        titleView.text = title
        if (isBold) {
            titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        val titleLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        titleLp.topMargin =
            titleView.resources.getDimensionPixelSize(if (isBold) R.dimen.qb_px_12 else R.dimen.qb_px_2)
        titleView.layoutParams = titleLp
        return titleView
    }
}
