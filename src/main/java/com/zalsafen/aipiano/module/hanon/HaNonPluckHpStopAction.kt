package com.zalsafen.aipiano.module.hanon

private class HaNonPluckHpStopAction(private val activity: HaNonPluckActivity) : () -> Unit {
    override fun invoke() {
        activity.setPlayState(2)
        // setPlayState(2) runs before finish() closes the activity.
        activity.finish()
    }
}
