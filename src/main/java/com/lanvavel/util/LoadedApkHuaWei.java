package com.lanvavel.util;

import android.app.Application;
import android.os.Build;

import com.lanvavel.util.log.LogUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Huawei system builds cap the number of broadcast receivers an app may register unless the
 * package is on the whitelist kept by LoadedApk's receiver resource. This puts the app's package
 * on that whitelist. On other manufacturers' devices it does nothing; any reflection failure is
 * logged and ignored.
 */
public class LoadedApkHuaWei {
    private static final String TAG = "LoadedApkHuaWei";

    public static void hookHuaWeiVerifier(Application application) {
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Field loadedApkField = Application.class.getDeclaredField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(application);
            if (loadedApk == null) {
                return;
            }
            Field receiverResourceField = loadedApk.getClass().getDeclaredField("mReceiverResource");
            receiverResourceField.setAccessible(true);
            Object receiverResource = receiverResourceField.get(loadedApk);
            if (receiverResource == null) {
                return;
            }
            Field whiteListField = receiverResource.getClass().getDeclaredField("mWhiteList");
            whiteListField.setAccessible(true);
            Object whiteList = whiteListField.get(receiverResource);
            String packageName = application.getPackageName();
            if (whiteList instanceof List) {
                @SuppressWarnings("unchecked")
                List<String> list = (List<String>) whiteList;
                if (!list.contains(packageName)) {
                    list.add(packageName);
                }
            } else if (whiteList instanceof String[]) {
                String[] old = (String[]) whiteList;
                if (!Arrays.asList(old).contains(packageName)) {
                    String[] grown = Arrays.copyOf(old, old.length + 1);
                    grown[old.length] = packageName;
                    whiteListField.set(receiverResource, grown);
                }
            }
        } catch (Throwable t) {
            LogUtil.e(TAG, "hookHuaWeiVerifier failed: " + t);
        }
    }
}
