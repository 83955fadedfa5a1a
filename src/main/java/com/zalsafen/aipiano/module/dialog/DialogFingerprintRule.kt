/*
 * Shows a full-screen dialog of fingering rules, adding each rule's image and then its text to one
 * vertical container in list order. Two helpers build these views in code with the same full-width
 * layout and top margin. An empty list shows a single placeholder line. The confirm and close
 * buttons both just dismiss.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterBean
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogFingerprintRuleBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil

/**
 * 指法规则弹窗
 * 支持展示图片规则和文本规则
 */
class DialogFingerprintRule(
    context: Context,
    val ruleList: List<HaNonChapterBean.Rule>
) : FullScreenBindingDialog<DialogFingerprintRuleBinding>(context) {

    override fun getLayoutId(): Int = R.layout.dialog_fingerprint_rule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.tvConfirm.click {
            dismiss()
        }

        binding.ivClose.click {
            dismiss()
        }

        LogUtil.d("DialogFingerprintRule", "规则数量: ${ruleList.size}")

        // With no rules, the title keeps its layout value and only the placeholder text is added.
        if (ruleList.isEmpty()) {
            binding.llContent.addView(createTextView("暂无指法规则", false))
        } else {
            for (rule in ruleList) {
                LogUtil.d("DialogFingerprintRule", "规则: code=${rule.code}, title=${rule.title}, img=${rule.img}")

                // 设置标题
                if (!rule.title.isNullOrEmpty()) {
                    binding.tvTitle.text = rule.title
                }

                // 显示图片
                if (!rule.img.isNullOrEmpty()) {
                    val imageView = createImageView(rule.img!!)
                    binding.llContent.addView(imageView)
                }

                // 显示文本内容
                if (!rule.content.isNullOrEmpty()) {
                    val textView = createTextView(rule.content!!, false)
                    binding.llContent.addView(textView)
                }
            }
        }
    }

    private fun createTextView(text: String, isTitle: Boolean = false): TextView {
        val textView = TextView(context)
        textView.text = text
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time. isTitle picks the larger font and white instead of the body
        // colour.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            if (isTitle) context.resources.getDimension(com.zalnerio.common.R.dimen.font_size_18) else context.resources.getDimension(com.zalnerio.common.R.dimen.font_size_16))
        textView.setTextColor(
            if (isTitle) context.resources.getColor(android.R.color.white, null)
            else context.resources.getColor(R.color.color_a9b5d9, null)
        )
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = context.resources.getDimensionPixelSize(R.dimen.qb_px_10)
        textView.layoutParams = params
        return textView
    }

    private fun createImageView(imageUrl: String): ImageView {
        val imageView = ImageView(context)
        // Full width, wrap-content height and adjustViewBounds let the height follow the loaded
        // image, while FIT_XY stretches the image to fill the view.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.adjustViewBounds = true
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = context.resources.getDimensionPixelSize(R.dimen.qb_px_10)
        imageView.layoutParams = params

        // A failure thrown while starting the load is only logged. The empty ImageView is still
        // returned and added, so the rule's text still follows it.
        try {
            // 使用 KplImageLoader 加载图片
            KplImageLoader.getInstance().load(imageUrl).into(imageView)
        } catch (e: Exception) {
            LogUtil.e("DialogFingerprintRule", "加载图片失败: ${e.message}")
        }
        return imageView
    }
}
