/*
 * Draws staff lines, bar lines and note dots into an offscreen ARGB bitmap the size of the view,
 * and onDraw copies that bitmap to the screen. The bitmap and its canvas are created lazily by the
 * first draw call made after layout has given the view a nonzero size; before that, every draw
 * call returns early without drawing. Each draw call sets the shared stroke paint's color and
 * width, draws into the buffer, then invalidates. drawPath also records the scaled starting Y of
 * each staff line in lineYList, which persists across calls and is not emptied by clear().
 */
package com.zalsafen.aipiano.ui.pianoRoom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalsafen.aipiano.pxl.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StaffLineView extends View {

    private Paint mStrokePaint;

    /**
     * Opaque black by default; setStrokeColor only affects later draw calls, not lines already in
     * the buffer.
     */
    private int strokeColor = 0xFF000000;

    private Bitmap mBufferBitmap;
    private Canvas mBufferCanvas;

    /**
     * Scaled starting Y of every staff line drawn so far, each value kept once; drawPath returns
     * this same list, not a copy.
     */
    private ArrayList<Float> lineYList = new ArrayList<>();

    public StaffLineView(Context context) {
        this(context, null);
    }

    public StaffLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(true);
        init();
    }


    private void init() {
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Creates the buffer at the current view size. Returns false and leaves the buffer unset
     * when width or height is 0, e.g. before layout.
     */
    private boolean initBuffer() {
        boolean flag = false;
        if (getWidth() != 0 && getHeight() != 0) {
            flag = true;
            mBufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBufferBitmap);
        }
        return flag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void clear() {
        if (mBufferCanvas == null) {
            return;
        }
        // CLEAR mode erases pixels to fully transparent instead of blending over them; the buffer
        // keeps its size and lineYList is left as is.
        mBufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }


    /*--------------------------------绘制小节下面的线----------------------------------*/
    public void drawBarLinePath(float startY, float endY, float scaleRate, float lineWidth) {
        if (mBufferCanvas == null) {
            if (!initBuffer()) {
                return;
            }
        }
        Path linePath = new Path();
        linePath.moveTo(0f, startY * scaleRate);//五线谱线条起始的Y坐标
        linePath.lineTo(0f, endY * scaleRate);//五线谱线条结束的Y坐标
        mStrokePaint.setColor(strokeColor);
        mStrokePaint.setStrokeWidth(lineWidth * scaleRate);
        mBufferCanvas.drawPath(linePath, mStrokePaint);
        invalidate();
    }

    /*--------------------------------绘制五线谱----------------------------------*/
    public ArrayList<Float> drawPath(ArrayList<Float> YList, float scaleRate, float lineWidth) {
        if (mBufferCanvas == null) {
            if (!initBuffer()) {
                return lineYList;
            }
        }
        if (YList != null) {
            Path fiveLinePath = new Path();
            if (YList.size() > 1) {
                // Float equality is exact, so starting Ys that differ only by rounding are both
                // recorded.
                if (!lineYList.contains(YList.get(1) * scaleRate)) {
                    lineYList.add(YList.get(1) * scaleRate);

                }
                fiveLinePath.moveTo(0f, YList.get(1) * scaleRate);//五线谱线条起始的Y坐标
                for (int i = 2; i < YList.size(); i += 2) {
                    fiveLinePath.lineTo(YList.get(i) * scaleRate, YList.get(i + 1) * scaleRate);//五线乐谱线条结束的Y坐标
                }
                mStrokePaint.setColor(strokeColor);
                mStrokePaint.setStrokeWidth(lineWidth * scaleRate);
                mBufferCanvas.drawPath(fiveLinePath, mStrokePaint);
            }
        }
        invalidate();
        return lineYList;
    }

    /*--------------------------------绘制白音点----------------------------------*/
    public ArrayList<Float> drawCircle(ArrayList<Float> YList, float a4point, int mtiet, int curTiet) {
        if (mBufferCanvas == null) {
            if (!initBuffer()) {
                return null;
            }
        }
        if (YList == null) {
            return null;
        }
        if (YList.size() > 0) {
            Collections.sort(YList, new Comparator<Float>() {
                @Override
                public int compare(Float o1, Float o2) {
                    return o1.compareTo(o2);
                }
            });
        }
        float startX = getResources().getDimension(R.dimen.qb_px_47);
        float dy = a4point / mtiet;
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        ArrayList<Float> locaList = new ArrayList<>();

        for (int i = 0; i < mtiet; i++) {
            locaList.add(i * dy + startX);//音符的X坐标
            // Dots with index below curTiet use the color resource named transparent; the rest use
            // black.
            if (i < curTiet) {
                paint.setColor(getResources().getColor(R.color.transparent));
            } else {
                paint.setColor(getResources().getColor(com.zalnerio.common.R.color.black));
            }
            mBufferCanvas.drawCircle(locaList.get(i), YList.get(2), getResources().getDimension(R.dimen.qb_px_6), paint);
        }
        invalidate();
        return locaList;
    }

    /**
     * True once the buffer is allocated, even if nothing has been painted, and it stays true after
     * clear().
     */
    public boolean isDrawn() {
        return mBufferBitmap != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBufferBitmap != null) {
            canvas.drawBitmap(mBufferBitmap, 0f, 0f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
