/*
 * Robolectric tests that draw with native graphics cover two screens. The first test builds a real
 * PDF with PDFBox and hands it to the screen through the shadowed file picker. It then waits for
 * the background render to finish and checks that the preview steps from page to page by reading
 * each page's centre pixel. It also checks that saving writes a PNG as wide as the previewed page.
 * The second test checks that the vertical pager and its pages are turned 180 degrees. The pdf and
 * pickFile helpers are public and static, so other tests can build input the same way.
 */
package com.zalsafen.aipiano.module.practice;

import static com.zalsafen.aipiano.module.Portrait.snap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.module.ShadowPdfRenderer;
import com.zalsafen.aipiano.module.home.MeTestActivity;
import com.zalsafen.aipiano.pxl.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;

/** The two test screens nothing starts: the PDF pages screen and the upside-down vertical pager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.Page.class})
public class MyScoreActivityTest {

    /** A PDF file with one A6 page a colour, each filled with it. */
    public static File pdf(Color... pages) throws Exception {
        // The temporary file is not deleted here, so it outlives the test run.
        File file = File.createTempFile("score", ".pdf");
        try (PDDocument doc = new PDDocument()) {
            for (Color colour : pages) {
                // Each colour becomes one A6 page, so the page count equals the number of colours
                // passed; passing none saves a document with no pages.
                PDPage page = new PDPage(PDRectangle.A6);
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.setNonStrokingColor(colour);
                    // The rectangle spans the whole media box, so any sampled pixel, such as the
                    // centre one used below, carries that page's colour.
                    content.addRect(0, 0, page.getMediaBox().getWidth(), page.getMediaBox().getHeight());
                    content.fill();
                }
            }
            // The save happens inside the try-with-resources, before the document is closed.
            doc.save(file);
        }
        return file;
    }

    /** The file picker's result, as the picker library hands back the chosen file. */
    public static void pickFile(Activity screen, File file) {
        // This takes the next started intent off the shadow's queue, so the caller must just have
        // clicked something that opened the picker. The GET_CONTENT check makes a wrong intent
        // fail here and not later.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file.getPath()));
    }

    @Test
    public void aPickedPdfIsRenderedShownPageByPageAndSavedAsPictures() throws Exception {
        Ui.device();
        MyScoreActivity screen = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
        screen.findViewById(R.id.btnSelectPDF).performClick();
        pickFile(screen, pdf(Color.RED, Color.BLUE));
        // Rendered on a background thread behind the loading dialog.
        Ui.idleUntil(() -> screen.getMPageCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // The preview is clicked only once both pages exist and the loading dialog has closed;
        // otherwise it could show nothing.
        screen.findViewById(R.id.btnPreviewPDF).performClick();
        Ui.idle(100);
        Bitmap first = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivPDFView)).getDrawable()).getBitmap();
        // With ARGB packing, 0xFFFF0000 is opaque red, which is the first page's fill colour.
        assertEquals(0xFFFF0000, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        // The test expects the shown page to change after another second; 0xFF0000FF is opaque
        // blue, the second page's colour.
        Ui.idle(1000);
        Bitmap second = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivPDFView)).getDrawable()).getBitmap();
        assertEquals(0xFF0000FF, second.getPixel(second.getWidth() / 2, second.getHeight() / 2));
        snap(screen.getWindow().getDecorView(), "my-score");

        // listFiles returns null while the folder does not exist yet, which is why the wait below
        // counts null as zero files.
        File[] before = new File(StorageUtil.getWritePath("", StorageType.TYPE_IMAGE)).listFiles();
        screen.findViewById(R.id.btnSavePic).performClick();
        File dir = new File(StorageUtil.getWritePath("", StorageType.TYPE_IMAGE));
        // The wait ends as soon as one more file exists than before. For example, with no folder
        // beforehand, any single saved file is enough.
        Ui.idleUntil(1000, () -> dir.listFiles().length > (before == null ? 0 : before.length));
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".png"));
        // File order is by path name, so the last entry is the PNG whose name sorts highest.
        Arrays.sort(saved);
        Bitmap page = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        // Equal widths show that the page is saved at the same resolution it was previewed at.
        assertEquals(first.getWidth(), page.getWidth());
    }

    @Test
    public void theVerticalPagerShowsItsTwoPagesUpsideDown() throws Exception {
        MeTestActivity screen = Robolectric.buildActivity(MeTestActivity.class).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.viewPager2);
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, pager.getOrientation());
        assertEquals(180f, pager.getRotation(), 0);
        assertEquals(2, pager.getAdapter().getItemCount());
        // Jumping without smooth scrolling means a short idle is enough for page 1 to be laid out.
        pager.setCurrentItem(1, false);
        Ui.idle(100);
        // ViewPager2 keeps its pages in an internal RecyclerView, and that is its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The content is also turned 180 degrees, and together with the pager's turn this makes a
        // full turn.
        assertEquals(180f, pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contentLayout).getRotation(), 0);
        assertTrue(pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contentLayout).getBackground() != null);
        snap(screen.getWindow().getDecorView(), "me-test");
    }
}
