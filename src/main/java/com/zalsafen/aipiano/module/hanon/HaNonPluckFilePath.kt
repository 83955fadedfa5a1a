/*
 * Builds the kplRecords path under the app-specific external Downloads directory on each call; the
 * !! throws when that directory is null.
 */
package com.zalsafen.aipiano.module.hanon

import android.os.Environment
import com.zalsafen.aipiano.PianoApplication

/**
 * 文件路径提供者。
 *
 * 返回外部下载目录下的 kplRecords 目录路径。
 */
internal object HaNonPluckFilePath : () -> String {
    override fun invoke(): String = PianoApplication.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path + "/kplRecords"
}
