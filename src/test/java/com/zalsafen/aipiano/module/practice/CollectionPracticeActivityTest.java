/*
 * Tests the user's score collection screen on a portrait phone configuration, with PdfRenderer
 * shadowed. It covers collected scores, a custom score built from picked pictures, that score's
 * detail with metronome and auto-scroll, editing, batch deletion, and import from a PDF. The
 * picture picker is faked: picture writes a one-colour PNG to a temp file and wraps it as
 * LocalMedia, and pick hands that media straight to the listener the screen registered. awaitNext
 * pumps the looper while uploads run off the main thread, and Portrait.next opens each following
 * screen. The single test threads one score through its steps: it is created, opened, edited and
 * deleted in turn, so the steps depend on their order.
 */
package com.zalsafen.aipiano.module.practice;

import static com.zalsafen.aipiano.module.Portrait.next;
import static com.zalsafen.aipiano.module.Portrait.snap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.net.NetUtilTest;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.module.ShadowPdfRenderer;
import com.zalsafen.aipiano.module.custom_score.CustomScoreDetailActivity;
import com.zalsafen.aipiano.module.custom_score.CustomScoreGalleryActivity;
import com.zalsafen.aipiano.module.custom_score.CustomScoreUploadActivity;
import com.zalsafen.aipiano.module.custom_score.adapter.CustomScoreDetailAdapter;
import com.zalsafen.aipiano.module.dialog.DialogConfirmTip;
import com.zalsafen.aipiano.module.dialog.DialogUploadMenuSelect;
import com.zalsafen.aipiano.module.home.adapter.HomeMenuFilterBarAdapter;
import com.zalsafen.aipiano.module.practice.adapter.MyUploadScoreAdapter;
import com.zalsafen.aipiano.pxl.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendRule;

/** My scores, as the mine tab opens it: collected scores, my uploads, and a score made from pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.Page.class})
public class CollectionPracticeActivityTest {
    // Each test gets its own backend; backend.server.object returns the bytes stored in the
    // bucket, which the test compares with the picked files.
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A picture of one colour, as the gallery or the camera hands it over. */
    public static LocalMedia picture(int color) throws Exception {
        // The 60 by 80 bitmap is filled with one colour and written as PNG; PNG is lossless and
        // ignores the quality argument, so the file's bytes are what the upload must reproduce.
        File file = File.createTempFile("page", ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // The content path is made unique by the colour value, while the real path points at the
        // temp file. The test reads that file later to check the uploaded bytes.
        media.setPath("content://media/external/images/media/" + color);
        media.setRealPath(file.getPath());
        return media;
    }

    /** A finger's tap (the switches turn on a touch, not a click), and the knob's move. */
    private static void tap(View view) {
        // Both events share down time t, so the view treats them as one gesture. The up event
        // comes 50 ms later, well short of a long press.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        Ui.idle(500);
    }

    /** The pictures the picker (started last by the screen) hands back. */
    static void pick(android.app.Activity screen, LocalMedia... media) {
        // getNextStartedActivity consumes the intent, so each call expects exactly one new picker
        // start. The assertion message is the intent's text, which is "null" when nothing was
        // started.
        android.content.Intent picker = shadowOf(screen).getNextStartedActivity();
        assertTrue(String.valueOf(picker), picker != null && picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // The screen registered this static listener when it launched the picker; calling onResult
        // stands in for the picker's return. The media are passed as a mutable ArrayList rather
        // than the immutable List.of.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(media)));
        Ui.idle();
    }

    /** Runs the main thread until the screen starts another one (uploads run on a background thread). */
    static void awaitNext(android.app.Activity screen) throws InterruptedException {
        // Up to 1000 rounds of 16 ms of looper time and 10 ms of real sleep, or about 16 s of
        // clock. The loop stops as soon as a screen is started or the screen finishes; the final
        // idle then drains what is left.
        for (int i = 0; i < 1000 && shadowOf(screen).peekNextStartedActivity() == null && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        Ui.idle();
    }

    @Test
    public void collectedScoresAndAScoreUploadedFromPicturesViewedEditedAndDeleted() throws Exception {
        // The two collect calls mark scores 1 and 7 before the screen is built, so its first load
        // already holds both.
        Ui.device();
        NetUtilTest.logIn(backend.server, "13800005656");
        NetUtilTest.call(true, "https://api.piano.example/app/score/collect", Map.of("scoreId", "1", "collect", "1"));
        NetUtilTest.call(true, "https://api.piano.example/app/score/collect", Map.of("scoreId", "7", "collect", "1"));
        CollectionPracticeActivity mine = Robolectric.buildActivity(CollectionPracticeActivity.class).setup().get();
        Ui.idle();
        HomeMenuFilterBarAdapter collected = (HomeMenuFilterBarAdapter) mine.getBinding().rvScoresCollected.getAdapter();
        assertEquals(2, collected.getItemCount());
        assertEquals("G大调小步舞曲", collected.getItemData(0).getName());

        // My uploads: only the add card yet; it offers PDF, gallery and camera.
        mine.getBinding().tvUploadMenu.performClick();
        // Switching to the upload menu shows the uploads container and hides the collected list.
        assertEquals(View.VISIBLE, mine.getBinding().rlUploadContainer.getVisibility());
        assertEquals(View.GONE, mine.getBinding().refreshCollected.getVisibility());
        Ui.idle();
        RecyclerView uploads = mine.getBinding().rvUploads;
        // With no uploads yet, the only item is the add card.
        assertEquals(1, uploads.getAdapter().getItemCount());
        uploads.findViewHolderForAdapterPosition(0).itemView.performClick();
        DialogUploadMenuSelect menu = (DialogUploadMenuSelect) ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.llPictureImport).performClick();
        // Three pictures are made, but only red and green are picked now; blue is kept for the
        // gallery's add button.
        LocalMedia red = picture(Color.RED), green = picture(Color.GREEN), blue = picture(Color.BLUE);
        pick(mine, red, green);

        // The gallery: two pages, one more added, the first removed.
        CustomScoreGalleryActivity gallery = next(mine, CustomScoreGalleryActivity.class);
        // The counter reads position over total, so two picked pages open at "1/2".
        assertEquals("1/2", gallery.getBinding().tvCount.getText().toString());
        gallery.getBinding().tvAddScore.performClick();
        pick(gallery, blue);
        // After adding blue the counter reads "3/3", showing the added page, the last one.
        assertEquals("3/3", gallery.getBinding().tvCount.getText().toString());
        snap(gallery.getWindow().getDecorView(), "custom-gallery");
        // Scrolling back first means position 0 has a bound view holder, since
        // findViewHolderForAdapterPosition returns null for views that are not laid out.
        gallery.getBinding().rvGallery.scrollToPosition(0);
        Ui.idle();
        // Deleting the red page leaves green then blue, the order in which the stored images are
        // checked below.
        gallery.getBinding().rvGallery.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDel).performClick();
        Ui.idle();
        assertEquals(2, gallery.getAdapter().getItemCount());
        gallery.getBinding().btnNext.performClick();

        // Named and described, the pages go to the bucket and the score is stored.
        CustomScoreUploadActivity upload = next(gallery, CustomScoreUploadActivity.class);
        // Next stays disabled until a name and a description are filled in.
        assertFalse(upload.getBinding().btnNext.isEnabled());
        upload.getBinding().etInputName.setText("我的小练习");
        upload.getBinding().editInput.setText("老师布置的两页");
        assertTrue(upload.getBinding().btnNext.isEnabled());
        snap(upload.getWindow().getDecorView(), "custom-upload");
        upload.getBinding().btnNext.performClick();
        // The upload screen finishes instead of starting another, so awaitNext ends on
        // isFinishing.
        awaitNext(upload);
        assertTrue(upload.isFinishing());
        MyUploadScoreAdapter mineUploads = (MyUploadScoreAdapter) uploads.getAdapter();
        // Two items means the new score now sits beside the add card.
        Ui.idleUntil(() -> mineUploads.getItemCount() == 2);
        JSONObject stored = new JSONObject((String) NetUtilTest.call(false,
                "https://api.service.example/app/score/user/list/detail/" + mineUploads.getItemData(0).getId(), Map.of()));
        JSONArray images = stored.getJSONArray("images");
        assertEquals(2, images.length());
        // Byte-for-byte equality with each picked file shows the pages were stored unchanged and
        // in gallery order.
        assertArrayEquals(Files.readAllBytes(new File(green.getRealPath()).toPath()), backend.server.object(images.getJSONObject(0).getString("image")));
        assertArrayEquals(Files.readAllBytes(new File(blue.getRealPath()).toPath()), backend.server.object(images.getJSONObject(1).getString("image")));

        // Its detail: the pages, the metronome and the auto-scroll.
        uploads.findViewHolderForAdapterPosition(1).itemView.performClick();
        Ui.idle();
        CustomScoreDetailActivity detail = next(mine, CustomScoreDetailActivity.class);
        snap(detail.getWindow().getDecorView(), "custom-detail");
        assertEquals(3, detail.getBinding().rvImages.getAdapter().getItemCount());
        tap(detail.getBinding().beatSwitch);
        detail.getBinding().beatPlus.performClick();
        // The label is the seek bar's progress plus 30; for example, progress 60 shows "90".
        assertEquals(String.valueOf(detail.getBinding().beatSeekbar.getProgress() + 30), detail.getBinding().tvBeatNum.getText().toString());
        tap(detail.getBinding().scrollSwitch);
        Ui.idle(1000);
        // A positive scroll offset after 1000 ms of idling shows that auto-scroll is moving the
        // pages.
        assertTrue(detail.getBinding().rvImages.computeVerticalScrollOffset() > 0);

        // Edit: back through the gallery with the stored pages, renamed.
        detail.getBinding().ivEdit.performClick();
        CustomScoreGalleryActivity again = next(detail, CustomScoreGalleryActivity.class);
        // Editing reopens the gallery with the two stored pages rather than fresh picks.
        assertEquals(2, again.getAdapter().getItemCount());
        again.getBinding().btnNext.performClick();
        CustomScoreUploadActivity edit = next(again, CustomScoreUploadActivity.class);
        // The upload screen comes prefilled with the stored name; after the rename, the detail
        // screen, still open, shows the new title.
        assertEquals("我的小练习", edit.getBinding().etInputName.getText().toString());
        edit.getBinding().etInputName.setText("两页练习");
        edit.getBinding().btnNext.performClick();
        awaitNext(edit);
        Ui.idle();
        assertEquals("两页练习", ((CustomScoreDetailAdapter) detail.getBinding().rvImages.getAdapter()).getValue().getTitle());

        // Batch delete: a long press selects, the bar deletes after the confirmation.
        uploads.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        Ui.idle();
        // The long press puts the list into selection and shows the delete bar.
        assertEquals(View.VISIBLE, mine.getBinding().flDelTipContainer.getVisibility());
        mine.getBinding().tvDelete.performClick();
        DialogConfirmTip confirm = (DialogConfirmTip) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvConfirm).performClick();
        Ui.idle();
        // After confirmation only the add card is left, and the server's list for this user is
        // empty.
        assertEquals(1, mineUploads.getItemCount());
        assertEquals(0, new JSONObject((String) NetUtilTest.call(true, "https://api.service.example/app/score/user/list",
                Map.of("pageNum", "1", "pageSize", "20"))).getJSONArray("records").length());

        // From a PDF: its pages, rendered to pictures, open the gallery.
        uploads.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((DialogUploadMenuSelect) ShadowDialog.getLatestDialog()).findViewById(R.id.llPDFImport).performClick();
        // The PDF is built on the JVM side with java.awt colours, red then blue, and rendered
        // through ShadowPdfRenderer.
        MyScoreActivityTest.pickFile(mine, MyScoreActivityTest.pdf(java.awt.Color.RED, java.awt.Color.BLUE));
        awaitNext(mine);
        CustomScoreGalleryActivity fromPdf = next(mine, CustomScoreGalleryActivity.class);
        assertEquals("1/2", fromPdf.getBinding().tvCount.getText().toString());
        Bitmap first = BitmapFactory.decodeFile(fromPdf.getAdapter().getItemData(0).getLocalPath());
        Bitmap second = BitmapFactory.decodeFile(fromPdf.getAdapter().getItemData(1).getLocalPath());
        // The centre pixel of each rendered page keeps its page's colour, which shows the pages
        // were rendered in order.
        assertEquals(Color.RED, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        assertEquals(Color.BLUE, second.getPixel(second.getWidth() / 2, second.getHeight() / 2));
    }
}
