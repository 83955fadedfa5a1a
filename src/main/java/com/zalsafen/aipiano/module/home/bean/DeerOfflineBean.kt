/*
 * Describes a downloadable file by URL, MD5 checksum and version string.
 */
package com.zalsafen.aipiano.module.home.bean

data class DeerOfflineBean(
    val fileMd5: String,
    val fileUrl: String,
    val version: String
)
