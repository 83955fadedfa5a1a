/*
 * Loads a small score SVG into Sharp and SharpHor, with a listener that records where each note is
 * reported and paints note 13 red. The drawing ends up as the view's PictureDrawable background,
 * drawn here into a 200x100 bitmap to read one pixel. SharpHor keeps its section choice and its
 * left and right edges in static fields, so the landscape test sets them first and resets them
 * last.
 */
package com.zalsafen.aipiano.utils.sharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.widget.FrameLayout;

import com.lanvavel.aliyun.bean.PositionBean;
import com.zalsafen.aipiano.utils.sharphor.SharpHor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The score SVG parsers that the rooms draw and colour notes with. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharpTest {
    /**
     * viewBox is 200x100. Note 12 is a 10x5 box scaled by 2 and moved to 30,40, so it sits at
     * 30,40, 20 wide. Note 13 is a circle of radius 5 from x 20 to 30 around y 40, shifted 100 by
     * its group, so it sits at 120,35, 10 wide. The measure 2 bar line ends up at x 180.
     */
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"200\" viewBox=\"0 0 200 100\">"
            + "<polyline class=\"BarLine\" data-measure=\"1\" fill=\"none\" stroke=\"#000\" points=\"10,20 10,60\"/>"
            + "<path class=\"Note\" id=\"12\" data-measure=\"1\" transform=\"matrix(2,0,0,2,30,40)\" d=\"M0 0 h10 v5 h-10 z\"/>"
            + "<g transform=\"translate(100,0)\"><path class=\"Note\" id=\"13\" data-measure=\"2\" d=\"M20 40 a5 5 0 1 0 10 0 a5 5 0 1 0 -10 0\"/>"
            + "<polyline class=\"BarLine\" data-measure=\"2\" fill=\"none\" stroke=\"#000\" points=\"80,20 80,60\"/></g></svg>";

    /** Records the notes reported and paints note 13 red, as the rooms mark a played note. */
    static class Notes implements OnSvgElementListener {
        /**
         * One entry per reported note, formatted as id@x,y,width.
         */
        final List<String> positions = new ArrayList<>();
        RectF shown;

        public void onSvgStart(Canvas canvas, RectF bounds) { shown = new RectF(bounds); }
        /**
         * The shorter overload leaves each element unchanged.
         */
        public <T> T onSvgElement(String id, String cls, T o, RectF r, Canvas c, RectF cb, Paint p, String d, String t, String m) { return o; }
        public <T> T onSvgElement(String id, String cls, T o, RectF r, Canvas c, RectF cb, Paint p, String d, String t, String m,
                                  ArrayList<Float> points, String note, String beam, String strokeWidth) {
            // Setting the paint's colour here makes note 13 draw red.
            if ("13".equals(id)) p.setColor(Color.RED);
            return o;
        }
        public void onSvgEnd(Canvas canvas, RectF bounds) { }
        public <T> void onSvgElementDrawn(String id, T o, Canvas c, Paint p) { }
        public <T> void onSvgElementPosition(String id, T o, PositionBean pos, Canvas c, Paint p) {
            positions.add(id + "@" + pos.getX() + "," + pos.getY() + "," + pos.getWidth());
        }
    }

    private static File score() throws Exception {
        File file = File.createTempFile("score", ".svg");
        Files.write(file.toPath(), SVG.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void drawsTheScoreAndReportsEachNoteWhereItStands() throws Exception {
        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
        Sharp sharp = Sharp.loadFile(score());
        Notes notes = new Notes();
        sharp.setOnElementListener(notes);
        assertTrue(sharp.intoBySync(view));

        assertEquals(List.of("12@30.0,40.0,20.0", "13@120.0,35.0,10.0"), notes.positions);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPicture(((PictureDrawable) view.getBackground()).getPicture());
        // Point 125,40 lies inside note 13's circle, whose centre is at 125,40.
        assertEquals(Color.RED, bitmap.getPixel(125, 40));
        // A missing file makes intoBySync return false.
        assertFalse(Sharp.loadFile(new File("/no/such/score.svg")).intoBySync(view));
    }

    @Test
    public void landscapeShowsOnlyTheChosenSections() throws Exception {
        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
        // Sections 2 to 2 keep only measure 2: the left edge is note 13 at x 120 and the right its
        // bar line at x 180.
        SharpHor.setStartEndSection(2, 2);
        SharpHor sharp = SharpHor.loadFile(score());
        Notes notes = new Notes();
        sharp.setOnElementListener(notes);
        sharp.into(view);
        assertEquals(120f, SharpHor.leftX, 0.01f);
        assertEquals(180f, SharpHor.rightX, 0.01f);
        assertEquals(List.of("13@120.0,35.0,10.0"), notes.positions);
        // Clears the static edges so that later tests start without them.
        SharpHor.resetLeftRight();
    }
}
