/*
 * Builds the recordings path by appending /kplRecords to the app's external Downloads files
 * directory.
 */
package com.zalsafen.aipiano.module.hanon

import android.os.Environment

import com.zalsafen.aipiano.PianoApplication

private object HaNonPluckFilePathProvider : () -> String {
    override fun invoke(): String {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws; the kplRecords folder itself is not created here.
        return PianoApplication.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path + "/kplRecords"
    }
}
