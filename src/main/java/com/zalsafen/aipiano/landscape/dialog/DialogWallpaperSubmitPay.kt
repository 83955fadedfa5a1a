/*
 * Shows a confirmation dialog for exchanging one dress-up item for fruit. On create it shows the
 * item's fruit cost and a title picked by item type. The submit button then sends an exchange
 * request for that single item id. Either outcome closes the dialog and passes a status to
 * callback, -1 on failure and 1 on success, and success also posts to the dress-up exchange bus
 * channel.
 */
package com.zalsafen.aipiano.landscape.dialog

import android.content.Context
import android.os.Bundle
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.fruit.bean.DecorateCartMode
import com.zalsafen.aipiano.landscape.fruit.bean.DressUpType
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogWallpaperSubmitPayBinding
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil
import okhttp3.Call

class DialogWallpaperSubmitPay(context: Context,
                               val cart: DecorateCartMode,
                               val type: DressUpType,
                               val callback: (status: Int) -> Unit):
    FullScreenBindingDialog<DialogWallpaperSubmitPayBinding>(context, R.style.room_guide_dialog) {
    private var codeTxt: String? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_wallpaper_submit_pay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses cannot close it, leaving the cancel button or a finished request as the way
        // out.
        setCancelable(false)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvSubmit.click {
            // The cart must hold an item here, and its id is the only one sent.
            exchange(intArrayOf(cart.item!!.id))
        }

        binding.tvTotalFruit.text = context.resources.getString(R.string.fruitmall_total_fruit) + ": " + cart.item?.fruit
        // Types other than the four listed get an empty title, so the info line then starts with a
        // colon.
        val title = when (type) {
            DressUpType.Wallpaper -> getString(R.string.fruitmall_prop_wallpaper)
            DressUpType.DynamicWallpaper -> getString(R.string.fruitmall_prop_dynamic_wallpaper)
            DressUpType.AvatarFrame -> getString(R.string.fruitmall_prop_avatar_frame)
            DressUpType.Skin -> getString(R.string.fruitmall_master_menu_skin)
            else -> ""
        }
        binding.tvShopInfo.text = "$title: ${cart.item?.name}"
    }

    /**
     * 兑换
     */
    private fun exchange(itemIds: IntArray) {
        KplLoadingDialog.showVNormal(context)
        val param = HashMap<String, Any>().apply {
            put("flag", "1")
            put("ornamentIds", itemIds)
        }
        NetUtil.getInstance().let {
            it.addParams(param)
            it.post("https://api.piano.example/piano/deer/ornament/exchange", object : NetCallback<String>() {
                override fun onFailure(call: Call?, e: java.lang.Exception?) {
                    // The loading indicator is hidden and the dialog closed before callback
                    // receives -1.
                    LogUtil.e(tag2, "onFailure err=" + e?.message)
                    KplLoadingDialog.hideLoadingDialog()
                    dismiss()
                    callback.invoke(-1)
                }

                override fun onSuccess(t: String, ts: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    dismiss()
                    callback.invoke(1)
                    // Sets 1 on the shared channel after callback(1), so observers of dress-up
                    // exchanges can react.
                    LiveDataBus.with("NotifyOfDressUpExchange").value = 1
                }
            })
        }
    }

}
