package com.zalsafen.aipiano.module.weiget.subscaleview.decoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Interface for classes that decode regions of an image.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     * @param context Application context used for initialisation.
     * @param uri URI of the image.
     * @return The dimensions of the image.
     * @throws PackageManager.NameNotFoundException if a referenced package is not found.
     * @throws IOException if the image cannot be read.
     */
    @NonNull
    Point init(Context context, @NonNull Uri uri) throws PackageManager.NameNotFoundException, IOException;

    /**
     * Decode a region of the image with the given sample size.
     * @param sRect the region to be decoded.
     * @param sampleSize the sample size (scaling to be applied).
     * @return decoded bitmap.
     */
    @NonNull
    Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize);

    /**
     * A value indicating whether the decoder has completed initialisation yet.
     * @return true if the decoder has been initialised.
     */
    boolean isReady();

    /**
     * Called when the decoder is no longer required.
     */
    void recycle();

}
