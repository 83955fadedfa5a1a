/*
 * Renders views into bitmaps and blurs bitmaps with RenderScript's intrinsic blur. Both
 * viewToBitmap-based and direct calls go through the private blur, which always writes into a
 * newly created bitmap and only reads the source.
 */
package com.zalsafen.aipiano.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.zalsafen.aipiano.PianoApplication;

/**
 * Blurred copies of views, used to veil content that needs VIP.
 */
public class BlurUtils {

    /**
     * Draws the view into a bitmap of its current size (at least 1x1).
     */
    public static Bitmap viewToBitmap(View view) {
        // Bitmap.createBitmap rejects zero sizes, so a view that has not been laid out still
        // yields a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Blurs the bitmap with the given radius, clamped to RenderScript's 1..25.
     */
    public static Bitmap transform(Bitmap source, int radius) {
        return blur(null, source, radius);
    }

    public static Bitmap getBlurByView(Context context, View view, int radius) {
        return blur(context, viewToBitmap(view), radius);
    }

    private static Bitmap blur(Context context, Bitmap source, int radius) {
        // Without a caller context the application instance is used, so transform works without
        // any context.
        Context ctx = context != null ? context.getApplicationContext() : PianoApplication.getInstance();
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(ctx);
        try {
            Allocation in = Allocation.createFromBitmap(rs, source);
            Allocation result = Allocation.createFromBitmap(rs, out);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // Clamped to the range ScriptIntrinsicBlur accepts: 40 becomes 25 and 0 becomes 1.
            script.setRadius(Math.max(1, Math.min(25, radius)));
            script.setInput(in);
            script.forEach(result);
            result.copyTo(out);
        } finally {
            // Releases the RenderScript context even if a step above throws.
            rs.destroy();
        }
        return out;
    }
}
