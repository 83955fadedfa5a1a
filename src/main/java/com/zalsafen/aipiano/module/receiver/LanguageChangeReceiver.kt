package com.zalsafen.aipiano.module.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanvavel.util.LanguageUtils
import com.lanvavel.util.storage.Prefs

/**
 * When the system language changes, the language chosen in the app (Prefs LANGUAGE_SYSTEM) is
 * applied again, so the app keeps its own language.
 */
class LanguageChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_LOCALE_CHANGED != intent.action) return
        LanguageUtils.switchLanguageByKey(context.applicationContext, Prefs.getInt("LANGUAGE_SYSTEM", 0))
    }
}
