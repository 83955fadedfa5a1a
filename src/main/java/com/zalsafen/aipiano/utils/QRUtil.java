/*
 * Builds QR code bitmaps, overlays a logo at their center, snapshots a View into a bitmap and
 * downloads an image over HTTP; the output of generateBitmap can be passed to addLogo.
 */
package com.zalsafen.aipiano.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class QRUtil {
    //图片合成
    public static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        Bitmap blankBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blankBitmap);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        // save and restore confine the scaling to the logo draw.
        canvas.save();

        // logo缩放
        float sx = 1;
        //缩放，最大为二维码的1/5
        while (logoBitmapWidth / sx > qrBitmapWidth / 5
                || logoBitmapHeight / sx > qrBitmapHeight / 5){
            // Halves the logo size until both sides fit within a fifth of the QR: a 300 px logo on
            // a 500 px code compares 300, 150 and 75 against 100, so sx ends at 4.
            sx *= 2;
        }
        float sy = sx;

        // 计算缩放比例
        sx = 1 / sx;
        sy = 1 / sy;
        //设置缩放比例
        canvas.scale(sx, sy, qrBitmapWidth / 2, qrBitmapHeight / 2);
        // The logo is drawn centered at full size, and the canvas scale around the center shrinks
        // it in place, so the 300 px logo ends up spanning 212.5 to 287.5.
        canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2, (qrBitmapHeight - logoBitmapHeight) / 2, null);
        canvas.restore();

        return blankBitmap;
    }

    /**
     * The View must already be laid out; a zero width or height makes createBitmap throw.
     */
    public static Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    public static Bitmap generateBitmap(String content, int width, int height){
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hst = new HashMap<>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符编码
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules are written as 0x00000000, which RGB_565 stores as black because
                    // it keeps no alpha; the rest become white.
                    if (encode.get(x, y))
                        pixels[y * width + x] = 0x00000000;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocking GET with a 5 s connect timeout. A non-200 reply, any exception (on the main thread
     * Android raises one for network access) or an undecodable body yields null, and the finally
     * block disconnects.
     */
    public static Bitmap getBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream inputStream = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
