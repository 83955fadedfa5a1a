// Stand-in for SVGAPlayer's SVGARect: a small stand-in that carries the width and height of an
// animation's view box, as read from the file's header.
package com.opensource.svgaplayer;

public class SVGARect {

    private final double width;
    private final double height;

    SVGARect(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
