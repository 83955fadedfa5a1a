/*
 * Wraps an activity as a no-argument function that returns its default ViewModel factory, read
 * again on each call.
 */
package com.zalsafen.aipiano.module.adventure

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryGetter(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
