package com.lanvavel.aliyun.bean

/**
 * Groups menus and parts; reading partList before it is assigned throws.
 */
data class MenuListBean(
    val menuList: ArrayList<MenuBean>
) {
    lateinit var partList: ArrayList<PartBean>
}
