package com.zalsafen.aipiano.module.weiget.subscaleview.decoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Interface for image decoding classes.
 */
public interface ImageDecoder {

    /**
     * Decode an image Uri to a Bitmap.
     * @param context Application context.
     * @param uri URI of the image.
     * @return The decoded bitmap.
     */
    @NonNull
    Bitmap decode(Context context, @NonNull Uri uri)
            throws PackageManager.NameNotFoundException, IOException;

}
