/*
 * Stores the context's display size, density and tablet flag in static fields at init, while the
 * conversions read the system display metrics, which describe the device display rather than an
 * app's resources. getScreenWidth and getScreenHeight fall back to those system metrics until init
 * has set a size. getNavBarHeight compares the real display size with the activity's usable size
 * to tell whether a navigation bar is shown.
 */
package com.lanvavel.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes and unit conversions. dp/sp conversions use the system display metrics, so they
 * work before {@link #init(Context)}; screenWidth/screenHeight are filled by init.
 */
public class ScreenUtil {
    /**
     * 0 until init runs, which getScreenWidth and getScreenHeight treat as unset.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Set from the context at init; the conversions below do not read it.
     */
    public static float density;
    /** Whether the device counts as a tablet (large screen layout); set by init. */
    public static boolean isTablet;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        isTablet = isTablet(context);
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, cast to
        // 26 px.
        return (int) (dipValue * metrics().density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / metrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font scale, so the same sp gives more pixels with a
        // larger system font.
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    public static boolean isTablet() {
        // Reads the system configuration each call, whereas the isTablet field holds the value
        // init took from the context.
        return isTablet(Resources.getSystem().getConfiguration());
    }

    private static boolean isTablet(Context context) {
        return isTablet(context.getResources().getConfiguration());
    }

    private static boolean isTablet(Configuration configuration) {
        // The size class is masked out of screenLayout; LARGE and XLARGE both count, since the
        // comparison is >=.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth() {
        return screenWidth > 0 ? screenWidth : metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return screenHeight > 0 ? screenHeight : metrics().heightPixels;
    }

    /** Full display size in pixels, system bars included. */
    public static Point getScreenRealSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            // getRealSize includes the system bars, unlike the display metrics used elsewhere.
            display.getRealSize(point);
        } else {
            // Without a window manager the usable size stands in, which leaves out the bars.
            point.set(getScreenWidth(), getScreenHeight());
        }
        return point;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context.getResources(), "status_bar_height");
    }

    /**
     * Height of the navigation bar, 0 when the activity's window shows none (the real display
     * height equals the usable height).
     */
    public static int getNavBarHeight(Activity activity) {
        Point real = getScreenRealSize(activity);
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        // Both dimensions are compared, so a bar at the side in landscape also counts as shown.
        if (real.y == usable.heightPixels && real.x == usable.widthPixels) {
            return 0;
        }
        // Returns the system's nominal bar height, not the measured size difference.
        return getSystemDimen(activity.getResources(), "navigation_bar_height");
    }

    private static int getSystemDimen(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the dimension does not exist, which gives a height of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
