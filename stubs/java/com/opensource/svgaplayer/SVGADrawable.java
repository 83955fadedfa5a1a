// Stand-in for SVGAPlayer's SVGADrawable: a small stand-in that pairs an animation with its
// replacement layers and tracks whether it has been cleared. It paints no frames, as the
// stand-in parser decodes no sprites: while it plays it paints the placeholder's picture, fitted
// and centred in its bounds; cleared, or without a picture, it is transparent.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    final SVGAVideoEntity videoItem;
    final SVGADynamicEntity dynamicItem;
    private boolean cleared = true;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    void setCleared(boolean cleared) {
        if (this.cleared != cleared) {
            this.cleared = cleared;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared || videoItem.picture == null) return;
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(0, 0, videoItem.picture.getWidth(), videoItem.picture.getHeight()),
                new RectF(getBounds()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(videoItem.picture, fit, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
