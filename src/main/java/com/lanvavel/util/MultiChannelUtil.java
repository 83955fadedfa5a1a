package com.lanvavel.util;

import android.content.Context;

/**
 * Distribution channel of this build; the manifest meta-data APPSTORE_CHANNEL read by ChannelUtil.
 */
public class MultiChannelUtil {

    public static String getChannel(Context context, String defaultChannel) {
        return ChannelUtil.getChannel(context, defaultChannel);
    }
}
