package com.lanvavel.aliyun.bean

/**
 * Menu entry; being a data class, its equality compares only menuId.
 */
data class MenuBean(val menuId: Int) {
    var isLockJuniorMiddle: Int = 0
    var menuName: String = ""
    var menuImg: String = ""
    var isMadeBook: Int = 0
}
