/*
 * Loads the launcher icon through KplImageLoader into a bare ImageView and waits for a drawable to
 * appear.
 */
package com.lanvavel.util.image;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.zalsafen.aipiano.pxl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image loader as PianoApplication sets it up (Glide). */
@RunWith(RobolectricTestRunner.class)
public class KplImageLoaderTest {

    @Test
    public void loadsAResourceIntoTheView() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The view is in no window, so it is given a 48 by 48 size by hand; Glide waits for a
        // target size before loading.
        view.layout(0, 0, 48, 48);
        KplImageLoader.getInstance().load(R.mipmap.ic_launcher).into(view);
        // Up to 300 rounds of idle plus a 10 ms real sleep, about 3 s, for Glide's background load
        // to post its result back.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());
    }
}
