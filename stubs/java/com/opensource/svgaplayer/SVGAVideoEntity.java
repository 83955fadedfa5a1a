// Stand-in for SVGAPlayer's SVGAVideoEntity: a small stand-in for a parsed animation. It keeps
// the movie header (view box size, fps, frame count) read from the zlib-packed file, which
// gives the play time, and the plain picture that a placeholder asset is (sprites are not
// decoded). Bytes that hold no readable header give an entity with no frames, the size of its
// picture (0 x 0 without one).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class SVGAVideoEntity {

    private SVGARect videoSize = new SVGARect(0, 0);
    private int fps = 15;
    private int frames = 0;
    /** The placeholder's picture, painted while the animation plays; null for a real movie file. */
    Bitmap picture;

    static SVGAVideoEntity fromBytes(byte[] bytes) {
        SVGAVideoEntity entity = new SVGAVideoEntity();
        try {
            entity.readMovie(ByteBuffer.wrap(inflate(bytes)));
        } catch (DataFormatException | RuntimeException e) {
            entity = new SVGAVideoEntity();
            entity.picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (entity.picture != null) entity.videoSize = new SVGARect(entity.picture.getWidth(), entity.picture.getHeight());
        }
        return entity;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    /** Play time of one loop in milliseconds. */
    /** A placeholder without frames plays for one second, so a loop restarted on each end still takes time. */
    long getDurationMillis() {
        return fps > 0 && frames > 0 ? frames * 1000L / fps : 1000;
    }

    private static byte[] inflate(byte[] bytes) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    // Movie message: field 2 holds the params message.
    private void readMovie(ByteBuffer in) {
        while (in.hasRemaining()) {
            int key = (int) readVarint(in);
            if (key >>> 3 == 2 && (key & 7) == 2) {
                int length = (int) readVarint(in);
                ByteBuffer params = in.slice();
                params.limit(length);
                readParams(params.order(ByteOrder.LITTLE_ENDIAN));
                in.position(in.position() + length);
            } else {
                skip(in, key & 7);
            }
        }
    }

    // Params message: 1 view box width, 2 view box height (floats), 3 fps, 4 frames (varints).
    private void readParams(ByteBuffer in) {
        float width = 0;
        float height = 0;
        while (in.hasRemaining()) {
            int key = (int) readVarint(in);
            int field = key >>> 3;
            if ((key & 7) == 5 && (field == 1 || field == 2)) {
                if (field == 1) width = in.getFloat(); else height = in.getFloat();
            } else if ((key & 7) == 0 && (field == 3 || field == 4)) {
                if (field == 3) fps = (int) readVarint(in); else frames = (int) readVarint(in);
            } else {
                skip(in, key & 7);
            }
        }
        videoSize = new SVGARect(width, height);
    }

    private static long readVarint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = in.get();
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("bad varint");
    }

    private static void skip(ByteBuffer in, int wireType) {
        switch (wireType) {
            case 0: readVarint(in); break;
            case 1: in.position(in.position() + 8); break;
            case 2: int length = (int) readVarint(in); in.position(in.position() + length); break;
            case 5: in.position(in.position() + 4); break;
            default: throw new IllegalArgumentException("bad wire type " + wireType);
        }
    }
}
