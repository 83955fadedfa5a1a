/*
 * Checks that MPermission, asked for camera and audio on a Robolectric activity that already has
 * camera, passes only audio to the system request.
 */
package com.lanvavel.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Asks the system only for the permissions not granted yet (avatar and recording screens). */
@RunWith(RobolectricTestRunner.class)
public class MPermissionTest {

    @Test
    public void requestsOnlyTheDeniedPermissions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        MPermission.with(activity).permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).request();
        // The array the activity received must match exactly; an extra or missing entry fails.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
