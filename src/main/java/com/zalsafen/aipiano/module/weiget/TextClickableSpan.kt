package com.zalsafen.aipiano.module.weiget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Forwards clicks to an optional listener; underlined only when built with underline = true. A
 * colour of -1 means the paint's link colour is used.
 */
open class TextClickableSpan(
    var mClick: View.OnClickListener? = null,
    val mColor: Int = -1//-1 时使用链接颜色
) :
    ClickableSpan() {

    private var underline = false

    constructor(underline: Boolean = false, color: Int = -1) : this(null, color) {
        this.underline = underline
    }

    override fun onClick(widget: View) {
        mClick?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (mColor == -1) ds.linkColor else mColor//设置文字颜色
        ds.isUnderlineText = underline//默认无下划线
    }

}
