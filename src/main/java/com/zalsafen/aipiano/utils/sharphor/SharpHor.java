package com.zalsafen.aipiano.utils.sharphor;

import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.view.View;

import com.zalsafen.aipiano.utils.sharp.Sharp;

import java.io.File;

/**
 * The landscape renderer: draws only the measures from start to end section of a one-line score.
 * Elements carry their measure number in data-measure; the shown strip runs from the leftmost to
 * the rightmost element of a measure in the range, and its left and right edges (viewBox units)
 * are kept in leftX and rightX for the rooms and PaletteView. Elements wholly outside the strip
 * are neither drawn nor reported; the rest are clipped to it. The listener gets positions in
 * whole-score units, so a room subtracts leftX to place things on the strip. Without a range (or
 * when no element is tagged with a measure in it) the whole score is shown.
 */
public class SharpHor extends Sharp {

    public static float leftX;
    public static float rightX;
    private static int startSection;
    private static int endSection;
    private static boolean sectionShown;

    protected SharpHor(File file) {
        super(file);
    }

    public static SharpHor loadFile(File file) {
        return new SharpHor(file);
    }

    public void setOnElementListener(OnSvgElementListener listener) {
        this.listener = listener;
    }

    /**
     * Measures (data-measure) shown by the next render, both ends included.
     */
    public static void setStartEndSection(int start, int end) {
        startSection = start;
        endSection = end;
    }

    /**
     * Forgets the strip and the section range, for the next room.
     */
    public static void resetLeftRight() {
        leftX = 0;
        rightX = 0;
        startSection = 0;
        endSection = 0;
        sectionShown = false;
    }

    /**
     * Renders on the calling thread (the UI thread) and shows the strip as the view's background
     * (image for an ImageView). Throws SvgParseExceptionHor when the file cannot be read.
     */
    public void into(View view) {
        show(view, new PictureDrawable(render()));
    }

    @Override
    protected RectF visibleArea(Node root, RectF viewBox) {
        final RectF strip = new RectF();
        final boolean[] found = {false};
        measure(root, new Measure() {
            @Override
            public void element(Node node, RectF bounds) {
                try {
                    int measure = Integer.parseInt(node.attr("data-measure", "").trim());
                    if (measure >= startSection && measure <= endSection) {
                        if (found[0]) {
                            grow(strip, bounds);
                        } else {
                            strip.set(bounds);
                            found[0] = true;
                        }
                    }
                } catch (NumberFormatException ignored) {
                    // not tagged with a measure
                }
            }
        });
        sectionShown = found[0] && strip.right > strip.left;
        if (!sectionShown) {
            leftX = viewBox.left;
            rightX = viewBox.right;
            return viewBox;
        }
        leftX = strip.left;
        rightX = strip.right;
        return new RectF(leftX, viewBox.top, rightX, viewBox.bottom);
    }

    @Override
    protected boolean isShown(RectF bounds) {
        return !sectionShown || (bounds.right >= leftX && bounds.left <= rightX);
    }
}
