/*
 * Bitmap helpers that widen an RGB_565 image to ARGB_8888, blur a bitmap with a RenderScript
 * intrinsic, and copy a View's drawing cache into a standalone bitmap. The blur is set up for four
 * bytes per pixel, which is the ARGB_8888 layout the converter produces.
 */
package com.zalsafen.aipiano.module.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class BitmapUtils
{
    /**
     * 将RGB_565图片转化为ARGB_8888
     */
    public static Bitmap RGB565toARGB888(Bitmap bitmap) {
        // Width times height sizes one int buffer for the whole image; a 100x50 bitmap needs 5000
        // ints, all held in memory during the copy.
        int numPixels = bitmap.getWidth() * bitmap.getHeight();
        //Create a new buffer to hold pixels
        int pixels[] = new int[numPixels];
        //Get the pixels from source bitmap
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        //Create a new ARGB_8888 bitmap of the same size
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //Set pixels in new bitmap
        bitmap2.setPixels(pixels, 0, bitmap2.getWidth(), 0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        return bitmap2;
    }

    /**
     * 图片模糊处理工具类
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);
        // A new RenderScript context is created on each call and destroyed at the end, so no state
        // carries over between calls.
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        //设置渲染的模糊程度
        blurScript.setRadius(25f);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * 获取View的截图
     */
    public static Bitmap takeScreenShot(View view) {
        // View是你需要截图的View
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // The cache is copied before caching is turned off, because turning it off destroys the
        // bitmap that getDrawingCache returned.
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return b;
    }
}
