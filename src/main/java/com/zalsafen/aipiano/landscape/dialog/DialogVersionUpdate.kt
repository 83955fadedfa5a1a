/*
 * Offers an app update and drives the download and install of the new package. state goes from 0
 * (idle) to 1 when a download starts, then to 2 on success or 3 on failure. The update button, the
 * close button and dismiss all branch on that value. Download callbacks switch to the main
 * dispatcher before touching views, and dismiss cancels a running download and detaches the
 * listener.
 */
package com.zalsafen.aipiano.landscape.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.zalsafen.aipiano.module.dialog.DialogConfirmTip
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogVersionUpdateBinding
import com.zalsafen.aipiano.ui.score.bean.UpdataBean
import com.zalsafen.aipiano.utils.click
import com.lanvavel.net.DownloadAppThread
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.system.InstallUtil
import com.lanvavel.widget.KplToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

class DialogVersionUpdate(context: Context, val updateBean: UpdataBean) :
    FullScreenBindingDialog<DialogVersionUpdateBinding>(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_version_update
    }

    /**
     * Time of the last progress-bar redraw, used to limit redraws to about one per second.
     */
    private var lastTime = 0L

    // A thread runs once, so each try (the first and a retry after state 3) gets a new one.
    private lateinit var downloader: DownloadAppThread
    /**
     * Reads the version label that onCreate sets, so it must run after onCreate; in this code it
     * is reached only from the update button.
     */
    private fun newDownloader() = run {
        DownloadAppThread(
            updateBean.update.url,
            binding.tvVersion.text.toString()
        )
            .setAppDownloadListener(object : DownloadAppThread.AppDownloadListener {
                override fun onCache(file: File?) {
                    // A cached file is handled the same way as a finished download.
                    onSuccess(file)
                }

                override fun onFail(e: java.lang.Exception?) {
                    // State 3 lets the update button restart the download with a fresh thread.
                    state = 3
                    LogUtil.d(tag2, "下载失败: ${e?.message}")
                    KplToast.postError("下载失败：${e?.message}")
                    MainScope().launch(Dispatchers.Main) {
                        binding.btnUpdate.visibility = View.VISIBLE
                    }
                }

                override fun onProgress(size: Int, rate: Int) {
                    state = 1
                    LogUtil.d(tag2, "rate=$rate size=$size")

                    // lastTime starts at 0, so the first callback always redraws; callbacks 400 ms
                    // and 1200 ms later are skipped and redrawn respectively.
                    if (System.currentTimeMillis() - lastTime > 1000) {
                        MainScope().launch(Dispatchers.Main) {
                            binding.updateProgress.progress = rate
                        }
                        lastTime = System.currentTimeMillis()
                    }
                }

                override fun onStart() {
                }

                override fun onSuccess(file: File?) {
                    // Install starts automatically once; the button, relabelled as install, lets
                    // the user start it again while state is 2.
                    state = 2
                    KplToast.postError("下载成功")
                    LogUtil.d(tag2, "下载成功: ${file?.absolutePath}")
                    MainScope().launch(Dispatchers.Main) {
                        binding.updateProgress.progress = 100
                        binding.btnUpdate.setText(R.string.landsetting_install)
                        binding.btnUpdate.visibility = View.VISIBLE

                        file?.let {
                            apkFile = file
                            InstallUtil.installApk(file)
                        }
                    }
                }

            })
    }

    // 0:初始状态 1:下载中 2:下载完毕 3:下载异常
    private var state = 0
    private var apkFile: File? = null
    private fun actionDownload() {
        state = 1
        downloader = newDownloader()
        downloader.start()
    }

    override fun dismiss() {
        if (state == 1) {
            try {
                downloader.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d(tag2, "downloader.cancel() error: ${e.message}")
            }
        }

        // downloader is lateinit and assigned only in actionDownload, which also moves state off
        // 0, so a nonzero state means it is initialized; detaching keeps late callbacks from
        // updating this dialog's views.
        if (state != 0) {
            downloader.setAppDownloadListener(null)
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        binding.ivClose.click {
            // During a download, closing asks for confirmation first; the confirmed path goes
            // through dismiss, which cancels the download.
            if (state == 1) {
                DialogConfirmTip(context, {
                    dismiss()
                }, null, content = "确定取消升级吗？").show()
            } else
                dismiss()
        }
        binding.btnUpdate.click {
            binding.updateProgress.visibility = View.VISIBLE
            // State 1 has no branch, and the button is hidden then.
            when (state) {
                0, 3 -> {
                    it.visibility = View.GONE
                    binding.updateProgress.progress = 0
                    actionDownload()
                }
                2 -> {
                    apkFile?.run {
                        InstallUtil.installApk(this)
                    }
                }
            }
        }

        // A forced update hides the close button, and with setCancelable(false) the dialog offers
        // no close action of its own.
        if (updateBean.isForceUpdate)
            binding.ivClose.visibility = View.GONE

        // This V-prefixed text is later passed to DownloadAppThread when a download starts.
        binding.tvVersion.text = "V${updateBean.update.version}"
        binding.tvDesc.text = updateBean.update.description
    }

}
