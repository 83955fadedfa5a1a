/*
 * Logs each clicked view as three parts: the simple class name of its context, an id from AopUtil
 * and a label from getViewType. A null view is ignored.
 */
package com.zalsafen.aipiano.aop

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ToggleButton
import com.lanvavel.util.log.LogUtil

object GlobalViewClickProcessor {
    val TAG = "GlobalViewClickProcessor"
    fun onclickProcess(view: View?) {
        if (view == null) return
        val prePage = view.context.javaClass.simpleName
        val viewId = AopUtil.getViewId(view)
        val viewType = getViewType(view)
        LogUtil.e(TAG, "$prePage 中[点击-> $viewType $viewId <-点击]")
    }

    /**
     * The when branches are tested in order, so subclasses must come before their parents, such as
     * ToggleButton before Button and CheckedTextView before TextView. A ToggleButton reports
     * textOn or textOff depending on whether it is checked. Any view that is not a TextView falls
     * back to its class name.
     */
    fun getViewType(view: View): CharSequence {
        val viewType = when (view) {
            is CheckBox -> {
                view.text
            }
            is RadioButton -> {
                view.text
            }
            is ToggleButton -> {
                if (view.isChecked) view.textOn else view.textOff
            }
            is Button -> {
                view.text
            }
            is CheckedTextView -> {
                view.text
            }
            is TextView -> {
                view.text
            }
            else -> {
                view.javaClass.simpleName
            }
        }
        return viewType
    }
}
