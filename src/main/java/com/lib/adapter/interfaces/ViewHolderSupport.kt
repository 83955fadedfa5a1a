package com.lib.adapter.interfaces

import android.view.View

/**
 * 通过 id 获取行内控件的 ViewHolder
 */
interface ViewHolderSupport {

    fun <T : View> getView(viewId: Int): T
}
