package com.zalsafen.aipiano.module.utils

object TxtUtil {

    /**
     * Counts of 1000 and more are shown in thousands with one decimal: 999 → "999",
     * 1000 → "1k", 12345 → "12.3k".
     */
    fun numberToK(number: Int): String {
        if (number < 1000) return number.toString()
        val k = number / 100 / 10.0
        return if (k % 1.0 == 0.0) "${k.toLong()}k" else "${k}k"
    }

    /**
     * Hides the middle of a phone number: "13812345678" → "138****5678". Numbers too short to
     * keep 3 + 4 digits are returned unchanged.
     */
    fun mobileConvertStar(mobile: String?): String {
        if (mobile == null || mobile.length < 8) return mobile ?: ""
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length - 4)
    }

    /**
     * Cuts a text to [max] characters and marks the cut with "...".
     */
    fun txtConvertEllipsis(text: String, max: Int): String {
        return if (text.length > max) text.substring(0, max) + "..." else text
    }
}
