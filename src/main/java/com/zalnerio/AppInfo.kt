/*
 * Computes the current process name once, lazily, and keeps it; no path yields null, and a failure
 * gives an empty string.
 */
package com.zalnerio

import android.app.Application
import android.os.Build
import java.io.File

/**
 * 当前进程的信息
 */
object AppInfo {

    /**
     * 当前进程名，例如主进程为包名，子进程为"包名:xxx"；读取不到时为空串
     */
    val processName: String by lazy {
        var name: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName()
        }
        // Below P, or when the platform call gives null or empty, it falls back to the kernel's
        // command line.
        if (name.isNullOrEmpty()) {
            // /proc/self/cmdline 以 '\u0000' 结尾，进程名是第一个参数
            name = try {
                File("/proc/self/cmdline").readText().substringBefore('\u0000').trim()
            } catch (e: Exception) {
                null
            }
        }
        name ?: ""
    }
}
