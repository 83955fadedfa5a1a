/*
 * A click callback that ignores its view and does nothing.
 */
package com.zalsafen.aipiano.module.hanon

import android.view.View

private object HaNonPluckViewClickNoOp : (View) -> Unit {
    override fun invoke(v: View) {
    }
}
