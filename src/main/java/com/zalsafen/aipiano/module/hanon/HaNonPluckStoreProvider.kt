package com.zalsafen.aipiano.module.hanon

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModel 存储提供者。
 *
 * 返回当前 Activity 的 ViewModelStore，供 by viewModels 使用。
 *
 * @param activity 宿主 Activity
 */
class HaNonPluckStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    /**
     * Accessing viewModelStore before the activity is attached to its application throws
     * IllegalStateException.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
