/*
 * Shows a full-screen summary of one homework item. For the slow, promote and challenge practice
 * types it shows how many times each was completed, plus the required count and total minutes. It
 * also shows the item's expiry date. Unlike the other dialogs in this package, the views are
 * filled in onCreate, from the HomeWorkItemBean passed to the constructor. Two helpers turn the
 * numbers into styled text: setCompleteSpan colors the completed count, and setRuleSpan colors the
 * required count and minutes.
 */
package com.zalsafen.aipiano.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.bean.HomeworkListBean

class HomeWorkRuleDialog(context: Context, homeWorkItemBean: HomeworkListBean.HomeWorkItemBean) : Dialog(context, R.style.room_guide_dialog) {
    val itemBean = homeWorkItemBean

    /**
     * Builds 已完成 + times + 次 and colors only the number; the span starts at 3 because the prefix
     * is three characters, so for times "12" it covers indices 3 to 5, with the end excluded.
     */
    private fun setCompleteSpan(tv: TextView, times: String) {
        tv.text = SpannableStringBuilder()
            .also {
                val span = ForegroundColorSpan(Color.parseColor("#353536"))
                it.append("已完成")
                it.append(times)
                it.append("次")
                it.setSpan(span, 3, times.length + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
    }

    /**
     * Builds 要求完成N次，累计时间超过M分钟 with N and M colored, taking offsets from the prefix lengths; for N
     * "5" and M "30" the first span is 4 to 5, and the second starts at 4+1+8=13 and ends at 15.
     */
    private fun setRuleSpan(tvRule: TextView, requireNum: String, requireDate: String) {
        tvRule.text = SpannableStringBuilder()
            .also {
                // Two span objects are needed because attaching the same span instance again only
                // moves it, which would drop the first highlight.
                val span1 = ForegroundColorSpan(Color.parseColor("#FF774A"))
                val span2 = ForegroundColorSpan(Color.parseColor("#FF774A"))
                val spanEnd1 = ("要求完成" + requireNum).length
                val spanStart2 = ("要求完成" + requireNum + "次，累计时间超过").length
                val spanEnd2 = ("要求完成" + requireNum + "次，累计时间超过" + requireDate).length
                it.append("要求完成")
                it.append(requireNum)
                // Each setSpan comes right after its number is appended, since an end index past
                // the current text length throws IndexOutOfBoundsException.
                it.setSpan(span1, 4, spanEnd1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                it.append("次，累计时间超过")
                it.append(requireDate)
                it.setSpan(span2, spanStart2, spanEnd2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                it.append("分钟")
            }
    }

    /**
     * Dialog runs onCreate once, when the dialog is first created (normally on the first show()),
     * so the itemBean values are read at that point rather than at construction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_home_work_rule)
        window!!.apply {
            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
            // 下面 使用 Window属性来设置全屏
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            //layoutInDisplayCutoutMode  是支持全面屏（刘海屏）的配置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = lp
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                    insets.consumeSystemWindowInsets()
                }
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvSlowCompleteTime).also {
            // Each row pairs a count TextView with a rule TextView; the numeric fields are turned
            // into text with toString() before being placed into the spans.
            setCompleteSpan(it, itemBean.slowNum.toString())
        }
        findViewById<TextView>(R.id.tvSlowRule).also {
            setRuleSpan(it, itemBean.slowRequireNum.toString(), itemBean.slowRequireDate.toString())
        }

        findViewById<TextView>(R.id.tvUpgradeCompleteTime).also {
            setCompleteSpan(it, itemBean.promoteNum.toString())
        }
        findViewById<TextView>(R.id.tvUpgradeRule).also {
            setRuleSpan(it, itemBean.promoteRequireNum.toString(), itemBean.promoteRequireDate.toString())
        }

        findViewById<TextView>(R.id.tvChallengeCompleteTime).also {
            setCompleteSpan(it, itemBean.challengeNum.toString())
        }
        findViewById<TextView>(R.id.tvChallengeRule).also {
            setRuleSpan(it, itemBean.challengeRequireNum.toString(), itemBean.challengeRequireDate.toString())
        }

        // expiryDate is interpolated as is after the 截止有效期： label, with no date formatting applied
        // here.
        findViewById<TextView>(R.id.tvDeadLine).text = "截止有效期：${itemBean.expiryDate}"
    }
}
