/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped, using a lifecycle callback object registered on the Application. A start that lifts the
 * count from 0 to 1 marks the app as in front and notifies the listener. A stop that drops it back
 * to 0 marks it as in back. The flag is static and shared by every instance, while the count lives
 * inside each instance's callback object. register must run before the first activity starts, or
 * that start is missed and the count stays one low.
 */
package com.lanvavel.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.lanvavel.util.log.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 检测程序前后台切换
 */
public class AppFrontBackHelper {
    /**
     * 是否在前台
     */
    private static boolean isAppFront = false;
    /**
     * Set by register; it may be null, so every call to it is guarded. A later register call
     * replaces it.
     */
    private OnAppStatusListener mOnAppStatusListener;

    /**
     * The same callback instance is handed to both register and unregister, which lets the
     * Application find and remove it.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {


        // Activities that are started but not yet stopped. When activity A opens activity B, B
        // starts before A stops, so the count goes 1, 2, 1 and never reaches 0. No back and front
        // flip is reported.
        private int activityStartCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogUtil.screen("onActivityCreated$ " + getValue(activity.getClass().getName()));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogUtil.screen("onActivityDestroyed$ " + getValue(activity.getClass().getName()));
        }


        @Override
        public void onActivityPaused(Activity activity) {

            LogUtil.screen("onActivityPaused$ " + getValue(activity.getClass().getName()));

        }


        @Override
        public void onActivityResumed(Activity activity) {

            LogUtil.screen("onActivityResumed$ " + getValue(activity.getClass().getName()));

        }


        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

            activityStartCount++;

            //activityStartCount==1时，app会泛起一个粗略的推测，即app从后台到前台
            if (activityStartCount == 1) {
                isAppFront = true;
                if (mOnAppStatusListener != null) {
                    mOnAppStatusListener.onFront();
                    // Receives only the activity whose start lifted the count from 0 to 1, not
                    // later ones.
                    mOnAppStatusListener.onActivityLive(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The count is decremented before the zero check, so the last visible activity
            // stopping takes it from 1 to 0 and fires onBack.
            activityStartCount--;
            //activityStartCount == 0时，app会泛起一个粗略的推测，即app从前台到后台
            if (activityStartCount == 0) {
                //app 进入后台
                //全局变量 记录当前已进入后台
                isAppFront = false;
                if (mOnAppStatusListener != null) {
                    mOnAppStatusListener.onBack();
                }
            }
            LogUtil.screen("onActivityStopped$ " + getValue(activity.getClass().getName()));
        }
    };
    /**
     * Reads an asset line by line and joins the lines with no separator, so line breaks are lost.
     * On an IOException it returns whatever was read so far, which may be an empty string.
     */
    private static String getJsonFromAssets(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Stays false until an activity starts after register, and it is reset to false whenever the
     * count returns to 0.
     */
    public static boolean isAppFront() {
        return isAppFront;
    }

    public void register(final Application application, final OnAppStatusListener listener) {
        this.mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Returns the name unchanged; its result only feeds the log messages above.
     */
    public String getValue(String name) {
        return name;
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();

        void onActivityLive(Activity activity);
    }
}
