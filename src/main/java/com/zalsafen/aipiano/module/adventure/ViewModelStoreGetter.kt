/*
 * Wraps an activity as a no-argument function returning its ViewModelStore, read on each call.
 */
package com.zalsafen.aipiano.module.adventure

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
