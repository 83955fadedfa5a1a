package com.lanvavel.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission state checks for runtime permissions.
 */
public class MPermissionUtil {

    /** The given permissions that are not granted yet. */
    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * The given permissions that are denied and for which the system no longer shows a rationale,
     * i.e. the user chose "don't ask again": only the system settings can grant them now.
     */
    public static List<String> findNeverAskAgainPermissions(Activity activity, String... permissions) {
        List<String> neverAskAgain = new ArrayList<>();
        for (String permission : findDeniedPermissions(activity, permissions)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAskAgain.add(permission);
            }
        }
        return neverAskAgain;
    }
}
