@file:JvmName("ExtKt")

package com.zalsafen.aipiano.utils

import android.view.View
import com.zalsafen.aipiano.aop.GlobalViewClickProcessor
import com.lanvavel.util.log.LogUtil

/**
 * 重写点击事件，防止快速重复点击
 */
infix fun View.click(listener: (View) -> Unit) {
    // One timestamp per call to click(), captured by this listener and shared by all its clicks.
    var lastTime = 0L
    this.setOnClickListener {
        // The sound plays even for clicks that are dropped below.
        SoundPlayUtils.play(2)
        val time = System.currentTimeMillis()
        // The gap must be strictly over 500 ms. Clicks at 1000 and 1400 drop the second; a click
        // at 1600 passes.
        if (time - lastTime > 500) {
            lastTime = time
            listener(this)
            GlobalViewClickProcessor.onclickProcess(it)
        } else {
            LogUtil.d("点击过快，取消触发")
        }
    }
}

/**
 * Same debounced click as View.click, for callers that pass the view as the first argument.
 */
@JvmName("clickView")
fun click(view: View, listener: (View) -> Unit) {
    view.click(listener)
}
