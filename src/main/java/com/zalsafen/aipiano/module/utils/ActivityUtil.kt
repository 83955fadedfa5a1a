package com.zalsafen.aipiano.module.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Starting screens from view models and dialogs.
 */
object ActivityUtil {

    /**
     * Brings [cls] to the top and removes everything above it (a fresh instance when none is on the
     * stack). Used after logout, language change and account changes.
     */
    fun startClearTopActivity(context: Context, cls: Class<*>) {
        val intent = Intent(context, cls)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Starts the prepared [intent] from [activity] and closes [activity].
     */
    fun toActivity(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        activity.finish()
    }
}
