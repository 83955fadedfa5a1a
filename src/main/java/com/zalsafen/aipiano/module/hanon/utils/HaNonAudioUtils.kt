/*
 * Picks the language variant of a raw audio resource from the stored LANGUAGE_SYSTEM setting. It
 * appends a suffix to the resource's entry name and looks that name up in the raw folder. Any miss
 * returns the given ID unchanged.
 */
package com.zalsafen.aipiano.module.hanon.utils

import android.content.Context

import com.lanvavel.util.storage.Prefs

object HaNonAudioUtils {
    /**
     * 获取对应当前选择语言的音频资源ID
     */
    @Suppress("DiscouragedApi")
    fun getLocalizedAudioId(context: Context, baseAudioId: Int): Int {
        // 语言枚举：0: 中文, 1: 粤语, 2: 英语, 3: 德语
        val languageSystem = Prefs.getInt("LANGUAGE_SYSTEM", 0)
        if (languageSystem == 0) {
            return baseAudioId
        }

        val suffix = when(languageSystem) {
            1 -> "_zh_hk"
            2 -> "_en"
            3 -> "_de"
            else -> return baseAudioId
        }
        return try {
            val baseName = context.resources.getResourceEntryName(baseAudioId)
            val targetName = "$baseName$suffix"
            // getIdentifier returns 0 when no raw resource has that name, so a base whose suffixed
            // variant is absent falls back to baseAudioId.
            val targetId = context.resources.getIdentifier(targetName, "raw", context.packageName)
            if (targetId != 0) targetId else baseAudioId
        } catch (e: Exception) {
            baseAudioId
        }
    }
}
