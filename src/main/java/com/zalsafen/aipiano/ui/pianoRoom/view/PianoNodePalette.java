/*
 * Records vector note shapes into an Android Picture and replays it when the view draws. Each
 * shape is either an SVG-style path string with an optional transform string, or a stroked
 * polyline taken from a StemBean. Every shape is kept as a PaletteModel in one list, and each add
 * or scale change re-records the whole list into a fresh Picture. Path strings go through doPath,
 * which may call drawArc. Transform strings go through parseTransform, readTransform and
 * parseNumbers. All drawing reuses one shared Path and the current recording canvas, so calls must
 * run one at a time on the thread that owns the view.
 */
package com.zalsafen.aipiano.ui.pianoRoom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsafen.aipiano.bean.StemBean;
import com.zalsafen.aipiano.utils.sharp.SvgParserHelper;
import com.lanvavel.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class PianoNodePalette extends View  {
    private final String TAG = "PianoNodePalette";
    /**
     * Holds the latest full recording; onDraw replays it only while mCanvas is non-null.
     */
    private Picture mPicture;
    private Paint mStrokePaint;
    private Paint mFillPaint;
    /**
     * Stroke paint for polylines; its width and color are reset for every StemBean drawn.
     */
    private Paint paint;
    /**
     * Recording canvas of mPicture, set by initBuffer; clear sets it to null to mark that nothing
     * should be drawn.
     */
    private Canvas mCanvas;
    /**
     * Single Path reused for every shape, reset before each one is built.
     */
    private Path mPath;
    /**
     * Aspect factor used by onMeasure together with type; 0 turns the aspect sizing off.
     */
    private float ratio;
    private int type;
    /**
     * Starts with one identity matrix pushed in init and is only peeked afterwards.
     */
    private Stack<Matrix> mMatrixStack = new Stack();
    /**
     * Every shape added since the last clear or prepare, in drawing order, so that a re-record
     * reproduces the full picture.
     */
    private ArrayList<PaletteModel> paletteModels = new ArrayList();
    private float scale;
    public PianoNodePalette(Context context) {
        this(context, (AttributeSet)null);
    }

    public PianoNodePalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setDrawingCacheEnabled(true);
        this.init();
    }

    private void init() {
        this.mStrokePaint = new Paint();
        this.mStrokePaint.setAntiAlias(true);
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        this.mFillPaint = new Paint();
        this.mFillPaint.setAntiAlias(true);
        this.mFillPaint.setStyle(Paint.Style.FILL);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(20.0F);
        this.mMatrixStack.push(new Matrix());
        this.mPath = new Path();
    }

    /**
     * Appends a path shape and then re-records all stored shapes, so the cost grows with the list
     * size on every call.
     */
    public void drawPath(String d, String trans, float fl, int color) {
        long currentTime = System.currentTimeMillis();
        PaletteModel paletteModel = new PaletteModel(d, trans, fl, color,null);
        this.paletteModels.add(paletteModel);
        // A new Picture must be started before drawing because the previous recording has already
        // ended.
        this.initBuffer();
        for (PaletteModel paletteModel1:
             this.paletteModels) {
            if(paletteModel1.stemBean==null){
                drawPath2(paletteModel1.d,paletteModel1.trans,paletteModel1.fl,paletteModel1.color);
            }else{
                drawPolyline2(paletteModel1.stemBean,paletteModel1.fl,paletteModel1.color);
            }
        }
        // Ending the recording makes the Picture ready for drawPicture in onDraw.
        this.mPicture.endRecording();
        this.invalidate();
        LogUtil.e(TAG, "drawPath Size=" + paletteModels.size() + " 耗时=" + (System.currentTimeMillis() - currentTime));
    }

    /**
     * Same rebuild as drawPath, but it queues a polyline; a null stemBean returns before anything
     * is stored or redrawn.
     */
    public void drawPolyline(StemBean stemBean, float fl, int color) {
        long currentTime = System.currentTimeMillis();
        if(stemBean==null) return;
        PaletteModel paletteModel = new PaletteModel(null,null,fl,color,stemBean);
        paletteModels.add(paletteModel);
        initBuffer();
        for (PaletteModel paletteModel1:
                this.paletteModels) {
            if(paletteModel1.stemBean==null){
                drawPath2(paletteModel1.d,paletteModel1.trans,paletteModel1.fl,paletteModel1.color);
            }else{
                drawPolyline2(paletteModel1.stemBean,paletteModel1.fl,paletteModel1.color);
            }

        }
        mPicture.endRecording();
        invalidate();
        LogUtil.e(TAG, "drawPolyline Size=" + paletteModels.size() + " 耗时=" + (System.currentTimeMillis() - currentTime));
    }

    /**
     * Sizes the recording to the view's current width and height, so shapes added before layout
     * are recorded into a 0×0 picture until a later rebuild.
     */
    private void initBuffer() {
        this.mPicture = new Picture();
        this.mCanvas = this.mPicture.beginRecording(this.getWidth(), this.getHeight());
        mCanvas.translate(0f,0f);
    }

    /**
     * With type 0 the height follows the width: width 1000 with
     * ratio 0.5 gives an exact height of 500. Any other type derives the width from the height. A
     * ratio of 0 leaves the specs untouched.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.type == 0) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            if (this.ratio != 0.0F) {
                // The (int) cast truncates, e.g. width 333 with ratio 0.5 gives 166.5, which
                // becomes 166.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(size * this.ratio), MeasureSpec.EXACTLY);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (this.ratio != 0.0F) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(size * this.ratio), MeasureSpec.EXACTLY);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * A non-null mCanvas means at least one recording exists; otherwise the view is filled with
     * color 0, which is fully transparent.
     */
    protected void onDraw(Canvas canvas) {
        if (this.mCanvas != null) {
            canvas.drawPicture(this.mPicture);
        } else {
            canvas.drawColor(0);
        }
    }

    /**
     * Drops all stored shapes and hides the current picture; the next drawPath or drawPolyline
     * starts again from an empty list.
     */
    public void clear() {
        if(this.paletteModels!=null){
            LogUtil.e(TAG, "clear: ........ size: "+this.paletteModels.size()+" canvas "+this.mCanvas );
            this.paletteModels.clear();
        }
        if (this.mCanvas != null) {
            this.mCanvas = null;
            this.invalidate();
        }

    }

    /**
     * Replaces the shape list with an empty one presized to size, without touching the current
     * picture.
     */
    public void prepare(int size) {
        if(this.paletteModels!=null) {
            this.paletteModels.clear();
            this.paletteModels = null;
        }
        this.paletteModels = new ArrayList(size);
    }

    //重新绘制
    public void scaleChanged(float scale) {
        // Overwrites the scale of every stored shape with the new value and re-records them all.
        long currentTime = System.currentTimeMillis();
        Iterator<PaletteModel> iterator  = paletteModels.iterator();
        while (iterator.hasNext()){
            iterator.next().fl = scale;
        }
        initBuffer();

        for (PaletteModel paletteModel1:
                this.paletteModels) {
            if(paletteModel1.stemBean==null){
                drawPath2(paletteModel1.d,paletteModel1.trans,paletteModel1.fl,paletteModel1.color);
            }else{
                drawPolyline2(paletteModel1.stemBean,paletteModel1.fl,paletteModel1.color);
            }
        }
        this.mPicture.endRecording();
        this.invalidate();
        LogUtil.e(TAG, "scaleChanged Size=" + paletteModels.size() + " 耗时=" + (System.currentTimeMillis() - currentTime));
    }

    public void setRatio(float ratio, int type) {
        this.ratio = ratio;
        this.type = type;
    }

    /**
     * Static scratch objects reused by drawArc across calls and instances; one arc's computation
     * must finish before another arc starts.
     */
    private static final RectF arcRectf = new RectF();
    private static final Matrix arcMatrix = new Matrix();
    private static final Matrix arcMatrix2 = new Matrix();
    /**
     * Angle in degrees from the first vector to the second, both passed to atan2 in (x, y) order,
     * e.g. angle(1, 0, 0, 1) = 90 - 0 = 90.
     */
    private static float angle(float x0, float y0, float x, float y) {
        return (float)Math.toDegrees(Math.atan2(x0, y0)
                - Math.atan2(x, y))
                % 360;
    }

    /**
     * Reads an SVG-style path string into mPath and returns it; fl is passed to the parser, and
     * lastX/lastY track the current point so that lowercase (relative) commands can be made
     * absolute.
     */
    private static Path doPath(@NonNull String s,Path mPath,float fl) {
        float lastX = 0.0F;
        float lastY = 0.0F;
        int n = s.length();
        SvgParserHelper ph = new SvgParserHelper(s, 0,fl);
        ph.skipWhitespace();
        float startX = 0.0F;
        float startY = 0.0F;
        float c2X = 0.0F;
        float c2Y = 0.0F;
        // Holds the current command letter so that numbers with no new letter repeat it.
        char cmd = 0;

        while(ph.pos < n) {
            char next = s.charAt(ph.pos);
            switch(next) {
                case '+':
                case '-':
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
                    // Extra coordinate pairs after a move become lines: 'M' - 1 is 'L' and 'm' - 1
                    // is 'l', so "M0 0 5 5" is a move to (0,0) and then a line to (5,5).
                    if (cmd == 'm' || cmd == 'M') {
                        cmd = (char)(cmd - 1);
                        break;
                    } else if ("lhvcsqta".indexOf(Character.toLowerCase(cmd)) >= 0) {
                        break;
                    }
                // A command letter is consumed and becomes the current command.
                default:
                    ph.advance();
                    cmd = next;
            }

            // Only C, Q, S and T set this, and it decides whether c2X/c2Y keep their control point
            // for the next smooth curve.
            boolean wasCurve = false;
            float cx;
            float cy;
            switch(cmd) {
                case 'A':
                case 'a':
                    float rx = ph.nextFloat();
                    float ry = ph.nextFloat();
                    float theta = ph.nextFloat();
                    int largeArc = ph.nextFlag();
                    int sweepArc = ph.nextFlag();
                    cx = ph.nextFloat();
                    cy = ph.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        cx += lastX;
                        cy += lastY;
                    }

                    // lastX/lastY are passed as the arc's start point, and the arc end becomes the
                    // new current point.
                    drawArc(mPath,lastX, lastY, cx, cy, rx, ry, theta, largeArc, sweepArc);
                    lastX = cx;
                    lastY = cy;
                    break;
                case 'C':
                case 'c':
                    wasCurve = true;
                    float x1 = ph.nextFloat();
                    float y1 = ph.nextFloat();
                    // The second control point is kept in c2X/c2Y so that a following S can mirror
                    // it.
                    c2X = ph.nextFloat();
                    c2Y = ph.nextFloat();
                    cx = ph.nextFloat();
                    cy = ph.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        x1 += lastX;
                        c2X += lastX;
                        cx += lastX;
                        y1 += lastY;
                        c2Y += lastY;
                        cy += lastY;
                    }

                    mPath.cubicTo(x1, y1, c2X, c2Y, cx, cy);
                    lastX = cx;
                    lastY = cy;
                    break;
                case 'H':
                case 'h':
                    cx = ph.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        mPath.rLineTo(cx, 0.0F);
                        lastX += cx;
                    } else {
                        mPath.lineTo(cx, lastY);
                        lastX = cx;
                    }
                    break;
                case 'L':
                case 'l':
                    cx = ph.nextFloat();
                    cy = ph.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        mPath.rLineTo(cx, cy);
                        lastX += cx;
                        lastY += cy;
                    } else {
                        mPath.lineTo(cx, cy);
                        lastX = cx;
                        lastY = cy;
                    }
                    break;
                case 'M':
                case 'm':
                    cx = ph.nextFloat();
                    cy = ph.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        // Relative moves add to startX/startY, the point that a later Z returns
                        // to.
                        startX += cx;
                        startY += cy;
                        mPath.rMoveTo(cx, cy);
                        lastX += cx;
                        lastY += cy;
                    } else {
                        mPath.moveTo(cx, cy);
                        lastX = startX = cx;
                        lastY = startY = cy;
                    }
                    break;
                case 'Q':
                case 'q':
                    wasCurve = true;
                    c2X = ph.nextFloat();
                    c2Y = ph.nextFloat();
                    cx = ph.nextFloat();
                    cy = ph.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        c2X += lastX;
                        cx += lastX;
                        c2Y += lastY;
                        cy += lastY;
                    }

                    // The current point is updated before quadTo, so quadTo receives the
                    // already-absolute end point.
                    lastX = cx;
                    lastY = cy;
                    mPath.quadTo(c2X, c2Y, lastX, lastY);
                    break;
                case 'S':
                case 's':
                    wasCurve = true;
                    x1 = ph.nextFloat();
                    y1 = ph.nextFloat();
                    cx = ph.nextFloat();
                    cy = ph.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        x1 += lastX;
                        cx += lastX;
                        y1 += lastY;
                        cy += lastY;
                    }

                    // The first control point mirrors the previous one through the current point,
                    // e.g. current (10,10) with previous control (5,5) gives (15,15).
                    mPath.cubicTo(lastX * 2.0F - c2X, lastY * 2.0F - c2Y, x1, y1, cx, cy);
                    c2X = x1;
                    c2Y = y1;
                    lastX = cx;
                    lastY = cy;
                    break;
                case 'T':
                case 't':
                    wasCurve = true;
                    cx = ph.nextFloat();
                    cy = ph.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        cx += lastX;
                        cy += lastY;
                    }

                    // Stores the mirrored control point so that a chain of T commands keeps
                    // mirroring from the last one used.
                    c2X = lastX * 2.0F - c2X;
                    c2Y = lastY * 2.0F - c2Y;
                    mPath.quadTo(c2X, c2Y, cx, cy);
                    lastX = cx;
                    lastY = cy;
                    break;
                case 'V':
                case 'v':
                    cx = ph.nextFloat();
                    if (Character.isLowerCase(cmd)) {
                        mPath.rLineTo(0.0F, cx);
                        lastY += cx;
                    } else {
                        mPath.lineTo(lastX, cx);
                        lastY = cx;
                    }
                    break;
                case 'Z':
                case 'z':
                    mPath.close();
                    // Moving back to the subpath start makes later relative commands measure from
                    // that start.
                    mPath.moveTo(startX, startY);
                    lastY = startY;
                    lastX = startX;
                    break;
                default:
                    wasCurve = false;
            }

            // After a non-curve command, the stored control point collapses to the current point,
            // so a following S or T mirrors to the current point itself.
            if (!wasCurve) {
                c2X = lastX;
                c2Y = lastY;
            }

            ph.skipWhitespace();
        }

        return mPath;
    }

    /**
     * Turns an SVG endpoint arc (start, end, radii, x-axis rotation, large-arc and sweep flags)
     * into a center-parameterised arcTo on mPath.
     */
    private static void drawArc(Path mPath,float lastX, float lastY, float x, float y, float rx, float ry, float theta, int largeArc, int sweepArc) {
        // A zero radius turns the arc into a straight line, and equal start and end points add
        // nothing.
        if (rx == 0.0F || ry == 0.0F) {
            mPath.lineTo(x, y);
        } else {
            if (x != lastX || y != lastY) {
                rx = Math.abs(rx);
                ry = Math.abs(ry);
                double thetaD = 3.1415927F * theta / 180.0F;
                float sinTheta = (float)Math.sin(thetaD);
                float cosTheta = (float)Math.cos(thetaD);
                // Half the chord, rotated by -theta into the ellipse's own axes, gives (x1, y1).
                float dx = (lastX - x) / 2.0F;
                float dy = (lastY - y) / 2.0F;
                float x1 = cosTheta * dx + sinTheta * dy;
                float y1 = -sinTheta * dx + cosTheta * dy;
                float x1Sq = x1 * x1;
                float y1Sq = y1 * y1;
                float rxSq = rx * rx;
                float rySq = ry * ry;
                // Radii too small to reach the end point are scaled up by the square root of this
                // ratio, with 0.1% extra. E.g. rx = ry = 1 from (0,0) to (4,0) gives x1 = -2 and a
                // check of 4.004, so both radii become about 2.001.
                float radiiCheck = (x1Sq / rxSq + y1Sq / rySq) * 1.001F;
                if (radiiCheck > 1.0F) {
                    rx *= (float)Math.sqrt(radiiCheck);
                    ry *= (float)Math.sqrt(radiiCheck);
                    rxSq = rx * rx;
                    rySq = ry * ry;
                }

                // Equal flags choose the negative root, which places the center on the side that
                // gives the requested arc size and direction.
                float sign = largeArc == sweepArc ? -1.0F : 1.0F;
                float sq = ((rxSq * rySq - rxSq * y1Sq - rySq * x1Sq) / (rxSq * y1Sq + rySq * x1Sq));
                float coef = sign * (float)Math.sqrt(sq);
                float cx1 = coef * rx * y1 / ry;
                float cy1 = -coef * ry * x1 / rx;
                float cx = cosTheta * cx1 - sinTheta * cy1 + (lastX + x) / 2.0F;
                float cy = sinTheta * cx1 + cosTheta * cy1 + (lastY + y) / 2.0F;
                float ux = 1.0F;
                float uy = 0.0F;
                float vx = (x1 - cx1) / rx;
                float vy = (y1 - cy1) / ry;
                float startAngle = angle(ux, uy, vx, vy);
                float sweepAngle = angle(vx, vy, (-x1 - cx1) / rx, (-y1 - cy1) / ry);
                // The sweep is forced to the flag's direction: clockwise sweeps (flag 1) are made
                // positive and counter-clockwise sweeps are made negative, by adding or removing a
                // full turn.
                if (sweepArc == 0 && sweepAngle > 0.0F) {
                    sweepAngle -= 360.0F;
                } else if (sweepArc != 0 && sweepAngle < 0.0F) {
                    sweepAngle += 360.0F;
                }

                // An unrotated ellipse can use its bounding box directly; a rotated one is drawn
                // by moving the path into the ellipse's local frame, adding the arc there and
                // moving it back.
                if (theta % 360.0F == 0.0F) {
                    RectF rect = arcRectf;
                    rect.set(cx - rx, cy - ry, cx + rx, cy + ry);
                    mPath.arcTo(rect, startAngle, sweepAngle);
                } else {
                    RectF rect = arcRectf;
                    rect.set(-rx, -ry, rx, ry);
                    Matrix matrix = arcMatrix;
                    matrix.reset();
                    matrix.postRotate(theta);
                    matrix.postTranslate(cx, cy);
                    Matrix inverse = arcMatrix2;
                    matrix.invert(inverse);
                    mPath.transform(inverse);
                    mPath.arcTo(rect, startAngle, sweepAngle);
                    mPath.transform(matrix);
                }
            }
        }
    }

    /**
     * Builds one path shape on the recording canvas; fl is passed to the path parser only when
     * there is no transform and is otherwise folded into the transform matrix.
     */
    private void drawPath2(String d, String trans, float fl, int color){
        scale = fl;
        mPath.reset();
        if (TextUtils.isEmpty(trans)) {
            mPath = doPath(d, mPath,fl);
            mFillPaint.setShader(null);
            mFillPaint.setColor(color);
            mCanvas.save();
            // The path is drawn with an identity matrix, so any earlier concat on the recording
            // canvas does not apply to it.
            mCanvas.setMatrix(null);
            mCanvas.drawPath(mPath, mFillPaint);
        } else {
            mPath = doPath(d,mPath, 1.0F);
            Matrix localMatrix = PianoNodePalette.parseTransform(trans,fl);
            mCanvas.save();
            if (localMatrix != null) {
                // The transform applies only to this shape, because the canvas is restored right
                // after drawing.
                mCanvas.concat(localMatrix);
                localMatrix.postConcat(this.mMatrixStack.peek());
            }

            mFillPaint.setShader(null);
            mFillPaint.setColor(color);
            mCanvas.drawPath(mPath, mFillPaint);
            mCanvas.restore();
        }
    }

    /**
     * Strokes a StemBean as connected line segments; points is a flat x,y list, so its size must
     * be even, and a single point draws nothing.
     */
    private void drawPolyline2(StemBean stemBean, float fl, int color){
        ArrayList<Float> points = stemBean.getPoints();
        float width = stemBean.getWidth();
        scale = fl;
        // The stroke width comes from the StemBean and is not multiplied by fl.
        paint.setStrokeWidth(width);
        paint.setColor(color);
        if (points != null) {
            mPath.reset();
            if (points.size() > 1) {//坐标有偏移，这里减 1 校正
                // Each coordinate is reduced by 1 and then scaled, e.g. (11, 21) with fl 2 becomes
                // (20, 40).
                mPath.moveTo((points.get(0)-1)*fl, (points.get(1)-1)*fl);
                for (int i = 2; i < points.size(); i += 2) {
                    float x = (points.get(i)-1)*fl;
                    float y = (points.get(i+1)-1)*fl;
                    mPath.lineTo(x, y);
                }
                mCanvas.drawPath(mPath, paint);
            }
        }
    }

    /**
     * Splits a number list on whitespace, commas and minus signs, and stops at ')' or any path
     * command letter, e.g. "10 20)" gives [10, 20] and "3-4" gives [3, -4].
     */
    private static ArrayList<Float> parseNumbers(String s) {
        boolean skipNext = false;
        int end = s.length();
        ArrayList<Float> numbers = new ArrayList();
        int next = 0;

        // Starts at index 1 so that a leading sign is never treated as a separator.
        for (int pos = 1; pos < end; pos++) {
            //指数符号或读完一个数字后跳过下一个字符
            if (skipNext) {
                skipNext = false;
                continue;
            }
            char c = s.charAt(pos);
            switch(c) {
                case '\t':
                case '\n':
                case ' ':
                case ',':
                case '-': {
                    String str = s.substring(next, pos);
                    if (str.trim().length() > 0) {
                        numbers.add(Float.parseFloat(str));
                        // A minus sign begins the next number, so it is kept in the next
                        // substring.
                        if (c == '-') {
                            next = pos;
                        } else {
                            next = pos + 1;
                            skipNext = true;
                        }
                    } else {
                        // Runs of separators only move the start of the next number forward.
                        ++next;
                    }
                    break;
                }
                case ')':
                case 'A':
                case 'C':
                case 'H':
                case 'L':
                case 'M':
                case 'Q':
                case 'S':
                case 'T':
                case 'V':
                case 'Z':
                case 'a':
                case 'c':
                case 'h':
                case 'l':
                case 'm':
                case 'q':
                case 's':
                case 't':
                case 'v':
                case 'z': {
                    String str = s.substring(next, pos);
                    if (str.trim().length() > 0) {
                        numbers.add(Float.parseFloat(str));
                    }
                    return numbers;
                }
                case 'E':
                case 'e':
                    // Skipping the character after an exponent keeps the sign in "1e-5" inside the
                    // same number.
                    skipNext = true;
                    break;
                default:
                    break;
            }
        }

        // Whatever remains after the last separator is parsed if possible; a remainder that is not
        // a number is dropped silently.
        String str2 = s.substring(next);
        if (str2.length() > 0) {
            try {
                numbers.add(Float.parseFloat(str2));
            } catch (NumberFormatException e) {
            }
        }

        return numbers;
    }

    @Nullable
    private static Matrix parseTransform(String s,float fl) {
        Matrix result = null;
        boolean hasMatrix = false;
        ArrayList<Float> params;
        // Only a string that begins with "matrix(" is read as a matrix, and it must hold exactly
        // six numbers.
        if (s.startsWith("matrix(")) {
            params = parseNumbers(s.substring(7));
            if (params.size() == 6) {
                result = new Matrix();
                // SVG order a,b,c,d,e,f is placed into Android's row-major 3×3 as [a c e; b d f; 0
                // 0 1]; a, d, e and f are multiplied by fl.
                float[] values = new float[]{
                        params.get(0).floatValue()*fl,params.get(2).floatValue(),params.get(4).floatValue()*fl,
                        params.get(1).floatValue(),params.get(3).floatValue()*fl,params.get(5).floatValue()*fl,
                        0,0,1f
                };
                result.setValues(values);
                hasMatrix = true;
            }
        }

        params = readTransform(s, "scale");
        float sY;
        if (params != null) {
            sY = params.get(0).floatValue();
            float sY2 = params.size() > 1 ? params.get(1).floatValue() : sY;
            if (result == null) {
                result = new Matrix();
            }

            // Scale and translate are appended after the existing transform, while skew and rotate
            // are prepended before it.
            result.postScale(sY, sY2);
        }

        params = readTransform(s, "skewX");
        if (params != null) {
            sY = params.get(0).floatValue();
            if (result == null) {
                result = new Matrix();
            }

            result.preSkew((float)Math.tan(Math.toRadians(sY)), 0.0F);
        }

        params = readTransform(s, "skewY");
        if (params != null) {
            sY = params.get(0).floatValue();
            if (result == null) {
                result = new Matrix();
            }

            result.preSkew(0.0F, (float)Math.tan(Math.toRadians(sY)));
        }

        params = readTransform(s, "rotate");
        if (params != null) {
            sY = params.get(0).floatValue();
            if (result == null) {
                result = new Matrix();
            }

            if (params.size() > 2) {
                // Three numbers give a rotation about the point (cx, cy); one or two numbers
                // rotate about the origin.
                result.preRotate(sY, params.get(1).floatValue(), params.get(2).floatValue());
            } else {
                result.preRotate(sY);
            }
        }

        params = readTransform(s, "translate");
        if (params != null) {
            sY = params.get(0).floatValue();
            // A translate with only one value keeps y at 0, e.g. "translate(10 20)" with fl 2 ends
            // as a shift of (20, 40).
            float sY2 = params.size() > 1 ? params.get(1).floatValue() : 0f;
            if (result == null) {
                result = new Matrix();
            }
            result.postTranslate(sY, sY2);
        }

        // Without a matrix entry, fl scales the whole result.
        if (result != null && !hasMatrix) {
            result.postScale(fl, fl);
        }

        return result;
    }

    /**
     * Returns the numbers inside the first "key(...)", or null if the key, its closing parenthesis
     * or any number is missing.
     */
    private static ArrayList<Float> readTransform(String inTransform, String key) {
        int keyIndex = inTransform.indexOf(key + "(");
        if (keyIndex > -1) {
            keyIndex += key.length() + 1;
            int endParen = inTransform.indexOf(")", keyIndex);
            if (endParen > -1) {
                ArrayList<Float> transformOptions = parseNumbers(inTransform.substring(keyIndex, endParen));
                if (transformOptions.size() > 0) {
                    return transformOptions;
                }
            }
        }

        return null;
    }

    /**
     * One stored shape: when stemBean is null it is a path defined by d and trans, otherwise it is
     * a polyline. fl is changed in place by scaleChanged.
     */
    static class PaletteModel{
        public PaletteModel(String d, String trans, float fl, int color, StemBean stemBean) {
            this.d = d;
            this.trans = trans;
            this.fl = fl;
            this.color = color;
            this.stemBean = stemBean;
        }

        String d;
        String trans;
        float fl;
        int color;
        StemBean stemBean;
    }
}
