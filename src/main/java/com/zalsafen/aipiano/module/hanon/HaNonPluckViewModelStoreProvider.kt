/*
 * Supplies the activity's ViewModelStore, read from the activity each time it is invoked.
 */
package com.zalsafen.aipiano.module.hanon

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class HaNonPluckViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
