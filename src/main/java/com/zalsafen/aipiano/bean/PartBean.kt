/*
 * Part entry whose equality uses only typeId. dubList is lateinit, so it must be assigned before
 * it is read or the read throws.
 */
package com.zalsafen.aipiano.bean

data class PartBean(val typeId: Int) {
    var levelImg: String = ""
    var bookName: String = ""
    var levelName: String = ""
    var levelId: Int = 0
    var levelStatus: Int = 0
    var lessonNum: Int = 0
    var lessonProgress: Int = 0
    var booklId: Int = 0
    lateinit var dubList: ArrayList<DubListBean>
}
