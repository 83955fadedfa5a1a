/*
 * Offers a static trackEvent entry point taking an action name, a parameter map and a boolean
 * flag.
 */
package com.lanvavel.util;

import com.lanvavel.net.NetUtil;

import java.util.Map;

public class TrackUtil {
    private static NetUtil netUtil;

    public static void trackEvent(final String action, final Map<String, ?> map, final boolean newsize) {
    }


}
