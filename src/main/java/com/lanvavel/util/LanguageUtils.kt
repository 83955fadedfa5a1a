/*
 * Produces a Context whose resources use a chosen locale. switchLanguageByKey maps one of the four
 * key constants to a Locale and delegates to switchLanguageByLocale. That method sets the process
 * default LocaleList, writes it into the configuration, logs the choice and returns a new
 * configuration context. Callers must use the returned Context to get localized resources.
 */
package com.lanvavel.util

import android.content.Context
import android.os.LocaleList
import com.lanvavel.util.log.LogUtil
import java.util.Locale

object LanguageUtils {
    /**
     * 简体中文
     */
    const val CHINESE = 0

    /**
     * 繁体中文
     */
    const val CHINESE_HK = 1

    /**
     * 英文
     */
    const val ENGLISH = 2

    /**
     * 德语
     */
    const val GERMAN = 3

    /**
     * 获取系统默认语言
     */
    fun getDefaultLanguage(context: Context): String {
        // Reads the single locale field, so only the primary locale is reported, formatted like
        // en_US.
        return context.resources
            .configuration
            .locale.toString()
    }

    /**
     * 根据传入的key改变语言
     * 大写表示国家
     * 小写表示使用的语言
     */
    fun switchLanguageByKey(
        context: Context,
        key: Int
    ): Context {
        var locale: Locale? = null
        when (key) {
            CHINESE -> //简体中文
                locale = Locale.CHINESE
            CHINESE_HK -> //繁体中文
                locale = Locale.TRADITIONAL_CHINESE
            ENGLISH -> //英文
                locale = Locale.ENGLISH
            GERMAN ->                 //德语
                locale = Locale.GERMAN
            else -> return context
        }
        return switchLanguageByLocale(context, locale)
    }

    fun switchLanguageByLocale(
        context: Context,
        locale: Locale
    ): Context {
        val resources = context
            .resources
        val config = resources
            .configuration
        val localeList = LocaleList(locale)
        // This affects the whole process, not just the returned context.
        LocaleList.setDefault(localeList)
        config.setLocales(localeList)
        LogUtil.e(
            LanguageUtils::class.java.simpleName,
            "--> language=" + locale.language + " - " + locale.country
        )
        return context.createConfigurationContext(config)
    }
}
