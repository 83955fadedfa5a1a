/*
 * Wraps MineFragment.previewDynWallPaper as a bound zero-argument function; invoke casts the held
 * receiver to MineFragment, so any other receiver throws ClassCastException, and returns Unit.
 */
package com.zalsafen.aipiano.landscape.fruit.fragment

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("ClassName")
internal class MineFragmentOnViewCreated6_2(receiver: Any) :
    FunctionReferenceImpl(0, receiver, MineFragment::class.java, "previewDynWallPaper", "previewDynWallPaper()V", 0),
    Function0<Any?> {
    override fun invoke() {
        (this.receiver as MineFragment).previewDynWallPaper()
    }
}
