/*
 * Menu entry in which only menuId takes part in data-class equality and hashing, because the other
 * fields live in the class body.
 */
package com.zalsafen.aipiano.bean

data class MenuBean(val menuId: Int) {
    var menuName: String = ""
    var menuImg: String = ""
    var isMadeBook: Int = 0
    var isLockJuniorMiddle: Int = 0
}
