/*
 * Item keyed by typeId. Its cover image, video id and name start empty or zero and are set after
 * construction.
 */
package com.zalsafen.aipiano.bean

data class DubListBean(val typeId: Int) {
    var coverImg: String = ""
    var videoId: Int = 0
    var videoName: String = ""
}
