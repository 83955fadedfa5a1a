/*
 * Renders SVG path strings and polylines into an offscreen ARGB bitmap, and onDraw shows that
 * bitmap. drawPath parses a path string in one of two ways. Without a transform it uses doPath,
 * which offsets x values by SharpHor.leftX times the given factor. With a transform string it uses
 * doPathElse plus a canvas matrix built by parseTransform. Both parsers pass elliptical arcs to
 * drawArc. drawPolyline strokes a flat coordinate list from a StemBean with the same left offset.
 * The bitmap is created on the first draw from the latest scale and the view height, and stays
 * until reset() drops it; setRatio and onMeasure tie one view dimension to the other.
 */
package com.zalsafen.aipiano.ui.pianoRoom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.bean.StemBean;
import com.zalsafen.aipiano.utils.sharp.SvgParserHelper;
import com.zalsafen.aipiano.utils.sharphor.SharpHor;

import java.util.ArrayList;

/**
 * 绘制view  *
 */
public class PaletteView extends View {
    private Context context;
    //画笔
    private Paint mFillPaint, mStrokePaint, paint;
    /**
     * mPath is one Path shared by drawPath and drawPolyline; each call resets it first, so it only
     * ever holds the shape currently being drawn.
     */
    private Path mPath, mpolylinePath;

    //缓冲的bitmap和canvas
    private Bitmap mBufferBitmap;
    /**
     * Every drawing method paints into this canvas and onDraw only copies its bitmap, so earlier
     * shapes stay visible until clear() or reset().
     */
    private Canvas mBufferCanvas;

    /**
     * scale holds the factor fl from the latest drawPath or drawPolyline call; initBuffer
     * multiplies the SharpHor x span by it, and drawPolyline uses it for the left shift.
     */
    private float ratio, scale; //height和width的比例，0表示无约束

    //所有的type:0-height,1-width
    private int type; //约束类型


    /**
     * 圆弧边界矩形
     */
    private static final RectF arcRectf = new RectF();

    /**
     * 圆弧旋转矩阵
     */
    private static final Matrix arcMatrix = new Matrix();

    /**
     * 圆弧旋转矩阵的逆矩阵
     */
    private static final Matrix arcMatrix2 = new Matrix();

    /**
     * 解析path路绘制
     *
     * @param pathString 解析path路绘制
     */
    private static Path doPath(@NonNull String pathString, Path path, float fl, float scale) {
        // Walks the path string once, appending each command to path and returning that same Path.
        // Absolute x values sent to moveTo, lineTo, drawArc and the curve calls get
        // SharpHor.leftX*fl subtracted, while y values pass through unchanged. Relative l, h and v
        // segments go to rLineTo as plain deltas. currentX/currentY track the pen in unshifted
        // units, so relative commands are resolved before any shift is applied.
        float currentX = 0f;
        float currentY = 0f;

        // Last control point of the previous curve, mirrored by S and T; it is reset to the pen
        // position after every non-curve command.
        float ctrlPointX = 0f;
        float ctrlPointY = 0f;

        // Start of the current subpath, where Z returns the pen.
        float subPathStartX = 0f;
        float subPathStartY = 0f;

        // Last command letter read explicitly; numbers that follow without a new letter repeat it.
        char prevCmd = 0;
        int nCoords = pathString.length();
        // 跳过空格
        SvgParserHelper helper = new SvgParserHelper(pathString, 0,fl);
        helper.skipWhitespace();

        // Each pass handles one command: the first switch decides which command applies, and the
        // second reads its arguments and extends the path.
        while (helper.pos < nCoords) {
            char cmd = pathString.charAt(helper.pos);
            switch (cmd) {
                case '-':
                case '+':
                case '.':
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // A number where a letter is expected repeats the previous command without
                    // consuming anything, so the number becomes its argument. After M or m the
                    // repeat is L or l, since 'M'-1 is 'L' and 'm'-1 is 'l'. For example, "M10 10
                    // 20 20" moves to (10,10) and then draws a line to (20,20).
                    if (prevCmd == 'm' || prevCmd == 'M') {
                        cmd = (char) (prevCmd - 1);
                        break;
                    } else if (("lhvcsqta").indexOf(Character.toLowerCase(prevCmd)) >= 0) {
                        cmd = prevCmd;
                        break;
                    }
                // Reached for a letter, or for a number that follows no repeatable command (such
                // as right after Z). The character is consumed and remembered, and one that
                // matches no case below adds nothing to the path.
                default: {
                    helper.advance();
                    prevCmd = cmd;
                }
            }

            boolean wasCurve = false;
            switch (cmd) {
                case 'M':
                case 'm': {
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();
                    // For relative m, the offset moves both the subpath start and the pen.
                    if (Character.isLowerCase(cmd)) {
                        subPathStartX += pointX;
                        subPathStartY += pointY;
                        path.rMoveTo(pointX-SharpHor.leftX*fl, pointY);
                        currentX += pointX;
                        currentY += pointY;
                    } else {
                        subPathStartX = pointX;
                        subPathStartY = pointY;
                        path.moveTo(pointX-SharpHor.leftX*fl, pointY);
                        currentX = pointX;
                        currentY = pointY;
                    }
                    break;
                }
                case 'A':
                case 'a': {
                    float rx = helper.nextFloat();
                    float ry = helper.nextFloat();
                    float theta = helper.nextFloat();
                    int largeArc = helper.nextFlag();
                    int sweepArc = helper.nextFlag();
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();

                    // The endpoint is made absolute because drawArc takes both ends in absolute
                    // coordinates; both ends receive the same left shift.
                    if (Character.isLowerCase(cmd)) { // 相对坐标
                        pointX += currentX;
                        pointY += currentY;
                    }

                    drawArc(path,
                            currentX-SharpHor.leftX*fl,
                            currentY,
                            pointX-SharpHor.leftX*fl,
                            pointY,
                            rx,
                            ry,
                            theta,
                            largeArc,
                            sweepArc);
                    currentX = pointX;
                    currentY = pointY;
                    break;
                }
                case 'Z':
                case 'z': {
                    // After closing, the pen is moved to the subpath start, so the Path and
                    // currentX/currentY agree for a following relative command.
                    path.close();
                    path.moveTo(subPathStartX-SharpHor.leftX*fl, subPathStartY);
                    currentX = subPathStartX;
                    currentY = subPathStartY;
                    ctrlPointX = subPathStartX;
                    ctrlPointY = subPathStartY;
                    break;
                }
                case 'L':
                case 'l': {
                    float pointX = helper.nextFloat();

                    float pointY = helper.nextFloat();
                    // The relative delta goes to rLineTo and is then added to the pen, keeping
                    // currentX/currentY absolute.
                    if (Character.isLowerCase(cmd)) {
                        path.rLineTo(pointX, pointY);
                        pointX += currentX;
                        pointY += currentY;
                    } else {
                        path.lineTo(pointX-SharpHor.leftX*fl, pointY);
                    }
                    currentX = pointX;
                    currentY = pointY;
                    break;
                }
                case 'H':
                case 'h': {
                    float pointX = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        path.rLineTo(pointX, 0);
                        pointX += currentX;
                    } else {
                        path.lineTo(pointX-SharpHor.leftX*fl, currentY);
                    }
                    currentX = pointX;
                    break;
                }
                case 'V':
                case 'v': {
                    float pointY = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        path.rLineTo(0, pointY);
                        pointY += currentY;
                    } else {
                        path.lineTo(currentX-SharpHor.leftX*fl, pointY);
                    }
                    currentY = pointY;
                    break;
                }
                case 'C':
                case 'c': {
                    wasCurve = true;
                    float pointX1 = helper.nextFloat();
                    float pointY1 = helper.nextFloat();
                    float pointX2 = helper.nextFloat();
                    float pointY2 = helper.nextFloat();
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();
                    // All three points of a relative C are made absolute against the pen position
                    // from before this segment.
                    if (Character.isLowerCase(cmd)) {
                        pointX1 += currentX;
                        pointX2 += currentX;
                        pointX += currentX;
                        pointY1 += currentY;
                        pointY2 += currentY;
                        pointY += currentY;
                    }
                    path.cubicTo(pointX1-SharpHor.leftX*fl, pointY1, pointX2-SharpHor.leftX*fl, pointY2, pointX-SharpHor.leftX*fl, pointY);
                    currentX = pointX;
                    currentY = pointY;
                    // The second control point is kept so a following S can mirror it.
                    ctrlPointX = pointX2;
                    ctrlPointY = pointY2;
                    break;
                }
                case 'S':
                case 's': {
                    wasCurve = true;
                    float pointX2 = helper.nextFloat();
                    float pointY2 = helper.nextFloat();
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();

                    if (Character.isLowerCase(cmd)) {
                        pointX2 += currentX;
                        pointX += currentX;
                        pointY2 += currentY;
                        pointY += currentY;
                    }
                    // The first control point mirrors the previous one around the pen: with the
                    // pen at (10,10) and the previous control at (6,8), it is (14,12). After a
                    // non-curve command the previous control equals the pen, so the mirror is the
                    // pen itself.
                    float pointX1 = 2 * currentX - ctrlPointX;
                    float pointY1 = 2 * currentY - ctrlPointY;
                    path.cubicTo(pointX1-SharpHor.leftX*fl, pointY1, pointX2-SharpHor.leftX*fl, pointY2, pointX-SharpHor.leftX*fl, pointY);
                    ctrlPointX = pointX2;
                    ctrlPointY = pointY2;
                    currentX = pointX;
                    currentY = pointY;
                    break;
                }
                case 'Q':
                case 'q': {
                    wasCurve = true;
                    float pointX1 = helper.nextFloat();
                    float pointY1 = helper.nextFloat();
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        pointX1 += currentX;
                        pointX += currentX;
                        pointY1 += currentY;
                        pointY += currentY;
                    }
                    // Kept so a following T can mirror it.
                    ctrlPointX = pointX1;
                    ctrlPointY = pointY1;
                    currentX = pointX;
                    currentY = pointY;
                    path.quadTo(pointX1-SharpHor.leftX*fl, pointY1, pointX-SharpHor.leftX*fl, pointY);
                    break;
                }
                case 'T':
                case 't': {
                    wasCurve = true;
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        pointX += currentX;
                        pointY += currentY;
                    }
                    float pointX1 = 2 * currentX - ctrlPointX;
                    float pointY1 = 2 * currentY - ctrlPointY;

                    path.quadTo(pointX1-SharpHor.leftX*fl, pointY1, pointX-SharpHor.leftX*fl, pointY);
                    // T stores its own mirrored point, so a chain of T commands keeps reflecting.
                    ctrlPointX = pointX1;
                    ctrlPointY = pointY1;
                    currentX = pointX;
                    currentY = pointY;
                    break;
                }
            }
            // Only C, S, Q and T set wasCurve; any other command leaves nothing to mirror, so the
            // pen position stands in.
            if (!wasCurve) {
                ctrlPointX = currentX;
                ctrlPointY = currentY;
            }

            // Skips separators before the next command letter or number.
            helper.skipWhitespace();
        }
        return path;
    }

    /**
     * 解析path路绘制
     *
     * @param pathString 解析path路绘制
     */
    private static Path doPathElse(@NonNull String pathString, Path path) {
        // Same parser as doPath, but no coordinate is shifted and the helper is given 1f, so the
        // path stays in the string's own units. drawPath then places it with the canvas matrix
        // from parseTransform. Implicit repeats, control-point mirroring and Z handling follow the
        // same rules as in doPath.
        float currentX = 0f;
        float currentY = 0f;

        float ctrlPointX = 0f;
        float ctrlPointY = 0f;

        float subPathStartX = 0f;
        float subPathStartY = 0f;

        char prevCmd = 0;
        int nCoords = pathString.length();
        // 跳过空格
        SvgParserHelper helper = new SvgParserHelper(pathString, 0,1f);
        helper.skipWhitespace();

        while (helper.pos < nCoords) {
            char cmd = pathString.charAt(helper.pos);
            switch (cmd) {
                case '-':
                case '+':
                case '.':
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // As in doPath, a bare number after M or m becomes an L or l segment, and
                    // after l, h, v, c, s, q, t or a it repeats that command.
                    if (prevCmd == 'm' || prevCmd == 'M') {
                        cmd = (char) (prevCmd - 1);
                        break;
                    } else if (("lhvcsqta").indexOf(Character.toLowerCase(prevCmd)) >= 0) {
                        cmd = prevCmd;
                        break;
                    }
                default: {
                    helper.advance();
                    prevCmd = cmd;
                }
            }

            boolean wasCurve = false;
            switch (cmd) {
                case 'M':
                case 'm': {
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        subPathStartX += pointX;
                        subPathStartY += pointY;
                        path.rMoveTo(pointX, pointY);
                        currentX += pointX;
                        currentY += pointY;
                    } else {
                        subPathStartX = pointX;
                        subPathStartY = pointY;
                        path.moveTo(pointX, pointY);
                        currentX = pointX;
                        currentY = pointY;
                    }
                    break;
                }
                case 'A':
                case 'a': {
                    float rx = helper.nextFloat();
                    float ry = helper.nextFloat();
                    float theta = helper.nextFloat();
                    int largeArc = helper.nextFlag();
                    int sweepArc = helper.nextFlag();
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();

                    if (Character.isLowerCase(cmd)) { // 相对坐标
                        pointX += currentX;
                        pointY += currentY;
                    }

                    // Endpoints go to drawArc unshifted; any placement comes later from the canvas
                    // matrix.
                    drawArc(path,
                            currentX,
                            currentY,
                            pointX,
                            pointY,
                            rx,
                            ry,
                            theta,
                            largeArc,
                            sweepArc);
                    currentX = pointX;
                    currentY = pointY;
                    break;
                }
                case 'Z':
                case 'z': {
                    // Closing also moves to the subpath start, so the Path and currentX/currentY
                    // agree for the next relative command.
                    path.close();
                    path.moveTo(subPathStartX, subPathStartY);
                    currentX = subPathStartX;
                    currentY = subPathStartY;
                    ctrlPointX = subPathStartX;
                    ctrlPointY = subPathStartY;
                    break;
                }
                case 'L':
                case 'l': {
                    float pointX = helper.nextFloat();

                    float pointY = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        path.rLineTo(pointX, pointY);
                        pointX += currentX;
                        pointY += currentY;
                    } else {
                        path.lineTo(pointX, pointY);
                    }
                    currentX = pointX;
                    currentY = pointY;
                    break;
                }
                case 'H':
                case 'h': {
                    float pointX = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        path.rLineTo(pointX, 0);
                        pointX += currentX;
                    } else {
                        path.lineTo(pointX, currentY);
                    }
                    currentX = pointX;
                    break;
                }
                case 'V':
                case 'v': {
                    float pointY = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        path.rLineTo(0, pointY);
                        pointY += currentY;
                    } else {
                        path.lineTo(currentX, pointY);
                    }
                    currentY = pointY;
                    break;
                }
                case 'C':
                case 'c': {
                    wasCurve = true;
                    float pointX1 = helper.nextFloat();
                    float pointY1 = helper.nextFloat();
                    float pointX2 = helper.nextFloat();
                    float pointY2 = helper.nextFloat();
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        pointX1 += currentX;
                        pointX2 += currentX;
                        pointX += currentX;
                        pointY1 += currentY;
                        pointY2 += currentY;
                        pointY += currentY;
                    }
                    path.cubicTo(pointX1, pointY1, pointX2, pointY2, pointX, pointY);
                    currentX = pointX;
                    currentY = pointY;
                    ctrlPointX = pointX2;
                    ctrlPointY = pointY2;
                    break;
                }
                case 'S':
                case 's': {
                    wasCurve = true;
                    float pointX2 = helper.nextFloat();
                    float pointY2 = helper.nextFloat();
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();

                    if (Character.isLowerCase(cmd)) {
                        pointX2 += currentX;
                        pointX += currentX;
                        pointY2 += currentY;
                        pointY += currentY;
                    }
                    // Mirrors the previous control point around the pen, as in doPath's S case.
                    float pointX1 = 2 * currentX - ctrlPointX;
                    float pointY1 = 2 * currentY - ctrlPointY;
                    path.cubicTo(pointX1, pointY1, pointX2, pointY2, pointX, pointY);
                    ctrlPointX = pointX2;
                    ctrlPointY = pointY2;
                    currentX = pointX;
                    currentY = pointY;
                    break;
                }
                case 'Q':
                case 'q': {
                    wasCurve = true;
                    float pointX1 = helper.nextFloat();
                    float pointY1 = helper.nextFloat();
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        pointX1 += currentX;
                        pointX += currentX;
                        pointY1 += currentY;
                        pointY += currentY;
                    }
                    ctrlPointX = pointX1;
                    ctrlPointY = pointY1;
                    currentX = pointX;
                    currentY = pointY;
                    path.quadTo(pointX1, pointY1, pointX, pointY);
                    break;
                }
                case 'T':
                case 't': {
                    wasCurve = true;
                    float pointX = helper.nextFloat();
                    float pointY = helper.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        pointX += currentX;
                        pointY += currentY;
                    }
                    float pointX1 = 2 * currentX - ctrlPointX;
                    float pointY1 = 2 * currentY - ctrlPointY;

                    path.quadTo(pointX1, pointY1, pointX, pointY);
                    ctrlPointX = pointX1;
                    ctrlPointY = pointY1;
                    currentX = pointX;
                    currentY = pointY;
                    break;
                }
            }
            // After a non-curve command, the next S or T mirrors the pen position itself.
            if (!wasCurve) {
                ctrlPointX = currentX;
                ctrlPointY = currentY;
            }

            helper.skipWhitespace();
        }
        return path;
    }

    /**
     * 绘制圆弧（兼容SVG）  *
     *
     * @param path    路径
     * @param x1      起点x坐标
     * @param y1      起点y坐标
     * @param x2      终点x坐标
     * @param y2      终点y坐标
     * @param rx      圆弧半径x
     * @param ry      圆弧半径y
     * @param angle   从x轴到椭圆x轴的旋转
     * @param fa      标志为较大圆弧
     * @param fs      标志扫描
     */
    private static void drawArc(Path path, float x1, float y1, float x2, float y2, float rx, float ry, float angle, int fa, int fs) {
        // Converts an SVG endpoint arc into a center, radii, start angle and sweep, then appends
        // it with Path.arcTo. A zero radius becomes a straight line and identical endpoints add
        // nothing. The path's current point should be (x1, y1); arcTo joins from the current point
        // with a line when it differs from the arc start.
        if (rx == 0 || ry == 0) {
            path.lineTo(x2, y2);
            return;
        }
        if (x2 == x1 && y2 == y1) {
            return;
        }
        // Negative radii are used by magnitude.
        rx = Math.abs(rx);
        ry = Math.abs(ry);
        // Half the vector from end to start, rotated by minus the ellipse angle into x1_/y1_ in
        // the ellipse frame.
        float midpointDistanceX = (x1 - x2) / 2F;
        float midpointDistanceY = (y1 - y2) / 2F;

        // Convert to center parameterization
        float x1_ = (float) Math.cos(angle * 3.141592654f / 180.0f) * midpointDistanceX + (float) Math.sin(angle * 3.141592654f / 180.0f)
                * midpointDistanceY;
        float y1_ = -(float) Math.sin(angle * 3.141592654f / 180.0f) * midpointDistanceX + (float) Math.cos(angle * 3.141592654f / 180.0f)
                * midpointDistanceY;

        float translatePointsX_ = x1_ * x1_;
        float translatePointsY_ = y1_ * y1_;
        float radiiScaleX = rx * rx;
        float radiiScaleY = ry * ry;

        // Correct out of range radii
        float radiiScale = translatePointsX_ / radiiScaleX + translatePointsY_ / radiiScaleY;
        // The sum is 1 when the radii just reach both endpoints and above 1 when they are too
        // small; scaling both radii by its square root makes them fit. The 1.001 factor leaves the
        // rescaled sum at 1/1.001, keeping the later square-root argument positive despite
        // rounding. Example: half-vector (2,0) with rx = ry = 1 gives 4, then 4.004, so both radii
        // become about 2.001.
        radiiScale = radiiScale * 1.001f; // 缩放半径乘数
        if (radiiScale > 1) {
            radiiScale = (float) Math.sqrt(radiiScale);
            rx = radiiScale * rx;
            ry = radiiScale * ry;
            radiiScaleX = rx * rx;
            radiiScaleY = ry * ry;
        }

        // Compute translation(cx, cy) for center ellipse
        float translationSign = (fa == fs ? -1 : 1);

        // Two ellipse centers pass through both endpoints; the sign picks one (-1 when the
        // large-arc and sweep flags are equal, +1 otherwise). The square root scales the offset
        // from the chord midpoint to that center in the ellipse frame.
        float translationScale = radiiScaleX * radiiScaleY - radiiScaleX * translatePointsY_ - radiiScaleY * translatePointsX_;
        translationScale = translationScale / (radiiScaleX * translatePointsY_ + radiiScaleY * translatePointsX_);
        translationScale = translationSign * (float) Math.sqrt(translationScale);
        float translatePointedX_ = translationScale * ((rx * y1_) / ry);
        float translatePointedY_ = translationScale * ((-ry * x1_) / rx);

        // Compute center arc translate
        float midpointDistanceX2 = (x1 + x2) / 2F;
        // The center offset is rotated back by the ellipse angle and added to the chord midpoint,
        // giving the center in path coordinates.
        float midpointDistanceY2 = (y1 + y2) / 2F;
        float centerTranslateX = midpointDistanceX2 + (float) Math.cos(angle * 3.141592654f / 180.0f) * translatePointedX_
                - (float) Math.sin(angle * 3.141592654f / 180.0f) * translatePointedY_;
        float centerTranslateY = midpointDistanceY2 + (float) Math.sin(angle * 3.141592654f / 180.0f) * translatePointedX_
                + (float) Math.cos(angle * 3.141592654f / 180.0f) * translatePointedY_;
        //计算起始矢量
        float ux = (x1_ - translatePointedX_) / rx;
        // Start and end points relative to the center, divided by the radii, so both lie on a unit
        // circle and angle() can compare them directly.
        float uy = (y1_ - translatePointedY_) / ry;
        //计算终止矢量
        float vx = (-x1_ - translatePointedX_) / rx;
        float vy = (-y1_ - translatePointedY_) / ry;

        // Compute the start angle
        float pAngle = angle(1, 0, ux, uy);
        // pAngle is the start angle from the +x axis and sAngle is the sweep from start to end.
        // The sweep flag forces the direction: fs 0 gives a sweep at or below zero, and fs 1 one
        // at or above zero, so -90 with fs 1 becomes 270.
        float sAngle = angle(ux, uy, vx, vy);
        if (fs == 0 && sAngle > 0) {
            sAngle -= 360;
        } else if (fs != 0 && sAngle < 0) {
            sAngle += 360;
        }

        // A rotation that is a whole multiple of 360, including 0, leaves the ellipse
        // axis-aligned, so its bounding box can be used directly.
        if (angle % 360 == 0) {
            arcRectf.set(centerTranslateX - rx, centerTranslateY - ry, centerTranslateX + rx, centerTranslateY + ry);
            path.arcTo(arcRectf, pAngle, sAngle);
        } else {
            // For a rotated ellipse, the whole path built so far is mapped into the ellipse frame
            // by the inverse matrix. The arc is added there on an origin-centered box, and the
            // path is mapped back, which keeps the arc joined to the current point. arcRectf and
            // both matrices are static scratch objects shared by every view and set fresh on each
            // call.
            arcRectf.set(-rx, -ry, rx, ry);
            //计算旋转矩阵
            arcMatrix.reset();
            arcMatrix.postRotate(angle);
            arcMatrix.postTranslate(centerTranslateX, centerTranslateY);
            arcMatrix.invert(arcMatrix2);
            path.transform(arcMatrix2);
            path.arcTo(arcRectf, pAngle, sAngle);
            path.transform(arcMatrix);
        }
    }


    // 两矢量间角度
    private static float angle(float ax, float ay, float bx, float by) {
        // Returns the signed turn in degrees from vector a to vector b. atan2 gets (x, y) instead
        // of (y, x), which measures from the y axis, but the difference of two such values still
        // equals the turn from a to b: angle(1,0,0,1) gives 90 - 0 = 90. Java's % keeps the sign,
        // so results lie strictly between -360 and 360.
        double radians = Math.atan2(ax, ay) - Math.atan2(bx, by);
        return (float) Math.toDegrees(radians) % 360;
    }

    /**
     * Constructor for creating the view in code; it delegates to the two-argument constructor so
     * the paints are set up the same way.
     */
    public PaletteView(Context context) {
        this(context, null);
        this.context=context;

    }

    /**
     * 初始化画笔  *
     */
    private void init() {
        // Creates the paints once per view: mFillPaint fills parsed paths in drawPath, and paint
        // strokes polylines in drawPolyline, where each StemBean width replaces the initial 20.
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);

        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setStyle(Paint.Style.FILL);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
    }

    //初始化缓冲区
    private void initBuffer() {
        // Sizes the buffer from the current scale and the laid-out height: with leftX 3, rightX
        // 103 and scale 2, the bitmap is 200 pixels wide, with any fraction truncated.
        // Bitmap.createBitmap throws when either size is zero or less, so the view must be laid
        // out and scale set first; both draw methods set scale before calling this. The size stays
        // fixed until reset(), even if scale changes.
        mBufferBitmap = Bitmap.createBitmap((int) ((SharpHor.rightX-SharpHor.leftX)*scale), this.getHeight(), Bitmap.Config.ARGB_8888);
        mBufferCanvas = new Canvas(mBufferBitmap);
    }

    /**
     * Splits a number list, such as the inside of matrix(...), into Floats, stopping at the first
     * path command letter or ')'. p marks the start of the current token, and a separator or '-'
     * ends it. The loop starts at index 1, so the first character always belongs to the first
     * token, which keeps a leading minus sign. Example: "1,-2)" yields [1.0, -2.0].
     */
    private static ArrayList<Float> parseNumbers(String ns) {
        int n = ns.length();
        int p = 0;
        ArrayList<Float> numbers = new ArrayList<Float>();
        boolean skipChar = false;
        for (int i = 1; i < n; ++i) {
            if (skipChar) {
                skipChar = false;
                continue;
            }
            char c = ns.charAt(i);
            switch (c) {
                // This ends the parsing, as we are on the next element
                case 'M':
                case 'm':
                case 'Z':
                case 'z':
                case 'L':
                case 'l':
                case 'H':
                case 'h':
                case 'V':
                case 'v':
                case 'C':
                case 'c':
                case 'S':
                case 's':
                case 'Q':
                case 'q':
                case 'T':
                case 't':
                case 'a':
                case 'A':
                case ')': {
                    String str = ns.substring(p, i);
                    if (str.trim().length() > 0) {
                        Float f = Float.parseFloat(str);
                        numbers.add(f);
                    }
                    return numbers;
                }
                // The character after an exponent mark is never treated as a separator, so "1e-5"
                // stays one token.
                case 'E':
                case 'e':
                    //跳过指数后的符号
                    skipChar = true;
                    break;
                // A '-' ends the previous token and starts the next one (p = i keeps the sign);
                // whitespace or a comma is dropped (p = i + 1). Either way, the next character is
                // not checked as a separator, so "3 -4" reads as 3 and -4. An empty token before a
                // separator just moves p on by one.
                case '-':
                case '\n':
                case '\t':
                case ' ':
                case ',': {
                    String str = ns.substring(p, i);
                    // Just keep moving if multiple whitespace
                    if (str.trim().length() > 0) {
                        // A malformed token here throws NumberFormatException to the caller; only
                        // the last token, parsed after the loop, has its failure ignored.
                        Float f = Float.parseFloat(str);
                        numbers.add(f);
                        if (c == '-') {
                            p = i;
                        } else {
                            p = i + 1;
                            skipChar = true;
                        }
                    } else {
                        p++;
                    }
                    break;
                }
            }
        }
        // Text after the last separator is the final number when no letter or ')' ended the loop;
        // text that does not parse as a number is dropped.
        String s = ns.substring(p);
        if (s.length() > 0) {
            try {
                Float f = Float.parseFloat(s);
                numbers.add(f);
            } catch (NumberFormatException e) {
                // Just white-space, forget it.
            }
        }
        return numbers;
    }


    /**
     * Parses a transform attribute.
     *
     * @param transform The transform attribute from the SVG
     * @return A matrix representing this transform
     */
    @Nullable
    private static Matrix parseTransform(String transform, float scale) {
        // Builds a canvas matrix from an SVG transform string. A matrix(...) is taken first; then
        // scale, skewX, skewY, rotate and translate are applied in that fixed order, whatever
        // their order in the string. Their values are used without the scale factor. Returns null
        // when nothing is recognised.
        Matrix matrix = null;
        if (transform.startsWith("matrix(")) {
            ArrayList<Float> numbers = parseNumbers(transform.substring("matrix(".length()));
            // SVG matrix(a b c d e f) is mapped into Android's row order [a c e; b d f; 0 0 1].
            // All six values are scaled, and the x translation is shifted by
            // leftX*scale. For example, matrix(1 0 0 1 10 20) with scale 2 and leftX 3 gives
            // translations 20 - 6 = 14 and 40. Any count other than exactly 6 ignores the matrix(
            // part.
            if (numbers.size() == 6) {
                matrix = new Matrix();
                float[] values = new float[]{
                        numbers.get(0)*scale,
                        numbers.get(2)*scale,
                        numbers.get(4)*scale-SharpHor.leftX*scale,
                        numbers.get(1)*scale,
                        numbers.get(3)*scale,
                        numbers.get(5)*scale,
                        0,
                        0,
                        1};
                matrix.setValues(values);
            }
        }

        ArrayList<Float> transformParams;
        // scale() and translate() are post-concatenated, so they act after the matrix(...) values;
        // the skews and rotate are pre-concatenated, so they act on path coordinates first. A
        // single scale value is used for both axes.
        transformParams = readTransform(transform, "scale");
        if (transformParams != null) {
            float sX = transformParams.get(0);
            float sY;
            if (transformParams.size() > 1) {
                sY = transformParams.get(1);
            } else {
                sY = sX;
            }
            if (matrix == null) {
                matrix = new Matrix();
            }
            matrix.postScale(sX, sY);
        }
        transformParams = readTransform(transform, "skewX");
        if (transformParams != null) {
            float skewX = transformParams.get(0);
            if (matrix == null) {
                matrix = new Matrix();
            }
            matrix.preSkew((float) Math.tan(Math.toRadians(skewX)), 0);
        }
        transformParams = readTransform(transform, "skewY");
        if (transformParams != null) {
            float skewY = transformParams.get(0);
            if (matrix == null) {
                matrix = new Matrix();
            }
            matrix.preSkew(0, (float) Math.tan(Math.toRadians(skewY)));
        }
        transformParams = readTransform(transform, "rotate");
        if (transformParams != null) {
            float angle = transformParams.get(0);
            if (matrix == null) {
                matrix = new Matrix();
            }
            // rotate(angle, px, py) turns about that pivot; with fewer than three values the turn
            // is about the origin, so a two-value rotate ignores its second value.
            if (transformParams.size() > 2) {
                float px = transformParams.get(1);
                float py = transformParams.get(2);
                matrix.preRotate(angle, px, py);
            } else {
                matrix.preRotate(angle);
            }
        }
        transformParams = readTransform(transform, "translate");
        if (transformParams != null) {
            float dx = transformParams.get(0);
            // A translate with one value moves only along x.
            float dy = 0;
            if (transformParams.size() > 1) {
                dy = transformParams.get(1);
            }
            if (matrix == null) {
                matrix = new Matrix();
            }
            matrix.postTranslate(dx, dy);
        }
        return matrix;
    }

    /**
     * Finds the first "method(" and parses the numbers up to the next ')': "translate(10,20)"
     * gives [10.0, 20.0]. Returns null when the name is absent, no ')' follows or no number is
     * found, so callers can read element 0 without a size check.
     */
    private static ArrayList<Float> readTransform(String transform, String method) {
        int methodIndex = transform.indexOf(method + "(");
        if (methodIndex > -1) {
            int start = transform.indexOf("(", methodIndex);
            int end = transform.indexOf(")", start);
            if (end > -1) {
                ArrayList<Float> transformParams = parseNumbers(transform.substring(start + 1, end));
                if (transformParams.size() > 0) {
                    return transformParams;
                }
            }
        }
        return null;
    }

    /**
     * 清除画布数据
     */
    public void clear() {
        // Erases the buffer to transparent pixels with CLEAR mode but keeps it allocated; before
        // the first draw there is nothing to clear.
        if (mBufferCanvas == null) {
            return;
        }
        mBufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    /**
     * 绘制路径  *
     *
     * @param pathData 路径数据
     *
     */
    public void drawPath(String pathData,String transform, float fl,@ColorInt int color) {
        // Parses pathData, fills it with color on the buffer and requests a redraw. Without a
        // transform, doPath builds the path in already shifted coordinates and it is drawn under
        // an identity matrix. With a transform, doPathElse builds it unshifted and the parsed
        // matrix positions it. fl is stored as scale before the buffer may be created, so the
        // first call sets the buffer width.
        scale=fl;
        if (mBufferCanvas == null) {
            initBuffer();
        }
        if (mPath == null) {
            mPath = new Path();
        } else {
            mPath.reset();
        }
        //解析path
        if (TextUtils.isEmpty(transform)) {
            mPath = doPath(pathData, mPath,fl,1);
            // Clearing the shader leaves only the flat color for the fill.
            mFillPaint.setShader(null);
            mFillPaint.setColor(color);
            mBufferCanvas.save();
            // restoreToCount(1) pops every save back to the canvas's initial state, so the
            // identity matrix does not carry over to later draws.
            mBufferCanvas.setMatrix(null);
            mBufferCanvas.drawPath(mPath, mFillPaint);
            mBufferCanvas.restoreToCount(1);
            invalidate();
        } else {
            mPath = doPathElse(pathData, mPath);
            //解析变换矩阵
            Matrix matrix = parseTransform(transform,fl);
            //用该矩阵替换画布的变换

            if (matrix != null) {
                // Only reached with a non-null matrix. Otherwise the canvas keeps its base
                // matrix.
                mBufferCanvas.save();
                mBufferCanvas.setMatrix(matrix);
            }
            mFillPaint.setShader(null);
            mFillPaint.setColor(color);
            mBufferCanvas.drawPath(mPath, mFillPaint);
            // This also undoes the matrix set above; when parseTransform gave null, no save was
            // made and the count is already 1.
            mBufferCanvas.restoreToCount(1);
            invalidate();
        }
    }

    /**
     * Strokes the StemBean's points as one open polyline, using the bean's width and the given
     * color. Points is a flat list x0, y0, x1, y1, and so on; each value has 1 subtracted and is
     * multiplied by fl, and x is then shifted left by SharpHor.leftX*scale. Example: point (11, 6)
     * with fl 2 and leftX 3 gives (10*2 - 6, 5*2) = (14, 10). A null bean is logged and the buffer
     * is left untouched.
     */
    public void drawPolyline(StemBean stemBean, float fl,@ColorInt int color) {
        scale=fl;
        if (stemBean == null) {
            Log.e("fdsgdsgdfghfhd", "                              stemBean==null:");
            return;
        }
        ArrayList<Float> Points = stemBean.getPoints();
        float width = stemBean.getWidth();
        Log.e("fdsgdsgdfghfhd", "                              :" + Points.size() + "         fl:" + fl);

        scale=fl;
        // A newly created canvas already has the identity matrix. Only an existing one needs its
        // matrix reset before drawing.
        if (mBufferCanvas == null) {
            initBuffer();
        } else {
            mBufferCanvas.save();
            mBufferCanvas.setMatrix(null);
        }
        paint.setStrokeWidth(width);
        paint.setColor(color);
        if (mPath == null) {
            mPath = new Path();
        } else {
            mPath.reset();
        }

        // Needs at least one x,y pair, and values must come in pairs, because each step reads
        // get(i) and get(i + 1); a single pair yields only a move. invalidate runs only inside
        // this branch.
        if (Points.size() > 1) {
            mPath.moveTo((Points.get(0)-1) * fl-SharpHor.leftX*scale, (Points.get(1)-1) * fl);
            Log.e("fdsgdsgdfghfhd", "start:x" + (Points.get(0)-1) * fl + "         y:" + (Points.get(1)-1) * fl);
            for (int i = 2; i < Points.size(); i = i + 2) {
                float x = (Points.get(i)-1) * fl-SharpHor.leftX*scale;
                float y = (Points.get(i + 1)-1) * fl;
                mPath.lineTo(x, y);

                Log.e("fdsgdsgdfghfhd", "stop:x" + x + "         y:" + y);
            }
            mBufferCanvas.drawPath(mPath, paint);
            invalidate();

        }
        // Pops the save made for an existing canvas; for a newly created canvas the count is
        // already 1 and nothing changes.
        mBufferCanvas.restoreToCount(1);
    }


    /**
     * Returning false declines every touch, so events pass on to the parent and the view only
     * displays.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }


    /**
     * Copies the buffer to the top-left corner without scaling; until the first draw creates it,
     * the view draws nothing of its own.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mBufferBitmap != null) {
            canvas.drawBitmap(mBufferBitmap, 0, 0, null);
        }
    }


    /**
     * Used by layout inflation and by the one-argument constructor; it only sets up the paints,
     * because the buffer size depends on scale and the laid-out height.
     */
    public PaletteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setDrawingCacheEnabled(true);
        this.context=context;
        init();
    }


    /**
     * When ratio is non-zero, one side is forced to ratio times the other. Type 0 takes the width
     * size and sets the height exactly; for example, width 300 with ratio 0.5 gives height 150.
     * Any other type takes the height size and sets the width. A ratio of 0 passes both specs
     * through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (type == 0) {
            int height = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec,
                    ratio != 0 ? MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY) : heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(
                    ratio != 0 ? MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY) : widthMeasureSpec,
                    heightMeasureSpec);
        }
    }

    /**
     * Clears and releases the buffer; the next drawPath or drawPolyline builds a new one from its
     * own scale and the current height. mPath and the paints are kept.
     */
    public void reset() {
        this.clear();
        mBufferCanvas = null;
        if (mBufferBitmap != null && !mBufferBitmap.isRecycled()) {
            mBufferBitmap.recycle();
        }
        mBufferBitmap = null;
    }

    /**
     * Only stores the values; nothing here requests a new layout, so they take effect at the next
     * measure pass.
     */
    public void setRatio(float ratio, int type) {
        this.ratio = ratio;
        this.type = type;
    }
}
