/*
 * Builds a Toast whose view is a single TextView with padding, a rounded solid-colour background
 * and an optional leading icon. info and error differ only in colour and icon, and both delegate
 * to custom. The returned toast has its duration and view set but is not shown. Padding, corner
 * radius and icon gap are given in dp and converted with the display density.
 */
package com.lanvavel.util.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Styled toasts: a rounded coloured box with white text, blue for info and red for errors, with
 * the matching system icon in front of the text when withIcon is true. The caller shows the
 * returned Toast.
 */
public class SuperToast {
    /**
     * ARGB colours; an alpha byte of 0xE6 (230 of 255) leaves the box about 90% opaque.
     */
    private static final int INFO_COLOR = 0xE62D7CF6;
    private static final int ERROR_COLOR = 0xE6D9413B;

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, INFO_COLOR,
                withIcon ? android.R.drawable.ic_dialog_info : 0);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, ERROR_COLOR,
                withIcon ? android.R.drawable.ic_dialog_alert : 0);
    }

    private static Toast custom(Context context, CharSequence message, int duration, int color, int icon) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        // Without a unit argument the size is in sp, so it follows the user's font scale.
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // dp to px: on a density 3.0 screen, 16 dp becomes 48 px and 10 dp becomes 30 px; the int
        // cast drops any fraction.
        int hPad = (int) (16 * density);
        int vPad = (int) (10 * density);
        textView.setPadding(hPad, vPad, hPad, vPad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        // An icon of 0 means none; otherwise the drawable goes in the left slot at its intrinsic
        // size.
        if (icon != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            textView.setCompoundDrawablePadding((int) (8 * density));
        }
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(textView);
        return toast;
    }
}
