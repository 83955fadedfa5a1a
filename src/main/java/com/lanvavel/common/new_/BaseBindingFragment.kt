/*
 * DialogFragment base that inflates a layout into a data binding and can pad a view below the
 * status bar.
 */
package com.lanvavel.common.new_

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

open class BaseBindingFragment<T : ViewDataBinding> : DialogFragment() {

    lateinit var binding: T
        protected set
    @JvmField
    val TAG = javaClass.simpleName

    fun getTAG(): String = TAG


    protected fun inflateView(layout: Int): View {
        val rootView = LayoutInflater.from(context).inflate(layout, null)
        // Inflated with a null parent, so the root's XML layout_ attributes are ignored; bind
        // returns null for a layout without data binding markup, and !! then throws.
        binding = DataBindingUtil.bind(rootView)!!
        return rootView
    }

    /**
     * 状态栏背景处理
     */
    protected open fun addStatusBarPadding(view: View) {
        val bottom = view.paddingBottom
        val top = view.paddingTop
        val left = view.paddingLeft
        val right = view.paddingRight
        view.setPadding(left, top + statusBarHeight, right, bottom)
    }

    open val statusBarHeight: Int
        get() {
            val resourceId: Int
            // resources throws IllegalStateException while the fragment is detached; that case,
            // like a missing resource, yields 0.
            try {
                resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    return resources.getDimensionPixelSize(resourceId)
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

            return 0
        }
}
