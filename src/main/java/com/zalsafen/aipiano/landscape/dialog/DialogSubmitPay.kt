/*
 * Confirms an exchange of the outfit held in a DecoratePreviewCart. onCreate lists the cart's six
 * slots and wires the buttons. Submitting gathers the item ids and passes them to exchange, which
 * posts them and then closes the dialog and reports the outcome through callback, whether the
 * request succeeds or fails. Cancel closes without calling callback.
 */
package com.zalsafen.aipiano.landscape.dialog

import android.content.Context
import android.os.Bundle
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.fruit.bean.DecoratePreviewCart
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogSubmitPayBinding
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import okhttp3.Call

/**
 * 兑换或购买
 */
class DialogSubmitPay(
    context: Context,
    val cart: DecoratePreviewCart,
    val callback: (result: Int) -> Unit
) : FullScreenBindingDialog<DialogSubmitPayBinding>(context, R.style.room_guide_dialog) {
    private var codeTxt: String? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_submit_pay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do not close the dialog, so closing is left to Cancel and
        // the request result.
        setCancelable(false)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvSubmit.click {
            // Ids are gathered in a fixed slot order (hat, necklace, tops, trousers, shoes, wing),
            // and empty slots are skipped; an empty cart still sends an empty array.
            val idArray = arrayListOf<Int>()
            cart.hat?.item?.let {
                idArray.add(it.id)
            }

            cart.necklace?.item?.let {
                idArray.add(it.id)
            }
            cart.tops?.item?.let {
                idArray.add(it.id)
            }

            cart.trousers?.item?.let {
                idArray.add(it.id)
            }

            cart.shoes?.item?.let {
                idArray.add(it.id)
            }

            cart.wing?.item?.let {
                idArray.add(it.id)
            }
            exchange(idArray.toIntArray())
        }
        // Shows the localized label, a colon and cart.total; for example, a total of 30 gives
        // "label: 30".
        binding.tvTotalFruit.text =
            context.resources.getString(R.string.fruitmall_total_fruit) + ": " + cart.total

        // Each slot yields either one line "label：name(fruit)" plus a newline, or an empty string;
        // for example, a hat named Crown costing 12 gives "label：Crown(12)", so the joined text
        // lists only filled slots.
        val detailHead =
            cart.hat?.item?.let {
                getString(R.string.fruitmall_sub_menu_hat)!! + "：" + it.name + "(" + it.fruit + ")\n"
            } ?: ""

        val detailNeckLace = cart.necklace?.item?.let {
            getString(R.string.fruitmall_sub_menu_necklace)!! + "：" + it.name + "(" + it.fruit + ")\n"
        } ?: ""

        val detailTops = cart.tops?.item?.let {
            getString(R.string.fruitmall_sub_menu_tops)!! + "：" + it.name + "(" + it.fruit + ")\n"
        } ?: ""

        val detailTrousers = cart.trousers?.item?.let {
            getString(R.string.fruitmall_sub_menu_trousers)!! + "：" + it.name + "(" + it.fruit + ")\n"
        } ?: ""

        val detailShoes = cart.shoes?.item?.let {
            getString(R.string.fruitmall_sub_menu_shoes)!! + "：" + it.name + "(" + it.fruit + ")\n"
        } ?: ""

        val detailWing = cart.wing?.item?.let {
            getString(R.string.fruitmall_sub_menu_wing)!! + "：" + it.name + "(" + it.fruit + ")\n"
        } ?: ""

        binding.tvShopInfo.text = detailHead + detailNeckLace + detailTops + detailTrousers +
                detailShoes + detailWing
    }

    /**
     * Shows a loading indicator that both callbacks hide, then sets flag 1 and the ids on the
     * NetUtil instance with addParams before posting.
     */
    private fun exchange(ids: IntArray) {
        KplLoadingDialog.showVNormal(context)
        val instance = NetUtil.getInstance()
        val map = HashMap<String, Any>()
        map["flag"] = "1"
        map["ornamentIds"] = ids
        instance.addParams(map)
        instance.post(
            "https://api.fruitshop.example/app/deer/ornament/exchange",
            object : NetCallback<String>() {
                // On failure the dialog closes and callback receives -1.
                override fun onFailure(call: Call?, e: Exception?) {
                    KplLoadingDialog.hideLoadingDialog()
                    dismiss()
                    callback(-1)
                }

                // On success callback receives 1, then 1 is posted on the NotifyOfDressUpExchange
                // bus channel for observers elsewhere; the response body is not read.
                override fun onSuccess(t: String, ts: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    dismiss()
                    callback(1)

                    LiveDataBus.with("NotifyOfDressUpExchange").value = 1

                }
            }
        )
    }

}
