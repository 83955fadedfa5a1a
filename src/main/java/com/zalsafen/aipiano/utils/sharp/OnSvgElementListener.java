package com.zalsafen.aipiano.utils.sharp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvavel.aliyun.bean.PositionBean;

import java.util.ArrayList;

/**
 * Score callbacks of Sharp, in the order and with the arguments described on
 * {@link com.zalsafen.aipiano.utils.sharphor.OnSvgElementListener} (SharpHor's listener). It is
 * a separate type only because the drawn object of onSvgElementDrawn and onSvgElementPosition,
 * and the canvas of onSvgElementDrawn, carry no nullness here: Kotlin implementations choose it,
 * which they cannot do when overriding the annotated methods of that interface.
 */
public interface OnSvgElementListener {

    void onSvgStart(@NonNull Canvas canvas, @Nullable RectF canvasViewBox);

    <T> T onSvgElement(@Nullable String nodeKey, @Nullable String nodeId, @NonNull T drawObject,
                       @Nullable RectF bounds, @NonNull Canvas canvas, @Nullable RectF canvasBox,
                       @Nullable Paint fillPaint, String originalFillColor, String originalStrokeColor,
                       String svgStr);

    <T> T onSvgElement(@Nullable String nodeKey, @Nullable String nodeId, @NonNull T drawObject,
                       @Nullable RectF bounds, @NonNull Canvas canvas, @Nullable RectF canvasBox,
                       @Nullable Paint fillPaint, @Nullable String originalFillColor,
                       @Nullable String originalStrokeColor, @Nullable String svgStr,
                       @Nullable ArrayList<Float> pointArr, @Nullable String originalEvenOdd,
                       @Nullable String originalLineJoin, @Nullable String originalLineCap);

    void onSvgEnd(@NonNull Canvas canvas, @Nullable RectF bounds);

    <T> void onSvgElementDrawn(@Nullable String nodeKey, T drawObject, Canvas canvas, @Nullable Paint fillPaint);

    <T> void onSvgElementPosition(@Nullable String node, T drawObject, @Nullable PositionBean positionBean,
                                  @Nullable Canvas canvas, @Nullable Paint fillPaint);
}
