/*
 * Shows two tabs of piano scores, the user's collected scores and their own uploads, and lets the
 * user add new uploads from a PDF, the gallery or the camera. Each tab requests pages from the
 * view model, and the pages come back through LiveDataBus keys whose observers either replace or
 * append to the matching adapter. The page counters and clickPosition are the state shared between
 * the click handlers, the lifecycle callbacks and those observers. Imported PDFs are rendered page
 * by page to PNG files, and those files are then handed to the gallery screen in create mode.
 */
package com.zalsafen.aipiano.module.practice

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.nbsp.materialfilepicker.MaterialFilePicker
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.custom_score.CustomScoreGalleryActivity
import com.zalsafen.aipiano.module.custom_score.bean.CustomScoreRecord
import com.zalsafen.aipiano.module.custom_score.bean.ScoreImage
import com.zalsafen.aipiano.module.dialog.DialogConfirmTip
import com.zalsafen.aipiano.module.home.adapter.HomeMenuFilterBarAdapter
import com.zalsafen.aipiano.module.practice.adapter.MyUploadScoreAdapter
import com.zalsafen.aipiano.module.practice.bean.CollectionBean
import com.zalsafen.aipiano.module.practice.bean.H5Record
import com.zalsafen.aipiano.module.practice.vm.CollectionPracticeViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityCollectionPracticeBinding
import com.zalsafen.aipiano.utils.GlideEngine
import com.zalsafen.aipiano.utils.GridSpaceItemDecoration
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.uikit.refresh.RefreshLayout
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.StorageType
import com.lanvavel.util.storage.StorageUtil
import com.lanvavel.widget.KplToast
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both adapters start empty and are filled only by the LiveDataBus observers registered in
 * onCreate.
 */
class CollectionPracticeActivity : BaseActivityKt<ActivityCollectionPracticeBinding>() {
    private val vm: CollectionPracticeViewModel by viewModels()
    private val uploadAdapter = MyUploadScoreAdapter(ArrayList())
    private val collectedAdapter = HomeMenuFilterBarAdapter(ArrayList())

    /**
     * Page numbers start at 1. The observers use page 1 to decide whether to replace the list
     * rather than append to it, so every tab switch or reload resets the counter to 1 before
     * requesting.
     */
    private var collectedPage: Int = 1
    private var uploadPage: Int = 1
    private var pageSize: Int = 20
    /**
     * Holds the index of the collected item that was opened in RankingActivity, or -1 when no
     * detail refresh is pending.
     */
    private var clickPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_collection_practice)
        setStatusBarPadding(binding.flTitleBar)
        vm.setContext(this)

        binding.rvUploads.layoutManager = GridLayoutManager(this, 3)
        // The horizontal gap between the three grid cells is the screen width minus the qb_px_40
        // dimension and three qb_px_107 cells, divided by 3 with integer division. For example,
        // with a width of 1080, 40 and 300 per cell: (1080 - 40 - 900) / 3 = 46.
        var itemDecoration_w = (ScreenUtil.getScreenWidth()- resources.getDimensionPixelSize(R.dimen.qb_px_40)- resources.getDimensionPixelSize(R.dimen.qb_px_107) * 3) / 3
        binding.rvUploads.addItemDecoration(GridSpaceItemDecoration(3,0, itemDecoration_w))
        binding.rvUploads.adapter = uploadAdapter
        binding.rvScoresCollected.layoutManager = LinearLayoutManager(this)
        binding.rvScoresCollected.adapter = collectedAdapter

        // Each collection page both hides the loading dialog and switches the screen to the
        // collection list. Page 1 replaces the rows, any later page appends them, and the empty
        // view is shown only when the combined count is 0.
        LiveDataBus.with("RefreshCollection")
            .observe(this, Observer<CollectionBean> {
                KplLoadingDialog.hideLoadingDialog()
                binding.refreshCollected.finishLoadMore()
                binding.rlUploadContainer.visibility = View.GONE
                binding.refreshCollected.visibility = View.VISIBLE
                if (collectedPage == 1) {
                    collectedAdapter.resetData(it.records)
                } else {
                    collectedAdapter.addData(it.records)
                }
                showEmpty(collectedAdapter.getItemCount())
            })

        // Upload results never show the empty view, because llEmpty is always hidden here.
        LiveDataBus.with("RefreshMyUpload")
            .observe(this, Observer<List<CustomScoreRecord>> {
                KplLoadingDialog.hideLoadingDialog()
                binding.refreshUpload.finishLoadMore()
                binding.rlUploadContainer.visibility = View.VISIBLE
                binding.refreshCollected.visibility = View.GONE
                if (uploadPage == 1) {
                    uploadAdapter.resetData(it)
                } else {
                    uploadAdapter.addData(it)
                }
                binding.llEmpty.visibility = View.GONE
            })

        // Only tab 1 opens on uploads; a missing extra or any other value falls back to the
        // collection tab.
        var tab = intent.getIntExtra("tab", 2)
        if (tab == 1) {
            binding.rvUploads.visibility = View.VISIBLE
            setTextViewState(binding.tvUploadMenu, binding.tvCollectionMenu)
            vm.getMyUpload(uploadPage, pageSize)
        } else {
            binding.refreshCollected.visibility = View.VISIBLE
            setTextViewState(binding.tvCollectionMenu, binding.tvUploadMenu)
            vm.getCollection(collectedPage, pageSize)
        }
        // The dialog stays up until the first result observer hides it.
        KplLoadingDialog.showVNormal(this)

        click(binding.ivBack) {
            finish()
        }
        click(binding.tvUploadMenu) {
            // Tapping the tab that is already visible does nothing, which avoids a reload and
            // keeps the current page.
            if (binding.rlUploadContainer.visibility == View.VISIBLE) {
                return@click
            }
            binding.rlUploadContainer.visibility = View.VISIBLE
            binding.refreshCollected.visibility = View.GONE
            // Stops playback in the collection list before it is hidden.
            collectedAdapter.resetPlay()
            KplLoadingDialog.showVNormal(this)
            setTextViewState(binding.tvUploadMenu, binding.tvCollectionMenu)
            uploadPage = 1
            vm.getMyUpload(uploadPage, pageSize)
        }
        click(binding.tvCollectionMenu) {
            if (binding.refreshCollected.visibility == View.VISIBLE) {
                return@click
            }
            binding.refreshCollected.visibility = View.VISIBLE
            binding.rlUploadContainer.visibility = View.GONE
            KplLoadingDialog.showVNormal(this)
            setTextViewState(binding.tvCollectionMenu, binding.tvUploadMenu)
            collectedPage = 1
            vm.getCollection(collectedPage, pageSize)
        }


        // Pull-to-refresh is disabled on both lists, so only load-more is used. It increments the
        // page before requesting, and the observer then appends the result because the page is no
        // longer 1.
        binding.refreshUpload.setCanRefresh(false)
        binding.refreshCollected.setCanRefresh(false)

        binding.refreshUpload.setRefreshListener(object : RefreshLayout.RefreshListener {
            override fun refresh() {

            }

            override fun loadMore() {
                uploadPage++
                vm.getMyUpload(uploadPage, pageSize)
            }
        })

        binding.refreshCollected.setRefreshListener(object : RefreshLayout.RefreshListener {
            override fun refresh() {

            }

            override fun loadMore() {
                collectedPage++
                vm.getCollection(collectedPage, pageSize)
            }
        })

        // Consumes the pending clickPosition and resets it to -1 so the next onStart does not
        // fetch again. If the score is no longer collected (isCollect != 1), its row is removed by
        // rebuilding the list without that index. Otherwise only its view and collection counts
        // are updated and that single row is redrawn.
        LiveDataBus.with("RefreshScoreDetail").observe(this, Observer<H5Record> {
            var position = clickPosition
            clickPosition = -1
            var bean = collectedAdapter.getItemData(position)
            if (it.isCollect != 1) {
                collectedAdapter.resetData(collectedAdapter.data.filterIndexed { index, _ -> index != position })
            } else {
                bean.viewCount = it.viewCount
                bean.collectionCount = it.collectCount
                collectedAdapter.notifyItemChanged(position)
            }
        })

        // Positions 1 to 3 act as buttons: 1 picks a PDF, 2 opens the gallery and 3 opens the
        // camera. Every other cell loads the detail of the record at id - 1.
        uploadAdapter.setItemClickListener { parent, view, position, id ->
            when (position) {
                1 -> openSelect()
                2 -> openCamera(2)
                3 -> openCamera(3)
                else -> {
                    vm.getCustomScoreDetail(uploadAdapter.getItemData(id.toInt() - 1).id)
                }
            }
        }
        // Remembers which row was opened, so that onStart can request that score's detail when the
        // user returns from RankingActivity.
        collectedAdapter.setInterceptJump { parent, view, position, id ->
            clickPosition = position
            var bean = collectedAdapter.getItemData(position)
            RankingActivity.start( this,bean.detailUrl, null)
        }

        // Shows the delete bar together with the selection count sent on the bus.
        LiveDataBus.with("NotifyCustomSelectScore")
            .observe(this, Observer<Int> {
                binding.flDelTipContainer.visibility = View.VISIBLE
                binding.tvSelectedCount.text = "已选中${it}个曲谱"
            })

        // Restarts the upload list from page 1, so the response replaces the current rows.
        LiveDataBus.with("ReLoadMyUpload")
            .observe(this, Observer<Int> {
                uploadPage = 1
                vm.getMyUpload(uploadPage, pageSize)
            })

        click(binding.tvCancel) {
            uploadAdapter.cancel()
            binding.flDelTipContainer.visibility = View.GONE
        }
        // Deleting requires at least one selected score and asks for confirmation first.
        click(binding.tvDelete) {
            if (uploadAdapter.selected.size == 0) {
                KplToast.postInfo("请先选择要删除的曲谱")
                return@click
            }
            DialogConfirmTip(
                this,
                {
                    // The adapter's selection holds data indices plus one, which is why index + 1
                    // is checked. Selected records give their ids to the delete request, and all
                    // other records form the new list, which is shown at once without waiting for
                    // a reload.
                    var newData = ArrayList<CustomScoreRecord>()
                    var delID = ArrayList<Int>()
                    uploadAdapter.data.forEachIndexed { index, data ->
                        if (uploadAdapter.selected.contains(index + 1)) {
                            delID.add(data.id)
                        } else {
                            newData.add(data)
                        }
                    }
                    vm.delScores(delID.toIntArray())
                    uploadAdapter.cancel()
                    binding.flDelTipContainer.visibility = View.GONE
                    uploadAdapter.resetData(newData)
                },
                null,
                content = "确定要删除选中的曲谱吗？",
                cancelTxt = "再想想"
            ).show()
        }
    }

    override fun onDestroy() {
        collectedAdapter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        collectedAdapter.start()
        // On return from RankingActivity, requests fresh detail for the row that was opened there;
        // the RefreshScoreDetail observer then applies it.
        if (clickPosition != -1) {
            var scoreId = collectedAdapter.getItemData(clickPosition).id
            vm.getScoreDetail(scoreId)
        }
    }

    override fun onStop() {
        super.onStop()
        collectedAdapter.stop()
    }

    /**
     * Marks tv1 as the active tab with a background and bold text, and returns tv2 to the plain
     * style.
     */
    private fun setTextViewState(tv1: TextView, tv2: TextView) {
        tv1.setBackgroundResource(R.drawable.practice_collection_title_menu_bg)
        tv1.typeface = Typeface.DEFAULT_BOLD
        tv2.background = null
        tv2.typeface = Typeface.DEFAULT
    }

    private fun showEmpty(count: Int) {
        binding.llEmpty.visibility = if (count > 0) View.GONE else View.VISIBLE
    }

    private fun openCamera(type: Int) {
        // Type 3 opens the camera; any other value opens the gallery.
        val pictureSelectionModel = if (type == 3)
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
        else
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
        // Allows up to 9 images with no cropping and no GIFs. isReturnEmpty(true) lets the
        // callback fire with an empty list, which onResult ignores.
        pictureSelectionModel.imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.MULTIPLE)
            .maxSelectNum(9)
            .isEnableCrop(false)
            .isWeChatStyle(true)
            .isCamera(true)
            .isGif(false)
            .minimumCompressSize(200)
            .isReturnEmpty(true)
            .isAndroidQTransform(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    if (result.isEmpty()) {
                        return
                    }
                    // Each selected image's real path becomes an empty ScoreImage, and the whole
                    // set opens the gallery in create mode.
                    var data = ArrayList<ScoreImage>()
                    for (media in result) {
                        data.add(CustomScoreGalleryActivity.createEmptyScoreImage(media.realPath))
                    }

                    CustomScoreGalleryActivity.start(this@CollectionPracticeActivity, data, CustomScoreGalleryActivity.CREATE)
                }

                override fun onCancel() {
                }
            })
    }

    fun openSelect() {
        // Browses from the root of external storage and lists only names ending in .pdf. The
        // chosen path comes back through onActivityResult.
        MaterialFilePicker()
            .withActivity(this)
            .withPath(Environment.getExternalStorageDirectory().path)
            .withCloseMenu(true)
            .withFilter(Pattern.compile(".*\\.(pdf)$"))
            .withRequestCode(110)
            .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Neither requestCode nor resultCode is checked, so any result carrying result_file_path
        // is parsed as a PDF.
        data?.let {
            it.getStringExtra("result_file_path")?.let {
                LogUtil.e(logTag, it)
                parsePDF(it)
            }
        }
    }


    private fun parsePDF(path: String) {
        KplLoadingDialog.showVNormal(this)
        // Rendering and file writing run on the IO dispatcher. Any exception from opening,
        // rendering or saving ends in the catch below, which hides the dialog and shows an error
        // toast.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                var fileList = ArrayList<Bitmap>()
                //从文件路径构造PDFfile
                var pdfFile = File(path)
                //从文件描述符构造PdfRenderer
                val pdfDescriptor = ParcelFileDescriptor.open(
                    pdfFile,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
                // If the renderer cannot be created, the descriptor is closed here before the
                // exception is rethrown, because no renderer exists yet to own and close it.
                var mPdfRenderer: PdfRenderer = try {
                    PdfRenderer(pdfDescriptor)
                } catch (e: Exception) {
                    pdfDescriptor.close()
                    throw e
                }
                try {
                var pageNum = mPdfRenderer.pageCount
                LogUtil.e(logTag, "PDF文件总共 ${pageNum} 个页面")
                // The range includes pageNum, but the break stops the loop there. For example, a
                // 3-page file renders pages 0, 1 and 2 and stops at i = 3.
                for (i in 0..pageNum) {
                    if (i >= pageNum) {
                        break
                    }
                    //i页面索引对应打开的页面
                    val currentPage = mPdfRenderer.openPage(i)
                    // Each bitmap takes the page's own width and height. All pages stay in memory
                    // until the saving loop below.
                    val bitmap = Bitmap.createBitmap(
                        currentPage.getWidth(),
                        currentPage.getHeight(),
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // The bitmap is filled with white before rendering, so transparent areas of
                    // the page come out white in the PNG.
                    canvas.drawColor(Color.WHITE)  // Set background color to white
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                    currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next openPage call.
                    currentPage.close() //关闭当前页
                    fileList.add(bitmap)
                    LogUtil.e(logTag, "解析到PDF的第 ${i} 个页面")
                }
                } finally {
                    // The finally block closes the renderer even when rendering fails; the
                    // exception still reaches the outer catch.
                    mPdfRenderer.close()
                }
                var imageList = ArrayList<ScoreImage>()
                var rootPath = StorageUtil.getWritePath("", StorageType.TYPE_IMAGE)
                var fileName = File(path).name
                // The .pdf filter guarantees a dot; for example "song.pdf" gives "song" plus an
                // import timestamp, saved as "song_<time>_0.png", "song_<time>_1.png" and so on.
                fileName = fileName.substring(0, fileName.lastIndexOf(".")) + "_" + System.currentTimeMillis()
                fileList.forEachIndexed { index, bitmap ->
                    var outFile = File(rootPath, "${fileName}_${index}.png")
                    // An existing file with the same name is reused as it is; the import timestamp
                    // keeps each import's images separate.
                    if (!outFile.exists()){
                        //将图片通过文件流输出保存在本机磁盘路径下
                        val out = FileOutputStream(outFile)
                        // PNG is lossless, so the quality value of 100 does not affect the output.
                        var result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        LogUtil.e(logTag, "保存到PDF的第 ${index} 个页面 结果：${result} 路径=${outFile.absolutePath}")
                        out.flush()
                        out.close()
                    }else{
                        LogUtil.e(logTag, "保存到PDF的第 ${index} 个页面 文件已经存在 路径=${outFile.absolutePath}")
                    }

                    // The path is added whether the file was just written or already existed, so
                    // imageList keeps the page order.
                    imageList.add( CustomScoreGalleryActivity.createEmptyScoreImage( outFile.absolutePath))
                }
                // The dialog and the activity start need the main thread, so this step switches
                // back from IO.
                launch(Dispatchers.Main) {
                    KplLoadingDialog.hideLoadingDialog()
                    CustomScoreGalleryActivity.start(this@CollectionPracticeActivity, imageList, CustomScoreGalleryActivity.CREATE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e(logTag, "解析过程中出现异常：${e.message}")
                KplLoadingDialog.hideLoadingDialog()
                KplToast.postError("解析PDF文件失败")
            }
        }
    }


}
