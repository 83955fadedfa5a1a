/*
 * Stands in for Android's PdfRenderer under Robolectric by parsing the descriptor's PDF with
 * PDFBox and drawing pages from it. The renderer shadow loads the document once. openPage builds a
 * real Page object and hands its shadow the same PDDocument and the page index, which the page
 * methods use for sizing and drawing. Closing the renderer closes that shared document, while
 * closing a page does nothing.
 */
package com.zalsafen.aipiano.module;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The host's PDF renderer for the tests: the device's is native (pdfium), which Robolectric lacks.
 * Pages are read and drawn by PDFBox at 72 dpi (a point a pixel, as Android's renderer sizes them).
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer real;
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        document = PDDocument.load(new FileInputStream(input.getFileDescriptor()));
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // The Page constructor is shadowed with an empty body, so building the page this way runs
        // no native code; the renderer itself is passed as the outer instance.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        Page shadow = Shadow.extract(page);
        // The empty constructor keeps nothing, so the document and index are set here, once the
        // shadow has been extracted.
        shadow.document = document;
        shadow.index = index;
        return page;
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class Page {
        private PDDocument document;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            // Sizes are the media box in points, cut to whole pixels: 595.28 becomes 595.
            return (int) document.getPage(index).getMediaBox().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) document.getPage(index).getMediaBox().getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) throws IOException {
            // The scale fits the page to the bitmap's width, so a 595-point page drawn into a
            // 1190-pixel bitmap renders at 2.0.
            BufferedImage image = new PDFRenderer(document).renderImage(index, (float) destination.getWidth() / getWidth());
            // Taking the smaller of each side keeps the copy inside both images when their heights
            // or widths differ.
            int w = Math.min(image.getWidth(), destination.getWidth()), h = Math.min(image.getHeight(), destination.getHeight());
            // getRGB and setPixels both use packed ARGB ints in rows of stride w, so the array
            // passes straight across.
            destination.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
        }

        @Implementation
        protected void close() {
        }
    }
}
