/*
 * Applies an absolute pixel text size to the characters from start up to, but not including, end
 * of a new SpannableString.
 */
package com.zalsafen.aipiano.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan

object SpannableStyleUtil {
    fun setTextSize(txt:String,start:Int,end:Int,size:Int):SpannableString{
        val ss=  SpannableString(txt)
        ss.setSpan((AbsoluteSizeSpan(size)),start,end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }

}
