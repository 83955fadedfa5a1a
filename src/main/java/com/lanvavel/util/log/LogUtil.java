package com.lanvavel.util.log;

import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import java.util.Map;

/**
 * App log facade over Orhanobut Logger. Where the lines go (logcat, the CSV disk log) is decided
 * by the adapters the Application adds; before any adapter is added nothing is written.
 */
public class LogUtil {
    private static final String TAG = "kpl_coach";

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        Logger.t(tag).d(String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Logger.t(tag).i(String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Logger.t(tag).w(String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        Logger.t(tag).e(String.valueOf(msg));
    }

    /** One request line of the HTTP layer. */
    public static void http(String msg) {
        Logger.t("http").i(String.valueOf(msg));
    }

    /** Activity lifecycle trail (which screen is created, shown, left). */
    public static void screen(String msg) {
        Logger.t("screen").i(String.valueOf(msg));
    }

    /** Writes the device description at the head of a log session. */
    public static void init(String deviceInfo) {
        Logger.t("device").i(String.valueOf(deviceInfo));
    }

    /** Writes the user/environment values of this session as one JSON line. */
    public static void user(Map<String, String> info) {
        Logger.t("user").i(info == null ? "{}" : new JSONObject(info).toString());
    }
}
