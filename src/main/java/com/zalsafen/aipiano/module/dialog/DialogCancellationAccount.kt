/*
 * Asks the user to confirm closing their account in a non-cancellable dialog. Submit posts a close
 * request. Only the success callback is overridden here. On success it logs out through
 * AuthPreferences, dismisses the dialog and starts LandHomeActivity with the stack cleared above
 * it.
 */
package com.zalsafen.aipiano.module.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zalsafen.aipiano.landscape.home.LandHomeActivity
import com.zalsafen.aipiano.module.dialog.base.FullScreenDialog
import com.zalsafen.aipiano.module.utils.ActivityUtil
import com.zalsafen.aipiano.pxl.R
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil

class DialogCancellationAccount(context: Context) : FullScreenDialog(context, R.style.room_guide_dialog) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_cancellation_account
    }

    private var codeTxt:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            cancellation()
        }
    }

    private fun cancellation(){
        val mNetUtil = NetUtil.getInstance()
        mNetUtil.addParam("","")
        mNetUtil.post("https://api.piano.example/piano/user/account/close",object : NetCallback<String>() {
            override fun onSuccess(t: String?, ts: Long) {
                // Credentials are cleared before navigation, so the home screen opens logged out.
                AuthPreferences.logout()
                dismiss()
                // Clearing the activities above it keeps the user from going back to screens that
                // belonged to the closed account.
                ActivityUtil.startClearTopActivity(context, LandHomeActivity::class.java)
            }
        })
    }



}
