/*
 * Part entry whose equality uses only typeId; reading dubList before it is assigned throws.
 */
package com.lanvavel.aliyun.bean

data class PartBean(val typeId: Int) {
    var bookName: String = ""
    var levelName: String = ""
    var levelImg: String = ""
    var booklId: Int = 0
    var levelId: Int = 0
    var lessonProgress: Int = 0
    var levelStatus: Int = 0
    var lessonNum: Int = 0
    lateinit var dubList: ArrayList<DubListBean>
}
