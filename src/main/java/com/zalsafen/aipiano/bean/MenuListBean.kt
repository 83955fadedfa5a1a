/*
 * Pairs menu entries with parts. partList is lateinit, so reading it before it is assigned throws.
 */
package com.zalsafen.aipiano.bean

data class MenuListBean(val menuList: ArrayList<MenuBean>) {
    lateinit var partList: ArrayList<PartBean>
}
