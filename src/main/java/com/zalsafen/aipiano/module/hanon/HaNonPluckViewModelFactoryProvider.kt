/*
 * Supplies the activity's default ViewModelProvider.Factory, read from the activity each time it
 * is invoked.
 */
package com.zalsafen.aipiano.module.hanon

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class HaNonPluckViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
