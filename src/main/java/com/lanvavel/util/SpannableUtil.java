/*
 * Builds SpannableStrings that colour part of a source string, either at the matches of a regular
 * expression or over a given character range.
 */
package com.lanvavel.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtil {

	public static SpannableString highLightKey(String srcString, String keyString, int color) {

		if (TextUtils.isEmpty(srcString)) {
			return null;
		}

		SpannableString ss = null;

		try {
			// keyString is compiled as a regex; invalid syntax or a null key throws into the empty
			// catch, and with no match ss stays null.
			Pattern pattern = Pattern.compile(keyString);
			Matcher matcher = pattern.matcher(srcString);
			while (matcher.find()) {
				ss = highLightRange(srcString, matcher.start(), matcher.end(), color);
			}
		} catch (Exception e) {
		}

		return ss;
	}

	public static SpannableString highLightRange(String srcString, int start, int end, int color) {
		SpannableString ss = new SpannableString(srcString);
		ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
}
