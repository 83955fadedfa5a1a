/*
 * Draws stage markers on top of a pannable, zoomable image. The caller sets the stage list with
 * setStageList and the icon scale with setIconScale; onDraw reads both. For each stage, onDraw
 * maps the stage's source-image position to view coordinates with sourceToViewCoord and paints the
 * icon and number, then a lock or a row of stars, then an optional gift. Offsets inside a marker
 * are in source pixels multiplied by iconScale.
 */
package com.zalsafen.aipiano.module.weiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalsafen.aipiano.module.home.bean.GameStageInfo;

import java.util.ArrayList;

public class PinView extends SubsamplingScaleImageView {
    private final Paint paint;
    private final PointF vPin;
    private ArrayList<GameStageInfo> stages;
    private PointF sPinArray[];
    /**
     * Multiplies the fixed source-pixel offsets of the lock, stars and gift, so a value of 2
     * doubles every offset.
     */
    private float iconScale = 1;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attr) {
        super(context, attr);
        paint = new Paint();
        vPin = new PointF();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returns false without calling super, so the base class's gesture handling is skipped and
        // this view does not consume the event.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stage positions are in image source coordinates, so markers are placed only once the
        // base image is ready.
        if (!isReady()) {
            return;
        }
        paint.setAntiAlias(true);
        if (stages != null) {
            for (GameStageInfo info : stages) {
                // The single vPin is reused for every conversion, which avoids allocating inside
                // onDraw; the icon and number share the stage's top-left corner.
                sourceToViewCoord(info.getPosition().left, info.getPosition().top, vPin);
                canvas.drawBitmap(info.getIcon(), vPin.x, vPin.y, paint);
                canvas.drawBitmap(info.getNumBM(), vPin.x, vPin.y, paint);
                if (info.getLockBM() != null) {
                    // The lock sits 25 right and 20 down from the corner, scaled; with iconScale 2
                    // it lands at left+50, top+40.
                    sourceToViewCoord(info.getPosition().left + 25 * iconScale, info.getPosition().top + 20 * iconScale, vPin);
                    canvas.drawBitmap(info.getLockBM(), vPin.x, vPin.y, paint);
                } else {
                    // Stars start 50*iconScale right of the corner, so iconScale 1.5 gives 75;
                    // each star then advances the offset by its bitmap width.
                    int offset = (int) (50 * iconScale);
                    if (info.getStarsBM() != null)
                        for (int i = 0; i < info.getStarsBM().size(); i++) {
                            Bitmap bm = info.getStarsBM().get(i);
                            sourceToViewCoord(info.getPosition().left + offset, info.getPosition().top, vPin);
                            canvas.drawBitmap(bm, vPin.x, vPin.y, paint);
                            offset += bm.getWidth();
                        }

                }
                if (info.getGiftBM() != null) {
                    // The gift is anchored 144*iconScale above the bottom of the stage rectangle.
                    sourceToViewCoord(info.getPosition().left, info.getPosition().bottom - 144 * iconScale, vPin);
                    canvas.drawBitmap(info.getGiftBM(), vPin.x, vPin.y, paint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified width and a known source width, the view takes the image's natural
        // width. The height is the source height unless the spec is EXACTLY. For example, a
        // 3000x1000 image under AT_MOST 800 measures 3000x1000.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && getSWidth() > 0) {
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            int width = getSWidth();
            int height = heightSpecMode != MeasureSpec.EXACTLY && getSHeight() > 0 ? getSHeight() : heightSpecSize;
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setIconScale(float iconScale) {
        this.iconScale = iconScale;
    }

    public void setPinArray(PointF[] pinArray) {
        this.sPinArray = pinArray;
        invalidate();
    }

    /**
     * The list reference is kept as is, and invalidate schedules onDraw to paint the new markers.
     */
    public void setStageList(ArrayList<GameStageInfo> stages) {
        this.stages = stages;
        invalidate();
    }
}
