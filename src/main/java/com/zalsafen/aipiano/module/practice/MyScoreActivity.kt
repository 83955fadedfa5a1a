/*
 * Lets the user pick a PDF, renders each page into a white-backed bitmap on the IO dispatcher, and
 * keeps the pages in a list. The picker result arrives in onActivityResult, which opens a
 * read-only descriptor that parsePDF hands to PdfRenderer, so a file must be chosen before
 * parsing. Preview steps through the stored pages one per second, and save writes a snapshot of
 * them as PNG files, with a loading dialog around parse and save.
 */
package com.zalsafen.aipiano.module.practice

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.nbsp.materialfilepicker.MaterialFilePicker
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.StorageType
import com.lanvavel.util.storage.StorageUtil

import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyScoreActivity : AppCompatActivity() {
    /**
     * Set only in onActivityResult; parsePDF reads it, so parsing before a pick throws as
     * uninitialized.
     */
    lateinit var fd: ParcelFileDescriptor
    lateinit var renderer: PdfRenderer
    private val TAG = "MyScoreActivity 练习记录"
    private val ivPDFView: ImageView by lazy {
        findViewById(R.id.ivPDFView)
    }

    var mCurrentPage: Int = 0
    var mPageCount: Int = 0
    /**
     * Rendered pages in page order; cleared and appended only on the main thread, and readers
     * iterate a toList copy.
     */
    private val bitmaps = arrayListOf<Bitmap>()

    /**
     * Reacts to any returned intent carrying the path extra, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            val filePath = data.getStringExtra("result_file_path")
            if (filePath != null) {
                LogUtil.e(TAG, filePath)
                fd = ParcelFileDescriptor.open(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY)
                parsePDF()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_score)

        findViewById<View>(R.id.btnSelectPDF).click {
            openSelect()
        }

        findViewById<View>(R.id.btnSavePic).click {
            savePicture()
        }
        findViewById<View>(R.id.btnPreviewPDF).click {
            lifecycleScope.launch {
                // Iterates a copy, so a parse running meanwhile does not disturb this loop; the
                // run lasts one second per page.
                bitmaps.toList().forEachIndexed { _, bitmap ->
                    ivPDFView.setImageBitmap(bitmap)
                    delay(1000) // 延迟 1 秒切换下一帧
                }
            }
        }
    }

    fun openSelect() {
        MaterialFilePicker()
            .withActivity(this)
            .withPath(Environment.getExternalStorageDirectory().path)
            .withCloseMenu(true)
            .withFilter(Pattern.compile(".*\\.(pdf)$"))
            .withRequestCode(110)
            .start()
    }

    /**
     * 解析 PDF 文件
     */
    fun parsePDF() {
        KplLoadingDialog.showVNormal(this@MyScoreActivity)//显示 loading 页面
        bitmaps.clear()
        lifecycleScope.launch(Dispatchers.IO) {
            val pdfRenderer = PdfRenderer(fd)
            renderer = pdfRenderer
            mPageCount = renderer.pageCount
            LogUtil.e(TAG, "总共${mPageCount} 个页面")
            // With mPageCount of 3 the range is 0..3, and the break at i == 3 leaves pages 0, 1
            // and 2 rendered.
            for (i in 0..mPageCount) {
                if (i >= mPageCount) break
                //在这里将不同的页面渲染成图片
                // page.close 必须调用，不然连续加载会抛出异常来的
                val page: PdfRenderer.Page = renderer.openPage(i)
                val bitmap =
                    Bitmap.createBitmap(page!!.width, page!!.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap);
                // The white fill gives transparent PDF areas a white background, since render
                // draws over existing pixels.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0F, 0F, null);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                page.close()
                // Each append is queued on the main thread in page order, keeping list mutations
                // on one thread.
                launch(Dispatchers.Main) {
                    bitmaps.add(bitmap)
                }
                LogUtil.e(TAG, "当前页面：$i")
            }
            pdfRenderer.close()
            launch(Dispatchers.Main) {
                KplLoadingDialog.hideLoadingDialog()
            }
        }
    }

    fun savePicture() {
        KplLoadingDialog.showVNormal(this@MyScoreActivity)//显示 loading 页面
        // Snapshot taken on the main thread before switching to IO, so the background loop never
        // touches the live list.
        val pictures = bitmaps.toList()
        lifecycleScope.launch(Dispatchers.IO) {
            val filePath = StorageUtil.getWritePath("", StorageType.TYPE_IMAGE)
            pictures.forEachIndexed { index, bitmap ->
                var fout = FileOutputStream(
                    File(
                        filePath,
                        "${System.currentTimeMillis()}.png"
                    )
                )// 保存的文件
                // PNG is lossless, so the quality value does not change the output; result is
                // false if compression fails.
                val result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)
                LogUtil.e(
                    TAG,
                    "输出结果：$result "
                )
                fout.flush()
                fout.close()
            }
            launch(Dispatchers.Main) {
                KplLoadingDialog.hideLoadingDialog()
            }
        }
    }
}
