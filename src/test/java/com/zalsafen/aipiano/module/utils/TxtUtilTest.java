/*
 * Checks the count and phone text rules on set inputs: counts from 1000 become thousands with at
 * most one decimal (12345 gives 12.3k, 1000 gives 1k), 11 digits keep three and four at the ends,
 * a 7-digit string passes unchanged, and null gives an empty string.
 */
package com.zalsafen.aipiano.module.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The text rules the profile and ranking screens show counts and phone numbers with. */
public class TxtUtilTest {

    @Test
    public void countsAndPhoneNumbers() {
        assertEquals("999", TxtUtil.INSTANCE.numberToK(999));
        assertEquals("1k", TxtUtil.INSTANCE.numberToK(1000));
        assertEquals("12.3k", TxtUtil.INSTANCE.numberToK(12345));
        assertEquals("138****5678", TxtUtil.INSTANCE.mobileConvertStar("13812345678"));
        assertEquals("1234567", TxtUtil.INSTANCE.mobileConvertStar("1234567"));
        assertEquals("", TxtUtil.INSTANCE.mobileConvertStar(null));
        assertEquals("Twink...", TxtUtil.INSTANCE.txtConvertEllipsis("Twinkle twinkle", 5));
    }
}
