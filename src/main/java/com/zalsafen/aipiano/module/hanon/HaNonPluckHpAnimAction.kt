/*
 * Resumes play by setting play state 0, restarting or resuming the animator set, then resuming
 * hpAnim.
 */
package com.zalsafen.aipiano.module.hanon

private class HaNonPluckHpAnimAction(private val activity: HaNonPluckActivity) : () -> Unit {
    override fun invoke() {
        activity.setPlayState(0)
        // When mLineBreakState is nonzero, the old set is cancelled and a clone is started from
        // its beginning instead of resuming where it paused.
        if (activity.mLineBreakState == 0)
            activity.animatorSet?.resume()
        else {
            activity.animatorSet?.cancel()
            activity.animatorSet?.clone()?.start()
        }
        activity.hpAnim?.resume()
    }
}
