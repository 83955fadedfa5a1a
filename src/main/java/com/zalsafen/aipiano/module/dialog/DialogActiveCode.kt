/*
 * Redeems a code the user types into a non-cancellable full-screen dialog. The text watcher copies
 * every edit into codeTxt and then re-checks the submit button, so submit is enabled only while
 * the field holds text. Submitting shows a loading dialog and sends the code as the "cdkey"
 * parameter in a GET request. Each of the three callbacks hides the loading dialog. Only success
 * shows a toast, posts 1 on the "PaySuccess" bus channel and closes the dialog.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.widget.KplToast
import okhttp3.Call

class DialogActiveCode(context: Context) : FullScreenDialog(context, R.style.room_guide_dialog) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_active_code
    }

    /**
     * Latest text of the input field, refreshed on each change; it stays null until the user first
     * types.
     */
    private var codeTxt:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        val etInputCode = findViewById<EditText>(R.id.etInputCode)
        etInputCode.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                codeTxt = s.toString()
                // Runs after each edit so the submit button always reflects the current field
                // contents.
                checkCommit()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            //cdkey兑换
            verifyActiveCode(codeTxt!!)
        }
    }

    private fun checkCommit(){
        // Empty or null text disables submit, for example "" disables it and "A1" enables it.
        findViewById<TextView>(R.id.tvSubmit).isEnabled = !TextUtils.isEmpty(codeTxt)
    }

    private fun verifyActiveCode(code: String) {
        // Shown before the request; each callback below hides it, so it never outlives the call.
        KplLoadingDialog.showVNormal(context)
        val mNetUtil = NetUtil.getInstance()
        // The parameter goes onto the shared NetUtil instance before the GET is issued.
        mNetUtil.addParam("cdkey", code)
        mNetUtil.get("https://api.piano.example/piano/pay/convertCDkey", object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {
                KplLoadingDialog.hideLoadingDialog()
                val string = PianoApplication.getTopContext().getString(R.string.success)
                KplToast.postInfo(string)
                // Observers of the "PaySuccess" channel receive 1 after a successful redemption.
                LiveDataBus.with<Int>("PaySuccess").postValue(1)
                dismiss()
            }

            override fun onFailure(call: Call?, e: Exception?) {
                KplLoadingDialog.hideLoadingDialog()
            }

            override fun onError(error: String?) {
                KplLoadingDialog.hideLoadingDialog()
            }

        })
    }


}
