package com.zalsafen.aipiano.module.hanon

import com.lanvavel.widget.KplToast

/**
 * VIP 购买成功回调。
 *
 * 显示 VIP 购买成功提示。
 */
internal object HaNonPluckVipSuccessCallback : () -> Unit {
    /**
     * Only shows a toast; it changes no VIP state itself.
     */
    override fun invoke() {
        KplToast.postInfo("VIP购买成功")
    }
}
