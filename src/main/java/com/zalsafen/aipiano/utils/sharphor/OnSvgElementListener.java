package com.zalsafen.aipiano.utils.sharphor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvavel.aliyun.bean.PositionBean;

import java.util.ArrayList;

/**
 * Callbacks for SVG drawing: onSvgStart, then the element callbacks, then onSvgEnd. onSvgElement
 * returns the object that is actually drawn, so an implementation can restyle or replace it. Both
 * onSvgElement overloads must be implemented. The longer one also passes the parsed points and the
 * raw fill-rule, line-join and line-cap strings. onSvgElementDrawn fires after an element has been
 * rendered, which is where an animation can be stopped.
 */
public interface OnSvgElementListener {

    /**
     * Callback that notifies loading canvas Svg begin
     *
     * @param canvas        current canvas
     * @param canvasViewBox current svg view box
     */
    void onSvgStart(@NonNull Canvas canvas, @Nullable RectF canvasViewBox);

    /**
     * Callback with data for each parsed node
     *
     * @param nodeKey     string node, for example: rect, circle etc.
     * @param nodeId      string node id. May be useful to change attributes before node drawing
     * @param drawObject  paint object, you can change attributes to style this item (size etc.)
     * @param bounds      bounds for this item
     * @param canvas      current canvas for this item
     * @param canvasBox   current canvas view box
     * @param fillPaint   fill paint for item style
     * @param originalFillColor original color from svg
     * @param originalStrokeColor original color from svg
     * @return the object to draw
     */
    <T> T onSvgElement(
            @Nullable String nodeKey,
            @Nullable String nodeId,
            @NonNull T drawObject,
            @Nullable RectF bounds,
            @NonNull Canvas canvas,
            @Nullable RectF canvasBox,
            @Nullable Paint fillPaint,
            String originalFillColor,
            String originalStrokeColor,
            String svgStr);

    <T> T onSvgElement(
            @Nullable String nodeKey,
            @Nullable String nodeId,
            @NonNull T drawObject,
            @Nullable RectF bounds,
            @NonNull Canvas canvas,
            @Nullable RectF canvasBox,
            @Nullable Paint fillPaint,
            @Nullable String originalFillColor,
            @Nullable String originalStrokeColor,
            @Nullable String svgStr,
            @Nullable ArrayList<Float> pointArr,
            @Nullable String originalEvenOdd,
            @Nullable String originalLineJoin,
            @Nullable String originalLineCap
            );

    /**
     * Callback that notifies loading svg is end
     *
     * @param canvas current canvas
     * @param bounds current svg view box
     */
    void onSvgEnd(@NonNull Canvas canvas, @Nullable RectF bounds);

    /**
     * Callback that notifies DRAWING this element is end
     *
     * important! it is necessary to distinguish that rendering has occurred,
     * perhaps it is necessary to stop animation
     * @param nodeKey     string node, for example: rect, circle etc.
     * @param drawObject  paint object, you can change attributes to style this item (size etc.)
     * @param canvas      current canvas for this item
     * @param fillPaint   fill paint for item style
     */
    <T> void onSvgElementDrawn(
            @Nullable String nodeKey,
            @NonNull T drawObject,
            @NonNull
            Canvas canvas,
            @Nullable Paint fillPaint);

    /**
     * Callback that notifies loading element position after drawing
     *
     * @param node         string node
     * @param drawObject   drawn object
     * @param positionBean position of the element
     * @param canvas       current canvas
     * @param fillPaint    fill paint for item style
     */
    <T> void onSvgElementPosition(
            @Nullable String node,
            @Nullable T drawObject,
            @Nullable PositionBean positionBean,
            @Nullable Canvas canvas,
            @Nullable Paint fillPaint
    );
}
