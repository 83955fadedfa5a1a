/*
 * Shows a full-screen dialog that lists VIP products and runs a WeChat payment for the chosen one.
 * On create it wires the buy, agreement and close buttons, sets up a horizontal product list and
 * requests up to 100 products for the adapter. Buying needs the agreement checkbox to be ticked.
 * buyVip then asks the server for a pay order, passes the returned signed fields to the WeChat
 * SDK, and after a short delay asks the user whether payment finished. Confirming calls
 * getPayResult, which depends on the order stored by buyVip, and the outcome reaches buyListener
 * after the dialog is dismissed.
 */
package com.zalsafen.aipiano.landscape.dialog

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.hjq.gson.factory.GsonFactory
import com.zalsafen.aipiano.bean.WechatPayBean
import com.zalsafen.aipiano.landscape.dialog.adapter.DialogVipProductAdapter
import com.zalsafen.aipiano.landscape.home.bean.ProductList
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.DialogPayFinish
import com.zalsafen.aipiano.module.dialog.DialogUtils
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogVipProductBinding
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.widget.KplToast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call

/**
 * buyListener may be null; every call on it uses a safe call, so a null listener only means the
 * result is not reported.
 */
class DialogVipProduct(context: Context,
                       var buyListener: OnBuyVipListener?):
    FullScreenBindingDialog<DialogVipProductBinding>(context) {


    protected override fun getLayoutId(): Int {
        return R.layout.dialog_vip_product
    }

    /**
     * Starts empty until getProducts fills it; its selectProduct is what the buy button purchases.
     */
    private val mAdapter = DialogVipProductAdapter(ArrayList<ProductList.Product>())
    private var productId: Int? = null
    /**
     * Set from the order-create response and read by getPayResult for the order code, so the
     * result check depends on a successful order first.
     */
    private var wechatPayBean: WechatPayBean? = null
    private var isPayed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An unchecked agreement box shows an error toast and stops here; with no product selected
        // the tap does nothing.
        binding.viewBuy.click {
            if (!binding.cbCheck.isChecked) {
                KplToast.postError(getString(R.string.dialog_vip_t3)!!)
                return@click
            }
            mAdapter.selectProduct?.let {
                buyVip(it)
            }
        }
        // Agreement
        binding.tvVipAgreement.click {
            RankingActivity.start(context, "http://web.piano.example/payAgreement")
        }
        // Close
        binding.viewClose.click {
            dismiss()
        }

        binding.rvProducts.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }

        getProducts()
    }

    /**
     * get product list
     */
    private fun getProducts() {
        NetUtil.getInstance().run {
            // Page 1 with page size 100 requests a single page, so at most 100 products are asked
            // for; only success is handled, so on error the list stays empty.
            addParams(HashMap<String, Any>().apply {
                put("pageNum", 1)
                put("pageSize", 100)
            })
            post("https://api.piano.example/piano/product/list", object : NetCallback<String>() {
                override fun onSuccess(t: String?, ts: Long) {
                    // The response body is parsed as a ProductList and its records replace the
                    // adapter contents.
                    val products = GsonFactory.getSingletonGson().fromJson(t, ProductList::class.java)
                    mAdapter.resetData(products.records)
                }
            })
        }
    }

    /**
     * Creates a pay order and starts the WeChat payment
     */
    private fun buyVip(info: ProductList.Product) {
        // The loading indicator is hidden in each of the three callbacks, so it closes on success,
        // error or failure.
        KplLoadingDialog.showVNormal(context)
        productId = info.productId
        val param = HashMap<String, Any>().apply {
            put("productId", info.productId)
            put("tradeType", "APP")
        }
        // Created before the request so that the install check and sendReq inside the callback can
        // use it.
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")

        NetUtil.getInstance().let {
            it.addParams(param)
            it.post("https://api.piano.example/piano/pay/order/create", object : NetCallback<String>() {
                override fun onSuccess(t: String?, ts: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    wechatPayBean = Gson().fromJson(t, WechatPayBean::class.java)
                    wechatPayBean?.let { bean ->
                        if (msgApi.isWXAppInstalled == false) {
                            Toast.makeText(
                                context,
                                getString(R.string.dialog_vip_t4),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            isPayed = true
                            // The prepay fields come from the server response, while packageValue
                            // is the fixed value the WeChat SDK expects for app payments.
                            val request = PayReq().apply {
                                appId = bean.appId
                                partnerId = bean.partnerId
                                prepayId = bean.prepayId
                                packageValue = "Sign=WXPay"
                                nonceStr = bean.nonceStr
                                timeStamp = bean.timeStamp
                                sign = bean.sign
                            }
                            msgApi.sendReq(request)

                            // Waits 1.5 seconds after sending the request, then asks whether
                            // payment finished: cancel dismisses and reports cancellation, confirm
                            // queries the result.
                            MainScope().launch {
                                delay(1500)
                                DialogUtils.showOrdinaryDialog(context, object : DialogUtils.OnDialogTwoListener {
                                    override fun onCancelClick() {
                                        dismiss()
                                        buyListener?.onBuyCancel()
                                    }
                                    override fun onConfirmClick() {
                                        getPayResult()
                                    }
                                }, content = getString(R.string.dialog_vip_product_pay_tip1),
                                    noTxt = getString(R.string.dialog_vip_product_on_pay),
                                    confirm = getString(R.string.dialog_vip_product_un_pay))
                            }
                        }
                    }
                }

                override fun onError(error: String) {
                    KplLoadingDialog.hideLoadingDialog()
                }

                override fun onFailure(call: Call, e: java.lang.Exception) {
                    KplLoadingDialog.hideLoadingDialog()
                }

            })
        }
    }

    /**
     * get pay result
     */
    fun getPayResult() {
        val param = HashMap<String, Any>().apply {
            // Uses the order code from the bean stored by buyVip.
            put("orderCode", wechatPayBean!!.orderCode)
        }

        NetUtil.getInstance().let {
            it.addParams(param)
            it.get("https://api.piano.example/piano/pay/result", object : NetCallback<String>() {
                override fun onSuccess(t: String?, ts: Long) {
                    // A successful query shows a finish dialog whose button dismisses this dialog
                    // and reports success.
                    DialogPayFinish(context, getString(R.string.dialog_vip_product_pay_tip3),
                        getString(R.string.dialog_vip_product_pay_success), onClickListener = {
                            dismiss()
                            buyListener?.onBuySuccess()
                        }).show()
                }

                override fun onFailure(call: Call?, e: java.lang.Exception?) {
                    // A failed request shows a payment-failed dialog whose button dismisses this
                    // dialog and reports cancellation.
                    DialogPayFinish(context, getString(R.string.dialog_vip_product_pay_tip2),
                        getString(R.string.dialog_vip_product_pay_failed), onClickListener = {
                            dismiss()
                            buyListener?.onBuyCancel()
                        }).show()
                }

            })
        }
    }



}
