/*
 * Dub video entry whose equals and hashCode compare only typeId, never the body fields.
 */
package com.lanvavel.aliyun.bean

data class DubListBean(val typeId: Int) {
    var videoId: Int = 0
    var coverImg: String = ""
    var videoName: String = ""
}
