/*
 * Reads the APPSTORE_CHANNEL value from the app's manifest meta-data and caches it in a static
 * field for later calls. If the read throws, the given default is returned.
 */
package com.lanvavel.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvavel.util.log.LogUtil;

public class ChannelUtil {

    private static String CHANNEL_NAME = "kpl_channel";
    private static String CHANNEL_VERSION_CODE = "channel_version_code";
    private static String mChannel;

    public static String getChannel(Context context) {
        // Passes a fixed default channel name.
        return getChannel(context, "XiaoMi");
    }

    public static String getChannel(Context context, String defaultChannel) {

        // Only a non-empty value stays cached. A missing key leaves mChannel null, so the next
        // call reads the meta-data again. If the meta-data bundle itself is null, the resulting
        // exception is caught and the default is returned without being cached.
        if (TextUtils.isEmpty(mChannel)) {
            try {
                mChannel = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("APPSTORE_CHANNEL");
                LogUtil.e("ChannelUtil", "getChannel metaData=" + mChannel);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultChannel;
            }
        }

        return mChannel;
    }

}
