/*
 * Returns the downloaded Hanon score list by reading HaNonDownloadTools.scores on every call.
 */
package com.zalsafen.aipiano.module.hanon

import com.zalsafen.aipiano.module.hanon.tools.HaNonDownloadTools

/**
 * Hanon 曲谱列表提供者。
 *
 * 惰性获取已下载的 Hanon 曲谱列表。
 */
internal object HaNonPluckScoreList : () -> List<HaNonDownloadTools.LocalScoreBean> {
    override fun invoke(): List<HaNonDownloadTools.LocalScoreBean> = HaNonDownloadTools.scores
}
