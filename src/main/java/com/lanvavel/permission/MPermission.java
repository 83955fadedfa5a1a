package com.lanvavel.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.List;

/**
 * Fluent runtime-permission request: MPermission.with(activity).permissions(...).request() asks
 * the system for those of the permissions not granted yet. The result arrives in the activity's
 * onRequestPermissionsResult with {@link #REQUEST_CODE}.
 */
public class MPermission {
    public static final int REQUEST_CODE = 0x4D50;

    private final Activity activity;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = MPermissionUtil.findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            return;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
    }
}
