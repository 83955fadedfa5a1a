package com.zalsafen.aipiano.ui.pianoRoom;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window helpers of the practice rooms.
 */
public class Utils {

    /**
     * Lets the room's full-screen content reach into a display cutout on the short edges (Android P
     * and later); must run before the content view is set.
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }
}
