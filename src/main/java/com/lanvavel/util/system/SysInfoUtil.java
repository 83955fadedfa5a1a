package com.lanvavel.util.system;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Device and system facts sent in request headers/params and written to the log.
 */
public class SysInfoUtil {

    /** Device model, e.g. "Pixel 7" (the brand is put in front unless the model already names it). */
    public static String getPhoneName() {
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (brand.isEmpty() || model.toLowerCase().startsWith(brand.toLowerCase())) {
            return model;
        }
        return brand + " " + model;
    }

    /** Android release, e.g. "13". */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /** e.g. "Android 13 (API 33)". */
    public static String getOsInfo() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** Multi-line description of device, system, screen and app version for the log head. */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return "device: " + getPhoneName()
                + "\nmanufacturer: " + Build.MANUFACTURER
                + "\nsystem: " + getOsInfo()
                + "\nabi: " + (Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "")
                + "\nscreen: " + dm.widthPixels + "x" + dm.heightPixels + " density " + dm.density
                + "\napp: " + context.getPackageName() + " " + InstallUtil.getVersionName(context);
    }
}
