package com.zalsafen.aipiano.ui.pianoRoom.mid;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A MIDI file given by a local path or, when the path is empty, by a content Uri.
 */
public class FileUri {

    private final Uri uri;
    private final String path;

    public FileUri(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    /**
     * All bytes of the file. Throws MidiFileException when it cannot be read.
     */
    public byte[] getData(Context context) {
        boolean local = path != null && !path.isEmpty();
        InputStream in = null;
        try {
            in = local ? new FileInputStream(path) : context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new MidiFileException("cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            throw new MidiFileException("cannot read " + (local ? path : uri), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
