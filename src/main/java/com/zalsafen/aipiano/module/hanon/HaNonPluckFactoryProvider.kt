package com.zalsafen.aipiano.module.hanon

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel 工厂提供者。
 *
 * 返回当前 Activity 的默认 ViewModel 工厂。
 *
 * @param activity 宿主 Activity
 */
class HaNonPluckFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    /**
     * Evaluated on every call rather than captured at construction.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
