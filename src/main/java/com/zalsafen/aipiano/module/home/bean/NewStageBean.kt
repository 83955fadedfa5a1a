/*
 * A string list whose search, size and removal overrides each call straight through to ArrayList,
 * so it behaves as ArrayList<String> under its own type name.
 */
package com.zalsafen.aipiano.module.home.bean

public class NewStageBean : ArrayList<String>() {

    public override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    public override val size: Int
        get() = super.size

    public override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }


    public override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }


    public override fun remove(element: String): Boolean {
        return super.remove(element)
    }

    public override fun removeAt(index: Int): String {
        return super.removeAt(index)
    }

}
