/*
 * Supplies the list held in HaNonDownloadTools.scores, read again on every call.
 */
package com.zalsafen.aipiano.module.hanon

import com.zalsafen.aipiano.module.hanon.tools.HaNonDownloadTools

private object HaNonPluckScoreListProvider : () -> List<HaNonDownloadTools.LocalScoreBean> {
    override fun invoke(): List<HaNonDownloadTools.LocalScoreBean> {
        return HaNonDownloadTools.scores
    }
}
