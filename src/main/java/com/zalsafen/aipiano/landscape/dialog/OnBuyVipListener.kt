package com.zalsafen.aipiano.landscape.dialog

abstract class OnBuyVipListener {
    /**
     * on buy vip success
     */
    open fun onBuySuccess() {}

    /**
     * on buy vip cancel
     */
    open fun onBuyCancel() {}
}
