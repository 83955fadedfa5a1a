/*
 * Draws a radar chart. shapeNumber axes spread evenly from the centre, cycleNumber nested polygons
 * form the rings, and a closed region has its vertex on axis i at data[i].value / maxValue of the
 * radius. The settings live in this view's fields. The Builder from drawView() writes them, and
 * build() only calls invalidate(), so changes appear on the next onDraw. onDraw paints in layers
 * that share one Paint: background fill, ring and axis lines, the value region with its dots, and
 * finally the axis names outside the tips.
 */
package com.zalsafen.aipiano.unkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

//雷达图：每个 Values 一条轴，value/maxValue 决定该轴上的点到中心的距离
public class ReticularView extends View {
    private ArrayList<Values> data = new ArrayList<>();
    /**
     * This is the number of axes and polygon corners. With fewer than 3, onDraw draws nothing.
     */
    private int shapeNumber = 4;
    /**
     * This is the number of rings. Below 1, onDraw draws nothing.
     */
    private int cycleNumber = 4;
    private int regionCircleColor = Color.TRANSPARENT;
    private boolean alternateBg;
    /**
     * Ring background colours. An empty array skips the background layer.
     */
    private int[] polygonBgColors = new int[0];
    private int regionColor = Color.TRANSPARENT;
    private boolean fillRegion;
    /**
     * Line colours, cycled by ring. An empty array makes every ring and axis transparent.
     */
    private int[] linColors = new int[]{Color.LTGRAY};
    private int textColor = Color.DKGRAY;
    /**
     * linWidth is in dp and textSize in sp. Both are converted to pixels on every draw.
     */
    private float linWidth = 1;
    private float textSize = 13;
    /**
     * Values are divided by this. A maxValue of zero or less puts every point at the centre.
     */
    private float maxValue = 100f;

    /**
     * Every layer resets the style and colour it needs, because this single Paint carries state
     * from one layer to the next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReticularView(Context context) {
        super(context);
    }

    public ReticularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReticularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts a new setting of the chart; nothing changes on screen until build().
     */
    public Builder drawView() {
        return new Builder();
    }

    /**
     * Converts a dp or sp value to pixels with the current display density.
     */
    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    // Point i of n axes at the given distance, axis 0 pointing straight up, going clockwise.
    private float[] point(float cx, float cy, float r, int i, int n) {
        // With screen y pointing down, n=4 gives i=0 at angle -π/2, straight above the centre at
        // (cx, cy-r). i=1 gives angle 0, to the right.
        double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
        return new float[]{(float) (cx + r * Math.cos(angle)), (float) (cy + r * Math.sin(angle))};
    }

    private Path polygon(float cx, float cy, float r, int n) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float[] p = point(cx, cy, r, i, n);
            // The first vertex starts the path, and close() later joins the last vertex back to
            // it.
            if (i == 0) path.moveTo(p[0], p[1]);
            else path.lineTo(p[0], p[1]);
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = shapeNumber;
        // Fewer than three axes or no rings cannot make a polygon, so nothing is drawn.
        if (n < 3 || cycleNumber < 1) return;
        float textPx = px(TypedValue.COMPLEX_UNIT_SP, textSize);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Two text heights are kept free for the labels. For example, a 400x300 view with textPx
        // 39 gives cy=150 and a radius of 150-78=72. A view too small for that draws nothing.
        float radius = Math.min(cx, cy) - textPx * 2;
        if (radius <= 0) return;

        // 背景：交替时每圈一色，否则整个外圈用第一个颜色
        paint.setStyle(Paint.Style.FILL);
        if (polygonBgColors.length > 0) {
            if (alternateBg) {
                // Rings are painted from the outside in, so each smaller polygon covers the middle
                // of the larger one. The outermost ring takes colour 0. With 4 rings and 2
                // colours, rings 4,3,2,1 get colours 0,1,0,1.
                for (int c = cycleNumber; c >= 1; c--) {
                    paint.setColor(polygonBgColors[(cycleNumber - c) % polygonBgColors.length]);
                    canvas.drawPath(polygon(cx, cy, radius * c / cycleNumber, n), paint);
                }
            } else {
                paint.setColor(polygonBgColors[0]);
                canvas.drawPath(polygon(cx, cy, radius, n), paint);
            }
        }

        // 网格线和轴线
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(TypedValue.COMPLEX_UNIT_DIP, linWidth));
        for (int c = 1; c <= cycleNumber; c++) {
            // Ring c takes colour (c-1) % length, so the innermost ring uses the first colour.
            // With 3 colours and 4 rings, the outermost ring reuses colour 0.
            paint.setColor(linColors.length == 0 ? Color.TRANSPARENT : linColors[(c - 1) % linColors.length]);
            canvas.drawPath(polygon(cx, cy, radius * c / cycleNumber, n), paint);
        }
        // The axes always use the first line colour.
        paint.setColor(linColors.length == 0 ? Color.TRANSPARENT : linColors[0]);
        for (int i = 0; i < n; i++) {
            float[] p = point(cx, cy, radius, i, n);
            canvas.drawLine(cx, cy, p[0], p[1], paint);
        }

        // 数据区域：值按 maxValue 缩放，超出的按最大值画
        int count = Math.min(n, data.size());
        // count limits the chart to both the axes and the data. Values beyond shapeNumber are
        // ignored, and fewer values give a region whose vertices lie only on the first axes.
        Path region = new Path();
        float[][] points = new float[count][];
        for (int i = 0; i < count; i++) {
            // The ratio is clamped to 0..1. With maxValue 100, a value of 150 draws at full
            // radius, -5 draws at the centre, and 50 draws halfway out.
            float ratio = maxValue <= 0 ? 0 : Math.max(0f, Math.min(1f, data.get(i).getValue() / maxValue));
            points[i] = point(cx, cy, radius * ratio, i, n);
            if (i == 0) region.moveTo(points[i][0], points[i][1]);
            else region.lineTo(points[i][0], points[i][1]);
        }
        // Without data, the region and its dots are skipped.
        if (count > 0) {
            region.close();
            paint.setColor(regionColor);
            // FILL_AND_STROKE also draws the outline at the line width set for the grid.
            paint.setStyle(fillRegion ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawPath(region, paint);
            // A 3dp dot is drawn on every value point.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(regionCircleColor);
            for (float[] p : points) {
                canvas.drawCircle(p[0], p[1], px(TypedValue.COMPLEX_UNIT_DIP, 3), paint);
            }
        }

        // 轴名写在轴端外侧
        paint.setColor(textColor);
        // textPx is the sp text size already converted to pixels.
        paint.setTextSize(textPx);
        paint.setTextAlign(Paint.Align.CENTER);
        // Labels are written only on axes that have data, and a null name leaves its axis
        // unlabelled.
        for (int i = 0; i < count; i++) {
            String name = data.get(i).getName();
            if (name == null) continue;
            // Labels sit one text height beyond the axis tip. Moving the baseline down by a third
            // of the text size brings the text roughly level with that point.
            float[] p = point(cx, cy, radius + textPx, i, n);
            canvas.drawText(name, p[0], p[1] + textPx / 3, paint);
        }
    }

    /**
     * The Builder is an inner class that writes the view's fields directly. Each setter therefore
     * affects any later redraw, even one that happens before build() is called.
     */
    public class Builder {
        public Builder setData(ArrayList<Values> values) {
            // The list passed in is kept itself, not copied, so later changes to it appear on the
            // next draw. A null list gives an empty chart.
            data = values == null ? new ArrayList<Values>() : values;
            return this;
        }

        public Builder setShapeNumber(int number) {
            shapeNumber = number;
            return this;
        }

        public Builder setCycleNumber(int number) {
            cycleNumber = number;
            return this;
        }

        /** Colour of the dot drawn at each value. */
        public Builder setDrawRegionCircle(int color) {
            regionCircleColor = color;
            return this;
        }

        /** alternate: one colour per ring, in turn; otherwise the first colour fills the whole chart. */
        public Builder setPolygonBgColors(boolean alternate, int... colors) {
            alternateBg = alternate;
            // Null varargs are stored as an empty array, which turns the background off.
            polygonBgColors = colors == null ? new int[0] : colors;
            return this;
        }

        /** The value region's colour, filled or outlined, with alpha 0..255 applied to it. */
        public Builder setRegionColor(int color, boolean fill, int alpha) {
            // The RGB bits of color are kept and the clamped alpha replaces its top byte. Color
            // 0xFF3366CC with alpha 128 becomes 0x803366CC. An alpha of 300 is clamped to 255.
            regionColor = (color & 0x00FFFFFF) | (Math.max(0, Math.min(255, alpha)) << 24);
            fillRegion = fill;
            return this;
        }

        /** Colours of the rings, in turn (the first also draws the axes); 0 hides them. */
        public Builder setLinColors(int... colors) {
            // Null varargs are stored as an empty array, which makes the lines transparent.
            linColors = colors == null ? new int[0] : colors;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        /** Line width in dp. */
        public Builder setLinWidth(int width) {
            linWidth = width;
            return this;
        }

        /** Axis name size in sp. */
        public Builder setTextSize(int size) {
            textSize = size;
            return this;
        }

        public Builder setMaxValue(float value) {
            maxValue = value;
            return this;
        }

        public void build() {
            invalidate();
        }
    }

    /**
     * Holds one axis: name is its label and value is its raw value before scaling by maxValue.
     */
    public static class Values {
        private String name;
        private float value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
