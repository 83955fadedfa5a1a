package com.zalsafen.aipiano.module.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.jzvd.JzvdStd

/**
 * Video player that keeps the last frame on screen when the video ends, instead of going back to
 * the poster (used by the VIP offer's auto-playing video).
 */
class JzvdStdShowTextureViewAfterAutoComplete @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JzvdStd(context, attrs) {

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        textureViewContainer.visibility = View.VISIBLE
        posterImageView.visibility = View.GONE
    }
}
