/*
 * Parses the score SVG file into a tree of Node objects on every render, then walks that tree
 * carrying an inherited Style and an accumulated Matrix, builds an Android Path (or a text string)
 * for each drawable element and records it into a Picture that show puts on the view. For each
 * element the listener may replace the object or return null to skip drawing, and Note elements
 * then get their final position. Subclasses can override visibleArea and isShown to record only
 * part of the drawing. The measure pass runs the same walk with no canvas, only to collect bounds.
 * The listener is held as SharpHor's interface, so both renderers call one type.
 */
package com.zalsafen.aipiano.utils.sharp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import com.lanvavel.aliyun.bean.PositionBean;
import com.zalsafen.aipiano.utils.sharphor.SvgParseExceptionHor;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders a score SVG file into a Picture shown by a view, reporting every drawn element to the
 * listener so a room can collect note ids and positions and recolour notes.
 * <p>
 * Drawn elements: path (M L H V C S Q T A Z, absolute and relative), rect (with rx/ry), line,
 * circle, ellipse, polyline, polygon and text, inside nested svg/g/a groups. Attributes (also as
 * style="a:b;..."): transform (matrix, translate, scale, rotate, skewX, skewY), fill, stroke
 * (#rgb, #rrggbb, rgb(), colour names, none, currentColor), stroke-width, opacity (multiplied
 * down the groups), fill-opacity, stroke-opacity, stroke-linecap, stroke-linejoin, fill-rule,
 * font-size, text-anchor, display="none". The picture is in viewBox units (or width/height when
 * there is no viewBox). defs, use, gradients and clip paths are not drawn.
 * <p>
 * Per drawn element the listener gets the 14-argument onSvgElement with: id, class, the Path (or
 * the text String), the bounds with the group transforms but without the element's own
 * transform, the canvas, the shown area, the paint it is drawn with (fill paint, or the stroke
 * paint when there is no fill), d, the raw transform attribute, data-measure, the element's
 * numbers (line x1 y1 x2 y2, points, rect x y w h, circle cx cy r, ellipse cx cy rx ry, text x y,
 * path: every number of d), data-note, data-beam and the stroke width as text. Returning null
 * skips drawing. Elements of class "Note" then get onSvgElementPosition with their final left, top
 * and width in viewBox units.
 */
public class Sharp {

    private static final String TAG = "Sharp";
    /**
     * Posts to the UI thread; intoByAsync uses it to show the picture and call the callback there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Size of the file in bytes, -1 when it does not exist.
     */
    public long fileLength;
    protected final File file;
    /**
     * render and element call only this wrapped form; null means no callbacks are made.
     */
    protected com.zalsafen.aipiano.utils.sharphor.OnSvgElementListener listener;

    protected Sharp(File file) {
        this.file = file;
        this.fileLength = file.isFile() ? file.length() : -1;
    }

    /**
     * Nothing is read yet; every into call parses the file again, so a render after a colour
     * change reflects it.
     */
    public static Sharp loadFile(File file) {
        return new Sharp(file);
    }

    public void setOnElementListener(final OnSvgElementListener l) {
        // Each method forwards its arguments unchanged to l; passing null clears the listener.
        listener = l == null ? null : new com.zalsafen.aipiano.utils.sharphor.OnSvgElementListener() {
            @Override
            public void onSvgStart(Canvas canvas, RectF canvasViewBox) {
                l.onSvgStart(canvas, canvasViewBox);
            }

            @Override
            public <T> T onSvgElement(String nodeKey, String nodeId, T drawObject, RectF bounds, Canvas canvas,
                                      RectF canvasBox, Paint fillPaint, String originalFillColor,
                                      String originalStrokeColor, String svgStr) {
                return l.onSvgElement(nodeKey, nodeId, drawObject, bounds, canvas, canvasBox, fillPaint,
                        originalFillColor, originalStrokeColor, svgStr);
            }

            @Override
            public <T> T onSvgElement(String nodeKey, String nodeId, T drawObject, RectF bounds, Canvas canvas,
                                      RectF canvasBox, Paint fillPaint, String originalFillColor,
                                      String originalStrokeColor, String svgStr, ArrayList<Float> pointArr,
                                      String originalEvenOdd, String originalLineJoin, String originalLineCap) {
                return l.onSvgElement(nodeKey, nodeId, drawObject, bounds, canvas, canvasBox, fillPaint,
                        originalFillColor, originalStrokeColor, svgStr, pointArr, originalEvenOdd,
                        originalLineJoin, originalLineCap);
            }

            @Override
            public void onSvgEnd(Canvas canvas, RectF bounds) {
                l.onSvgEnd(canvas, bounds);
            }

            @Override
            public <T> void onSvgElementDrawn(String nodeKey, T drawObject, Canvas canvas, Paint fillPaint) {
                l.onSvgElementDrawn(nodeKey, drawObject, canvas, fillPaint);
            }

            @Override
            public <T> void onSvgElementPosition(String node, T drawObject, PositionBean positionBean,
                                                 Canvas canvas, Paint fillPaint) {
                l.onSvgElementPosition(node, drawObject, positionBean, canvas, fillPaint);
            }
        };
    }

    /**
     * Renders on the calling thread, which must be the UI thread. False when the file cannot be
     * read or parsed.
     */
    public boolean intoBySync(View view) {
        try {
            // render throws unchecked exceptions only, so catching RuntimeException covers missing
            // files and parse errors alike.
            show(view, new PictureDrawable(render()));
            return true;
        } catch (RuntimeException e) {
            // On failure the view keeps whatever it showed before.
            Log.e(TAG, "render failed: " + file, e);
            return false;
        }
    }

    /**
     * Renders on a background thread (the listener is called there), then shows the picture and
     * calls the callback on the UI thread.
     */
    public void intoByAsync(final View view, final ResultCallback callback) {
        // Each call starts its own thread; the File and the listener are read from it while the
        // caller goes on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Picture picture = render();
                    // Only the finished Picture crosses to the UI thread, because views may be
                    // touched only there.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            show(view, new PictureDrawable(picture));
                            // The callback may be null; the picture is still shown.
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                } catch (RuntimeException e) {
                    Log.e(TAG, "render failed: " + file, e);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    });
                }
            }
        }, "sharp-render").start();
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailed();
    }

    /**
     * Reads numbers separated by white space or commas ("2,0,0,2,10,5)" gives six) up to the end,
     * a ')' or any other character that cannot start a number.
     */
    public static ArrayList<Float> parseNumbers(String s) {
        ArrayList<Float> numbers = new ArrayList<>();
        SvgParserHelper helper = new SvgParserHelper(s, 0, 1f);
        helper.skipWhitespace();
        // Both a non-number character and a NaN from nextFloat end the list, so "1 2 x 3" gives
        // only 1 and 2.
        while (helper.hasNumber()) {
            float f = helper.nextFloat();
            if (Float.isNaN(f)) {
                break;
            }
            numbers.add(f);
        }
        return numbers;
    }

    protected static void show(View view, Drawable drawable) {
        // An ImageView scales the drawable itself according to its scale type.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else if (drawable instanceof PictureDrawable) {
            // As a background the score fills the view, as an image view scales it.
            view.setBackground(new PictureDrawable(((PictureDrawable) drawable).getPicture()) {
                @Override
                public void draw(Canvas canvas) {
                    // drawPicture with a destination rectangle stretches the whole picture to the
                    // view's bounds, whatever its recorded size.
                    canvas.drawPicture(getPicture(), getBounds());
                }
            });
        } else {
            view.setBackground(drawable);
        }
    }

    // ---- rendering ----

    /**
     * Parses the file and records the picture, calling the listener. Throws SvgParseExceptionHor
     * when the file is missing or not an SVG.
     */
    protected Picture render() {
        Node root = parse();
        // The viewBox may come from a measure pass when the root has neither viewBox nor size.
        RectF area = visibleArea(root, viewBox(root));
        Picture picture = new Picture();
        // The picture size is the area rounded up; an area of 595.3 by 841.9 records a 596 by 842
        // picture.
        Canvas canvas = picture.beginRecording((int) Math.ceil(area.width()), (int) Math.ceil(area.height()));
        // Shifts so the area's top-left corner lands on the picture's origin; clipRect then runs
        // in the shifted coordinates, so it cuts exactly to the area.
        canvas.translate(-area.left, -area.top);
        canvas.clipRect(area);
        // onSvgStart and onSvgEnd get the area moved to the origin, while onSvgElement gets the
        // area itself.
        RectF bounds = new RectF(0, 0, area.width(), area.height());
        if (listener != null) {
            listener.onSvgStart(canvas, bounds);
        }
        // Identity matrix, default style and a null Measure: this pass draws and calls the
        // listener.
        walk(root, new Matrix(), new Style(), canvas, area, null);
        if (listener != null) {
            listener.onSvgEnd(canvas, bounds);
        }
        picture.endRecording();
        return picture;
    }

    /**
     * The part of the drawing that is recorded, in viewBox units. All of it here.
     */
    protected RectF visibleArea(Node root, RectF viewBox) {
        // render takes the picture size, shift and clip from this result and hands it to
        // onSvgElement as the shown area.
        return viewBox;
    }

    /**
     * Whether an element with these final bounds is drawn and reported. All are here.
     */
    protected boolean isShown(RectF bounds) {
        // Checked in the drawing pass only, after the final bounds are known and before the
        // listener hears of the element.
        return true;
    }

    /**
     * Receives every element that would be drawn, with its final bounds, without drawing.
     */
    protected interface Measure {
        void element(Node node, RectF bounds);
    }

    protected void measure(Node root, Measure measure) {
        // With a null canvas, element returns right after calling measure, so the canvas is never
        // touched in this pass.
        walk(root, new Matrix(), new Style(), null, null, measure);
    }

    /**
     * viewBox, else width and height, else the extent of the content from the origin.
     */
    private RectF viewBox(Node root) {
        // viewBox="0 0 100 50" gives RectF(0, 0, 100, 50); a zero or negative width or height
        // falls through to width and height.
        ArrayList<Float> box = parseNumbers(root.attr("viewBox", ""));
        if (box.size() == 4 && box.get(2) > 0 && box.get(3) > 0) {
            return new RectF(box.get(0), box.get(1), box.get(0) + box.get(2), box.get(1) + box.get(3));
        }
        // width="120px" gives 120; a percentage or a missing value gives 0, which sends the code
        // to the measured extent.
        float w = length(root.attr("width", null), 0);
        float h = length(root.attr("height", null), 0);
        if (w > 0 && h > 0) {
            return new RectF(0, 0, w, h);
        }
        // Starting at (0,0,1,1) keeps the origin inside the extent and makes it at least one unit
        // wide and high.
        final RectF extent = new RectF(0, 0, 1, 1);
        measure(root, new Measure() {
            @Override
            public void element(Node node, RectF bounds) {
                grow(extent, bounds);
            }
        });
        return extent;
    }

    /**
     * Widens r to cover add; unlike RectF.union this also takes zero-width lines (bar lines).
     */
    protected static void grow(RectF r, RectF add) {
        // r = (0,0,1,1) grown by a bar line (50,10,50,90) gives (0,0,50,90).
        r.set(Math.min(r.left, add.left), Math.min(r.top, add.top), Math.max(r.right, add.right), Math.max(r.bottom, add.bottom));
    }

    private Node parse() {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            Node root = null;
            ArrayList<Node> stack = new ArrayList<>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // A prefixed tag such as "svg:path" becomes "path"; without a colon indexOf
                    // gives -1, so the whole name stays.
                    Node node = new Node(name.substring(name.indexOf(':') + 1));
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        // Attribute names are stored exactly as the parser reports them.
                        node.attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    // The first start tag becomes the root; each later element is added to the
                    // innermost element still open.
                    if (stack.isEmpty()) {
                        root = node;
                    } else {
                        stack.get(stack.size() - 1).children.add(node);
                    }
                    stack.add(node);
                } else if (event == XmlPullParser.END_TAG) {
                    // Each end tag closes the innermost open element, so the stack mirrors the
                    // nesting depth.
                    stack.remove(stack.size() - 1);
                } else if (event == XmlPullParser.TEXT && !stack.isEmpty()) {
                    // Text, whitespace included, goes to the innermost open element; text elements
                    // trim it when drawn.
                    stack.get(stack.size() - 1).text.append(parser.getText());
                }
            }
            // A document whose outermost element is not svg is rejected, even if it parsed as XML.
            if (root == null || !"svg".equals(root.tag)) {
                throw new SvgParseExceptionHor("not an svg document: " + file);
            }
            return root;
        } catch (SvgParseExceptionHor e) {
            // Rethrown as is, so the next clause does not wrap it a second time.
            throw e;
        } catch (Exception e) {
            // I/O and XML errors become SvgParseExceptionHor, so callers see one exception type.
            throw new SvgParseExceptionHor("cannot parse " + file, e);
        } finally {
            // Closed on every path, and a failing close is ignored so it cannot hide the real
            // result.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void walk(Node node, Matrix parent, Style parentStyle, Canvas canvas, RectF area, Measure measure) {
        // A copy, so settings on this node reach its descendants but never its siblings or parent.
        Style style = parentStyle.copy();
        // Every attribute goes through set; names set does not know, such as d or id, fall to its
        // default and change nothing.
        for (Map.Entry<String, String> e : node.attrs.entrySet()) {
            style.set(e.getKey(), e.getValue().trim());
        }
        String css = node.attr("style", null);
        if (css != null) {
            // Declarations in style are applied after the attributes, so they win when both give
            // the same property.
            for (String declaration : css.split(";")) {
                int colon = declaration.indexOf(':');
                if (colon > 0) {
                    String name = declaration.substring(0, colon).trim();
                    if ("opacity".equals(name)) {
                        // Opacity multiplies, so a style value first resets to the parent's:
                        // parent 0.5 with opacity="0.8" gives 0.4, then style="opacity:0.6" resets
                        // to 0.5 and gives 0.3, not 0.24.
                        style.opacity = parentStyle.opacity;
                    }
                    style.set(name, declaration.substring(colon + 1).trim());
                }
            }
        }
        if (style.hidden) {
            // The element and its whole subtree are skipped; hidden is never copied, but no
            // descendant is reached anyway.
            return;
        }
        Matrix matrix = new Matrix(parent);
        String transform = node.attr("transform", null);
        if (transform != null) {
            // preConcat applies the element's own transform to points first, then the ancestors'
            // transforms.
            matrix.preConcat(parseTransform(transform));
        }
        switch (node.tag) {
            case "svg":
            case "g":
            case "a":
            case "switch":
                // Containers pass on their own matrix and style; a nested svg's x, y and viewBox
                // are not applied.
                for (Node child : node.children) {
                    walk(child, matrix, style, canvas, area, measure);
                }
                break;
            case "path":
            case "rect":
            case "line":
            case "circle":
            case "ellipse":
            case "polyline":
            case "polygon":
            case "text":
                // The parent matrix travels along because the listener's bounds leave out the
                // element's own transform.
                element(node, parent, matrix, style, canvas, area, measure);
                break;
            default:
                // defs, style, title, metadata, symbol, use ...: not drawn
                break;
        }
    }

    private void element(Node node, Matrix parent, Matrix matrix, Style style, Canvas canvas, RectF area, Measure measure) {
        ArrayList<Float> numbers = new ArrayList<>();
        Path path = null;
        String text = null;
        // Fresh paints per element, so a listener that changes the paint it receives does not
        // affect other elements.
        Paint fillPaint = style.fillPaint();
        Paint strokePaint = style.strokePaint();
        RectF local = new RectF();
        switch (node.tag) {
            case "path": {
                String d = node.attr("d", "");
                path = parsePath(d);
                // The listener gets every number of d; "M10 20 L30 40" gives [10, 20, 30, 40].
                numbers = numbersOf(d);
                break;
            }
            case "rect": {
                float x = node.num("x"), y = node.num("y"), w = node.num("width"), h = node.num("height");
                float rx = node.num("rx"), ry = node.num("ry");
                // When only one corner radius is given, it is used for both directions; with
                // neither, a sharp rectangle is drawn.
                if (rx == 0) {
                    rx = ry;
                } else if (ry == 0) {
                    ry = rx;
                }
                path = new Path();
                if (rx > 0) {
                    path.addRoundRect(new RectF(x, y, x + w, y + h), rx, ry, Path.Direction.CW);
                } else {
                    path.addRect(x, y, x + w, y + h, Path.Direction.CW);
                }
                add(numbers, x, y, w, h);
                break;
            }
            case "line": {
                float x1 = node.num("x1"), y1 = node.num("y1"), x2 = node.num("x2"), y2 = node.num("y2");
                path = new Path();
                path.moveTo(x1, y1);
                path.lineTo(x2, y2);
                add(numbers, x1, y1, x2, y2);
                // A line is never filled; it is drawn with the stroke paint, or with the
                // transparent paint when there is no stroke.
                fillPaint = null;
                break;
            }
            case "circle": {
                float cx = node.num("cx"), cy = node.num("cy"), r = node.num("r");
                path = new Path();
                path.addCircle(cx, cy, r, Path.Direction.CW);
                add(numbers, cx, cy, r);
                break;
            }
            case "ellipse": {
                float cx = node.num("cx"), cy = node.num("cy"), rx = node.num("rx"), ry = node.num("ry");
                path = new Path();
                path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                add(numbers, cx, cy, rx, ry);
                break;
            }
            case "polyline":
            case "polygon": {
                numbers = numbersOf(node.attr("points", ""));
                path = new Path();
                // Numbers are taken in pairs and an odd last number is ignored; "0,0 10,0 10,10"
                // gives moveTo(0,0), lineTo(10,0), lineTo(10,10).
                for (int i = 0; i + 1 < numbers.size(); i += 2) {
                    if (i == 0) {
                        path.moveTo(numbers.get(0), numbers.get(1));
                    } else {
                        path.lineTo(numbers.get(i), numbers.get(i + 1));
                    }
                }
                // A polygon is closed only when it has at least two points.
                if ("polygon".equals(node.tag) && numbers.size() >= 4) {
                    path.close();
                }
                break;
            }
            // Only text reaches this case, since walk sends just the tags listed above here.
            default: {
                text = node.text.toString().trim();
                float x = node.num("x"), y = node.num("y");
                // With fill none the text is measured with a new default paint carrying the font
                // size.
                Paint textPaint = fillPaint != null ? fillPaint : new Paint();
                textPaint.setTextSize(style.fontSize);
                float w = textPaint.measureText(text);
                // The anchor moves the left edge: width 40 at x=100 starts at 80 for middle and at
                // 60 for end.
                if ("middle".equals(style.anchor)) {
                    x -= w / 2;
                } else if ("end".equals(style.anchor)) {
                    x -= w;
                }
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // The box runs from baseline plus ascent to baseline plus descent; a zero ascent
                // is replaced by one font size above the baseline.
                float ascent = fm.ascent != 0 ? fm.ascent : -style.fontSize;
                local.set(x, y + ascent, x + w, y + fm.descent);
                add(numbers, x, y);
                break;
            }
        }
        if (path != null) {
            // The fill rule is set before drawing and before the bounds are taken, so the listener
            // receives the Path with it already set.
            path.setFillType(style.evenOdd ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
            path.computeBounds(local, true);
        }
        RectF bounds = new RectF(local);
        // Final bounds under every transform; they serve the measure pass, isShown and the Note
        // position.
        matrix.mapRect(bounds);
        if (measure != null) {
            measure.element(node, bounds);
            return;
        }
        if (!isShown(bounds)) {
            return;
        }
        RectF rect = new RectF(local);
        // The listener's bounds use only the ancestors' transforms: under a scale(2) group, an
        // element with translate(10,0) is reported scaled but not shifted.
        parent.mapRect(rect);
        // Fill wins, then stroke; the transparent paint ensures the listener never gets a null
        // paint.
        Paint paint = fillPaint != null ? fillPaint : strokePaint != null ? strokePaint : transparent();
        String id = node.attr("id", null);
        String cls = node.attr("class", null);
        Object drawObject = path != null ? path : text;
        if (listener != null) {
            // The listener's return value replaces the draw object, so a returned Path is drawn
            // with this element's paints and null skips drawing.
            drawObject = listener.onSvgElement(id, cls, drawObject, rect, canvas, area, paint,
                    node.attr("d", null), node.attr("transform", null), node.attr("data-measure", null),
                    numbers, node.attr("data-note", null), node.attr("data-beam", null),
                    String.valueOf(style.strokeWidth));
        }
        if (drawObject != null) {
            canvas.save();
            // The full matrix is added on top of render's shift, so the Path stays in its own
            // coordinates.
            canvas.concat(matrix);
            if (drawObject instanceof Path) {
                // Fill is drawn before stroke, so the stroke lies on top of the fill.
                if (fillPaint != null) {
                    canvas.drawPath((Path) drawObject, fillPaint);
                }
                if (strokePaint != null) {
                    canvas.drawPath((Path) drawObject, strokePaint);
                }
                if (fillPaint == null && strokePaint == null) {
                    // Reached only when neither paint exists, drawing with the transparent paint.
                    canvas.drawPath((Path) drawObject, paint);
                }
            } else if (drawObject instanceof String) {
                // The chosen paint may be the stroke or transparent paint, so the font size is set
                // on it here as well.
                paint.setTextSize(style.fontSize);
                // Drawn from the anchor-adjusted left edge, with the y attribute as the baseline.
                canvas.drawText((String) drawObject, local.left, node.num("y"), paint);
            }
            canvas.restore();
            if (listener != null) {
                // Called only for elements actually drawn.
                listener.onSvgElementDrawn(id, drawObject, canvas, paint);
            }
        }
        // Sent for every Note that passed isShown, even when the listener skipped drawing, in
        // which case drawObject is null.
        if (listener != null && "Note".equals(cls)) {
            // Position from the final bounds: left, top and width in viewBox units.
            listener.onSvgElementPosition(id, drawObject, new PositionBean(bounds.left, bounds.top, bounds.width()), canvas, paint);
        }
    }

    private static Paint transparent() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        return paint;
    }

    private static void add(ArrayList<Float> list, float... values) {
        for (float v : values) {
            list.add(v);
        }
    }

    /**
     * Every number in s, skipping letters and other separators.
     */
    private static ArrayList<Float> numbersOf(String s) {
        ArrayList<Float> numbers = new ArrayList<>();
        SvgParserHelper helper = new SvgParserHelper(s, 0, 1f);
        helper.skipWhitespace();
        // Unlike parseNumbers, characters that cannot start a number are stepped over, so
        // "M10,20L30,40Z" yields all four numbers.
        while (helper.pos < s.length()) {
            if (helper.hasNumber()) {
                float f = helper.nextFloat();
                if (!Float.isNaN(f)) {
                    numbers.add(f);
                }
            } else {
                helper.advance();
            }
        }
        return numbers;
    }

    /**
     * Leading number of a length such as "120px"; fallback when there is none or it is a
     * percentage.
     */
    private static float length(String value, float fallback) {
        // "120px" gives 120; "50%" or null gives the fallback; text without a leading number gives
        // the fallback too.
        if (value == null || value.endsWith("%")) {
            return fallback;
        }
        ArrayList<Float> n = parseNumbers(value);
        return n.isEmpty() ? fallback : n.get(0);
    }

    /**
     * Captures the function name and everything up to its closing parenthesis; text matching no
     * listed function is passed over.
     */
    private static final Pattern TRANSFORM = Pattern.compile("(matrix|translate|scale|rotate|skewX|skewY)\\s*\\(([^)]*)\\)");

    /**
     * A transform list; the functions apply right to left, as in SVG.
     */
    static Matrix parseTransform(String transform) {
        Matrix result = new Matrix();
        Matcher m = TRANSFORM.matcher(transform);
        // Each function is preConcatenated in order, so the last one listed acts on points first:
        // "translate(10,0) scale(2)" takes (1,1) to (2,2), then to (12,2).
        while (m.find()) {
            ArrayList<Float> n = parseNumbers(m.group(2));
            // A function with no numbers is skipped; with too few numbers, matrix is skipped too,
            // since continue resumes the while loop.
            if (n.isEmpty()) {
                continue;
            }
            Matrix step = new Matrix();
            switch (m.group(1)) {
                case "matrix":
                    if (n.size() < 6) {
                        continue;
                    }
                    // SVG's a b c d e f fill Android's row-major matrix as [a c e; b d f; 0 0 1],
                    // so matrix(2,0,0,2,10,5) scales by 2 and moves by (10,5).
                    step.setValues(new float[]{n.get(0), n.get(2), n.get(4), n.get(1), n.get(3), n.get(5), 0, 0, 1});
                    break;
                case "translate":
                    // One value moves along x only; a single scale value scales both axes equally.
                    step.setTranslate(n.get(0), n.size() > 1 ? n.get(1) : 0);
                    break;
                case "scale":
                    step.setScale(n.get(0), n.size() > 1 ? n.get(1) : n.get(0));
                    break;
                case "rotate":
                    // With three numbers the rotation turns about (cx, cy); with one or two it
                    // turns about the origin.
                    if (n.size() > 2) {
                        step.setRotate(n.get(0), n.get(1), n.get(2));
                    } else {
                        step.setRotate(n.get(0));
                    }
                    break;
                case "skewX":
                    // The skew angle is in degrees and becomes its tangent: skewX(45) shifts x by
                    // 1 per unit of y.
                    step.setSkew((float) Math.tan(Math.toRadians(n.get(0))), 0);
                    break;
                default:
                    step.setSkew(0, (float) Math.tan(Math.toRadians(n.get(0))));
                    break;
            }
            result.preConcat(step);
        }
        return result;
    }

    /**
     * Path data to a Path. Parsing stops at the first malformed number, keeping what was built.
     */
    static Path parsePath(String d) {
        Path path = new Path();
        SvgParserHelper h = new SvgParserHelper(d, 0, 1f);
        // x and y hold the current point, startX and startY the start of the subpath for Z, and
        // ctrlX and ctrlY the last control point, in absolute coordinates, for S and T.
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        char cmd = 0;
        // last is the previous command in upper case; S and T reflect ctrlX and ctrlY only when it
        // matches their curve type.
        char last = 0;
        h.skipWhitespace();
        while (h.pos < d.length()) {
            char c = d.charAt(h.pos);
            // A letter starts a new command; a number without a letter repeats the current command
            // with new arguments.
            if (Character.isLetter(c)) {
                cmd = c;
                h.advance();
            } else if (cmd == 0 || !h.hasNumber()) {
                h.advance();
                continue;
            }
            boolean rel = Character.isLowerCase(cmd);
            // Relative commands are offset from the current point as it was before the command.
            float ox = rel ? x : 0, oy = rel ? y : 0;
            char upper = Character.toUpperCase(cmd);
            float[] a;
            switch (upper) {
                case 'M':
                    if ((a = args(h, 2)) == null) {
                        return path;
                    }
                    x = ox + a[0];
                    y = oy + a[1];
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    // further pairs are line-tos
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                    if ((a = args(h, 2)) == null) {
                        return path;
                    }
                    x = ox + a[0];
                    y = oy + a[1];
                    path.lineTo(x, y);
                    break;
                case 'H':
                    if ((a = args(h, 1)) == null) {
                        return path;
                    }
                    x = ox + a[0];
                    path.lineTo(x, y);
                    break;
                case 'V':
                    if ((a = args(h, 1)) == null) {
                        return path;
                    }
                    y = oy + a[0];
                    path.lineTo(x, y);
                    break;
                case 'C':
                case 'S': {
                    if ((a = args(h, upper == 'C' ? 6 : 4)) == null) {
                        return path;
                    }
                    float x1, y1;
                    int i = 0;
                    if (upper == 'C') {
                        x1 = ox + a[0];
                        y1 = oy + a[1];
                        i = 2;
                    } else {
                        // After a C or S the first control point mirrors the previous second one
                        // about the current point: control (10,0) and point (20,10) give (30,20);
                        // otherwise it is the current point.
                        boolean after = last == 'C' || last == 'S';
                        x1 = after ? 2 * x - ctrlX : x;
                        y1 = after ? 2 * y - ctrlY : y;
                    }
                    // The second control point is kept for a following S to mirror.
                    ctrlX = ox + a[i];
                    ctrlY = oy + a[i + 1];
                    x = ox + a[i + 2];
                    y = oy + a[i + 3];
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                case 'T': {
                    if ((a = args(h, upper == 'Q' ? 4 : 2)) == null) {
                        return path;
                    }
                    int i = 0;
                    if (upper == 'Q') {
                        ctrlX = ox + a[0];
                        ctrlY = oy + a[1];
                        i = 2;
                    } else {
                        boolean after = last == 'Q' || last == 'T';
                        // The kept control point is mirrored as for S; after any other command the
                        // curve starts with its control at the current point.
                        ctrlX = after ? 2 * x - ctrlX : x;
                        ctrlY = after ? 2 * y - ctrlY : y;
                    }
                    x = ox + a[i];
                    y = oy + a[i + 1];
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                }
                case 'A': {
                    // Arc arguments are read one by one, the two flags through nextFlag.
                    float rx = h.nextFloat(), ry = h.nextFloat(), angle = h.nextFloat();
                    int large = h.nextFlag(), sweep = h.nextFlag();
                    float ex = h.nextFloat(), ey = h.nextFloat();
                    // The sum is NaN if any of the five numbers is, so one test covers them all;
                    // the flags are not part of it.
                    if (Float.isNaN(rx + ry + angle + ex + ey)) {
                        return path;
                    }
                    arc(path, x, y, ox + ex, oy + ey, rx, ry, angle, large == 1, sweep == 1);
                    x = ox + ex;
                    y = oy + ey;
                    break;
                }
                case 'Z':
                    // Closing returns the current point to the subpath start, so a following
                    // relative command starts from there.
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                default:
                    break;
            }
            // Recorded after every command, a move included, so an S straight after M uses the
            // current point as its first control.
            last = upper;
            h.skipWhitespace();
        }
        return path;
    }

    private static float[] args(SvgParserHelper h, int count) {
        float[] a = new float[count];
        for (int i = 0; i < count; i++) {
            a[i] = h.nextFloat();
            if (Float.isNaN(a[i])) {
                // A null makes parsePath return the Path as built so far.
                return null;
            }
        }
        return a;
    }

    /**
     * SVG elliptical arc from (x0,y0) to (x,y), as cubic curves of at most 90 degrees each.
     */
    private static void arc(Path path, float x0, float y0, float x, float y, float rx, float ry,
                            float angle, boolean large, boolean sweep) {
        // A zero radius, or end and start at the same point, gives a straight segment instead of a
        // curve.
        if (rx == 0 || ry == 0 || (x0 == x && y0 == y)) {
            path.lineTo(x, y);
            return;
        }
        double phi = Math.toRadians(angle);
        double cos = Math.cos(phi), sin = Math.sin(phi);
        double rX = Math.abs(rx), rY = Math.abs(ry);
        // Half the chord, rotated into the ellipse's own axes, as the first step towards the arc's
        // centre.
        double dx = (x0 - x) / 2.0, dy = (y0 - y) / 2.0;
        double x1 = cos * dx + sin * dy, y1 = -sin * dx + cos * dy;
        double lambda = x1 * x1 / (rX * rX) + y1 * y1 / (rY * rY);
        // lambda above 1 means the radii cannot reach both ends, so both grow by its square root:
        // ends (0,0) and (10,0) with radius 1 give lambda 25 and radius 5.
        if (lambda > 1) {
            rX *= Math.sqrt(lambda);
            rY *= Math.sqrt(lambda);
        }
        double num = rX * rX * rY * rY - rX * rX * y1 * y1 - rY * rY * x1 * x1;
        double den = rX * rX * y1 * y1 + rY * rY * x1 * x1;
        // Math.max keeps rounding from taking a square root of a small negative; the sign chooses
        // which of the two possible centres gives the requested large and sweep flags.
        double coef = Math.sqrt(Math.max(0, num / den)) * (large == sweep ? -1 : 1);
        double cxp = coef * rX * y1 / rY, cyp = -coef * rY * x1 / rX;
        double cx = cos * cxp - sin * cyp + (x0 + x) / 2.0, cy = sin * cxp + cos * cyp + (y0 + y) / 2.0;
        // Start and end angles are taken on the unit circle, after the radii have been divided
        // out.
        double start = Math.atan2((y1 - cyp) / rY, (x1 - cxp) / rX);
        double end = Math.atan2((-y1 - cyp) / rY, (-x1 - cxp) / rX);
        double delta = end - start;
        // delta is turned into the direction sweep asks for: start 0 and end -π/2 with sweep
        // become 3π/2, drawn as three segments.
        if (sweep && delta < 0) {
            delta += 2 * Math.PI;
        } else if (!sweep && delta > 0) {
            delta -= 2 * Math.PI;
        }
        // The small subtraction keeps an exact quarter turn at one segment despite rounding.
        int segments = (int) Math.ceil(Math.abs(delta) / (Math.PI / 2) - 1e-9);
        double step = delta / segments;
        // Control-point distance for a cubic that follows a circular arc of this step; about
        // 0.5523 for a quarter turn.
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        for (int i = 0; i < segments; i++) {
            double t1 = start + i * step, t2 = t1 + step;
            // Control points on the unit circle, then scaled by the radii, rotated by the angle
            // and moved to the centre in the cubicTo call.
            double[] p1 = {Math.cos(t1) - k * Math.sin(t1), Math.sin(t1) + k * Math.cos(t1)};
            double[] p2 = {Math.cos(t2) + k * Math.sin(t2), Math.sin(t2) - k * Math.cos(t2)};
            double[] p3 = {Math.cos(t2), Math.sin(t2)};
            path.cubicTo(
                    (float) (cx + rX * p1[0] * cos - rY * p1[1] * sin), (float) (cy + rX * p1[0] * sin + rY * p1[1] * cos),
                    (float) (cx + rX * p2[0] * cos - rY * p2[1] * sin), (float) (cy + rX * p2[0] * sin + rY * p2[1] * cos),
                    (float) (cx + rX * p3[0] * cos - rY * p3[1] * sin), (float) (cy + rX * p3[0] * sin + rY * p3[1] * cos));
        }
    }

    /**
     * An element of the document.
     */
    protected static final class Node {
        /**
         * The tag name without its namespace prefix; walk and element switch on it.
         */
        final String tag;
        /**
         * Raw attribute values, untrimmed; walk trims them before handing them to the style.
         */
        final Map<String, String> attrs = new HashMap<>();
        final List<Node> children = new ArrayList<>();
        /**
         * Every text piece inside the element, in document order.
         */
        final StringBuilder text = new StringBuilder();

        Node(String tag) {
            this.tag = tag;
        }

        public String attr(String name, String fallback) {
            String v = attrs.get(name);
            return v != null ? v : fallback;
        }

        float num(String name) {
            // A missing attribute, a percentage or a value with no leading number counts as 0.
            return length(attrs.get(name), 0);
        }
    }

    /**
     * Inherited presentation state.
     */
    private static final class Style {
        /**
         * Fill starts black and stroke starts absent, so an element with no paint settings is
         * filled black and not stroked.
         */
        Integer fill = Color.BLACK;
        Integer stroke = null;
        /**
         * The value currentColor stands for, set through the color property.
         */
        int color = Color.BLACK;
        float strokeWidth = 1f;
        float opacity = 1f;
        float fillOpacity = 1f;
        float strokeOpacity = 1f;
        float fontSize = 16f;
        Paint.Cap cap = Paint.Cap.BUTT;
        Paint.Join join = Paint.Join.MITER;
        boolean evenOdd;
        String anchor = "start";
        boolean hidden;

        Style copy() {
            // hidden is left out, so display="none" never carries over to children.
            Style s = new Style();
            s.fill = fill;
            s.stroke = stroke;
            s.color = color;
            s.strokeWidth = strokeWidth;
            s.opacity = opacity;
            s.fillOpacity = fillOpacity;
            s.strokeOpacity = strokeOpacity;
            s.fontSize = fontSize;
            s.cap = cap;
            s.join = join;
            s.evenOdd = evenOdd;
            s.anchor = anchor;
            return s;
        }

        void set(String name, String value) {
            switch (name) {
                case "fill":
                    // none removes the paint; an unreadable value keeps the inherited colour.
                    fill = "none".equals(value) ? null : colour(value, fill);
                    break;
                case "stroke":
                    stroke = "none".equals(value) ? null : colour(value, stroke);
                    break;
                case "color":
                    Integer c = colour(value, color);
                    color = c != null ? c : color;
                    break;
                case "stroke-width":
                    // "2px" gives 2; unreadable text keeps the inherited width.
                    strokeWidth = length(value, strokeWidth);
                    break;
                case "opacity":
                    // Multiplies down the groups: a 0.5 group holding a 0.5 element gives 0.25,
                    // whereas fill-opacity and stroke-opacity replace.
                    opacity *= length(value, 1f);
                    break;
                case "fill-opacity":
                    fillOpacity = length(value, 1f);
                    break;
                case "stroke-opacity":
                    strokeOpacity = length(value, 1f);
                    break;
                case "font-size":
                    fontSize = length(value, fontSize);
                    break;
                case "stroke-linecap":
                    // Any other value, an unknown one included, resets the cap to BUTT; the join
                    // likewise resets to MITER.
                    cap = "round".equals(value) ? Paint.Cap.ROUND : "square".equals(value) ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
                    break;
                case "stroke-linejoin":
                    join = "round".equals(value) ? Paint.Join.ROUND : "bevel".equals(value) ? Paint.Join.BEVEL : Paint.Join.MITER;
                    break;
                case "fill-rule":
                    evenOdd = "evenodd".equals(value);
                    break;
                case "text-anchor":
                    anchor = value;
                    break;
                case "display":
                    // Any value other than none clears the flag.
                    hidden = "none".equals(value);
                    break;
                default:
                    break;
            }
        }

        /**
         * #rgb, #rrggbb, rgb(r,g,b) with numbers or percentages, currentColor or a colour name;
         * anything unreadable keeps the inherited colour.
         */
        private Integer colour(String v, Integer inherited) {
            try {
                if ("currentColor".equals(v)) {
                    // Returns color as it is when this value is read.
                    return color;
                }
                if ("transparent".equals(v)) {
                    return Color.TRANSPARENT;
                }
                if (v.startsWith("#") && v.length() == 4) {
                    // Each digit is repeated, that is multiplied by 17: "#f80" gives 255, 136, 0.
                    return Color.rgb(hex(v.charAt(1)) * 17, hex(v.charAt(2)) * 17, hex(v.charAt(3)) * 17);
                }
                if (v.startsWith("rgb(")) {
                    // Percentages scale by 2.55 and every channel is clamped to 0..255: "50%"
                    // gives 128, 300 gives 255. Fewer than three parts throw and fall to the
                    // inherited colour.
                    String[] parts = v.substring(4, v.indexOf(')')).split(",");
                    int[] rgb = new int[3];
                    for (int i = 0; i < 3; i++) {
                        String p = parts[i].trim();
                        rgb[i] = p.endsWith("%")
                                ? Math.round(Float.parseFloat(p.substring(0, p.length() - 1)) * 2.55f)
                                : Math.round(Float.parseFloat(p));
                        rgb[i] = Math.max(0, Math.min(255, rgb[i]));
                    }
                    return Color.rgb(rgb[0], rgb[1], rgb[2]);
                }
                // Handles #rrggbb, #aarrggbb and colour names; anything it rejects throws and
                // keeps the inherited colour.
                return Color.parseColor(v);
            } catch (RuntimeException e) {
                return inherited;
            }
        }

        private static int hex(char c) {
            int v = Character.digit(c, 16);
            if (v < 0) {
                // Throwing here sends colour to its catch, so a bad digit such as "#g00" keeps the
                // inherited colour.
                throw new IllegalArgumentException("not hex: " + c);
            }
            return v;
        }

        Paint fillPaint() {
            if (fill == null) {
                return null;
            }
            // A new Paint per call, so each element owns its own.
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL);
            p.setColor(withAlpha(fill, fillOpacity * opacity));
            return p;
        }

        Paint strokePaint() {
            // A zero or negative width means no stroke, because Android would draw a width of 0 as
            // a hairline.
            if (stroke == null || strokeWidth <= 0) {
                return null;
            }
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(withAlpha(stroke, strokeOpacity * opacity));
            p.setStrokeWidth(strokeWidth);
            p.setStrokeCap(cap);
            p.setStrokeJoin(join);
            return p;
        }

        private static int withAlpha(int colour, float alpha) {
            // The opacity scales the colour's own alpha and is clamped to 0..1: alpha 255 at 0.5
            // gives 128, and 1.3 counts as 1.
            int a = Math.round(Color.alpha(colour) * Math.max(0f, Math.min(1f, alpha)));
            return (colour & 0x00ffffff) | (a << 24);
        }
    }
}
