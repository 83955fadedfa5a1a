/*
 * Text view that shows at half opacity while disabled and at full opacity while enabled.
 */
package com.zalsafen.aipiano.module.weiget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class StateTextView : AppCompatTextView {

    constructor(cn: Context, attr: AttributeSet) : super(cn, attr) {

    }

    constructor(cn: Context) : super(cn) {

    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // This replaces any alpha set earlier, every time enabled is set.
        setAlpha(if (enabled) 1f else 0.5f)
    }
}
