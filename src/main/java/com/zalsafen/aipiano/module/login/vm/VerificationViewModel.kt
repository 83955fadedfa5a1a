/*
 * Runs a phone-verification step: on creation it fetches a server cipher, decrypts it into
 * cipherKey and requests an SMS code for the stored area code and number. Each request signs a
 * TreeMap of fields with the cipher key included, then drops the key and posts the flattened
 * fields under one "secret" form field. A 60-second CountDownTimer drives sendState and sendTxt,
 * keeping resend disabled while it runs. The completed input lands in verifyCode, which
 * onClickNext submits; a successful check opens SettingPasswordActivity with the cipher key and
 * the reply.
 */
package com.zalsafen.aipiano.module.login.vm

import android.os.CountDownTimer
import android.view.View
import androidx.databinding.ObservableField
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.login.SettingPasswordActivity
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.verify.VerificationAction
import com.zalsafen.aipiano.unkit.verify.VerificationCodeEditText
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.string.RSAUtils
import java.util.HashMap
import java.util.TreeMap
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * telTip, sendState and sendTxt are ObservableFields written from network callbacks and the timer;
 * sendState starts false, so resend stays disabled until a send fails or the countdown finishes.
 */
class VerificationViewModel: BaseViewModel() {
    // 密钥
    var cipherKey : String? = null
    // 提示
    val telTip: ObservableField<String> = ObservableField(PianoApplication.getTopContext().getString(R.string.login_pwd_account)
            + "+" + AuthPreferences.getUserI18N() + " " + AuthPreferences.getUserTel())
    // 是否能点击按钮
    val sendState: ObservableField<Boolean> = ObservableField(false)
    // 文本显示
    val sendTxt: ObservableField<String> = ObservableField("")

    // 验证码
    var verifyCode = ""

    // 60s计时
    private var smsCount = object : CountDownTimer(60000, 1000) {
        // Runs once when the 60 seconds elapse, and not at all if cancel() comes first; it
        // re-enables resend and restores the retrieve label.
        override fun onFinish() {
            sendState.set(true)
            sendTxt.set(PianoApplication.getTopContext().getString(R.string.login_pwd_retrieve))
        }

        // Seconds come from whole-number division of the remaining millis, so 45300 ms shows as
        // 45; sendState is set false on every tick, keeping resend disabled for the whole run.
        override fun onTick(millisUntilFinished: Long) {
            sendState.set(false)
            sendTxt.set(String.format(PianoApplication.getTopContext().getString(R.string.login_pwd_retrieve_case,
                    (millisUntilFinished / 1000).toString())))
        }
    }

    /**
     * Cancelling stops the timer from writing the observable fields after the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        smsCount.cancel()
    }

    /**
     * Starts the chain getCipher then sendCode as soon as the view model is built, so the first
     * SMS is requested without any click.
     */
    init {
        getCipher()
    }

    private fun getCipher() {
        // Every error, failure or reply without "secret" calls getCipher again a second later,
        // until the view model is cleared. A JSONException ends the chain, so no code is sent.
        getNetUtil().post("https://api.piano.example/app/login/cipher", object : NetCallback<String>(){
            override fun onSuccess(data: String?, code: Long) {
                try {
                    val jsonObject = JSONObject(data)
                    if (jsonObject.has("secret")) {
                        cipherKey = jsonObject.getString("secret")
                        // The stored secret is passed through RSAUtils.pubDecrypt, so cipherKey
                        // holds the decrypted value by the time sendCode reads it.
                        cipherKey = RSAUtils.pubDecrypt(cipherKey)
                        sendCode()
                    } else {
                        retryHandler.postDelayed({ getCipher() }, 1000)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            override fun onError(error: String) {
                retryHandler.postDelayed({ getCipher() }, 1000)
            }

            override fun onFailure(call: Call, e: Exception) {
                retryHandler.postDelayed({ getCipher() }, 1000)
            }
        })
    }

    private fun loginIn(vCode: String) {
        val params = TreeMap<String, String>()
        params["areaCode"] = AuthPreferences.getUserI18N()
        params["mobile"] = AuthPreferences.getUserTel()
        params["cipherKey"] = cipherKey!!
        params["verifyCode"] = vCode
        var temp = RSAUtils.mapTurnParam(params)
        //签名
        val signTemp = RSAUtils.getSHA256(temp)
        params.remove("cipherKey")
        params["sign"] = signTemp
        temp = RSAUtils.mapTurnParam(params)
        val postForm = HashMap<String, String>()
        postForm["secret"] = temp


        netUtil.addParams(postForm)
        getNetUtil().post("https://api.piano.example/app/login/code/check", object : NetCallback<String>() {
            override fun onSuccess(data: String?, code: Long) {
                KplLoadingDialog.hideLoadingDialog()
                try {
                    val jsonObject = JSONObject(data)
                    if (jsonObject.has("name")) {
                        AuthPreferences.saveUserName(jsonObject.getString("name"))
                        Prefs.putString("NickName", jsonObject.getString("name"))
                    }

                    if (jsonObject.has("token")) {
                        AuthPreferences.saveUserToken(jsonObject.getString("token"))
                        Prefs.putString("TOKEN", jsonObject.getString("token"))
                        Prefs.putBoolean("IS_LOGIN", true)
                    }
                    if (jsonObject.has("status")) {
                        Prefs.putInt("STATUS", jsonObject.getInt("status"))
                        AuthPreferences.saveUserStatus(jsonObject.getInt("status"))
                    }

                    if (jsonObject.has("identifier")) {
                        AuthPreferences.saveUserAccount(jsonObject.getString("identifier"))
                        Prefs.putString("Identifier", jsonObject.getString("identifier"))
                    }

                    if (jsonObject.has("mobile")) {
                        Prefs.putString("USER_MOBILE", jsonObject.getString("mobile"))
                    }

                    if (jsonObject.has("id")) {
                        AuthPreferences.saveUserId(jsonObject.getString("id"))
                        Prefs.putString("USER_ID", jsonObject.getString("id"))
                    }
                    AuthPreferences.saveUserJson(data)

                    val context = context
                    if (context != null && context is BaseActivityKt<*>) {
                        context.hideSoftKeyboard(context)
                        context.setResult(110)
                        context.finish()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError(error: String) {
                KplLoadingDialog.hideLoadingDialog()
            }

            override fun onFailure(call: Call, e: Exception) {
                KplLoadingDialog.hideLoadingDialog()
            }
        })
    }

    // 发送验证码
    private fun sendCode() {
        // Stops any running countdown; it starts again only after this send succeeds.
        smsCount.cancel()
        // The loading dialog stays up until one of the three callbacks below hides it.
        KplLoadingDialog.showLoadingDialog(context, "正在加载...", 1, true)
        val params = TreeMap<String, String>()
        params["areaCode"] = AuthPreferences.getUserI18N()
        params["mobile"] = AuthPreferences.getUserTel()
        // The !! throws if no cipher has arrived yet; getCipher calls this method only after
        // setting cipherKey.
        params["cipherKey"] = cipherKey!!
        var temp = RSAUtils.mapTurnParam(params)
        //签名
        val signTemp = RSAUtils.getSHA256(temp)
        // The key takes part in the SHA-256 sign but is removed before flattening again: the hash
        // covers {areaCode, cipherKey, mobile} in TreeMap key order, while the posted text holds
        // {areaCode, mobile, sign}.
        params.remove("cipherKey")
        params["sign"] = signTemp
        temp = RSAUtils.mapTurnParam(params)
        // Of the requests shown, only this one also passes the flattened text through
        // RSAUtils.pubEncrypt before putting it under "secret".
        temp = RSAUtils.pubEncrypt(temp)
        val postForm = HashMap<String, String>()
        postForm["secret"] = temp

        netUtil.addParams(postForm)
        netUtil.post("https://api.piano.example/app/login/pwd/code", object : NetCallback<String>() {
            override fun onSuccess(data: String?, code: Long) {
                KplLoadingDialog.hideLoadingDialog()
                telTip.set(PianoApplication.getTopContext().getString(R.string.verification_code_send) +
                        AuthPreferences.getUserI18N() + " " + AuthPreferences.getUserTel())
                // On success the tip switches to the sent-code text followed by area code and
                // number, and the timer takes over the button state.
                sendState.set(false)
                smsCount.start()
            }

            // A failed send skips the countdown and re-enables resend straight away with the
            // retrieve label.
            override fun onError(error: String) {
                KplLoadingDialog.hideLoadingDialog()
                sendState.set(true)
                sendTxt.set(PianoApplication.getTopContext().getString(R.string.login_pwd_retrieve))
            }

            override fun onFailure(call: Call, e: Exception) {
                KplLoadingDialog.hideLoadingDialog()
                sendState.set(true)
                sendTxt.set(PianoApplication.getTopContext().getString(R.string.login_pwd_retrieve))
            }
        })
    }

    // 检查验证码
    private fun verifyCode(code: String) {
        // Same signing steps as sendCode with the code added: the sign covers {areaCode,
        // cipherKey, mobile, verifyCode}, and the posted map keeps areaCode, mobile, verifyCode
        // and sign, with no encryption step.
        val params = TreeMap<String, String>()
        params["areaCode"] = AuthPreferences.getUserI18N()
        params["mobile"] = AuthPreferences.getUserTel()
        params["cipherKey"] = cipherKey!!
        params["verifyCode"] = code
        var temp = RSAUtils.mapTurnParam(params)
        //签名
        val signTemp = RSAUtils.getSHA256(temp)
        params.remove("cipherKey")
        params["sign"] = signTemp
        temp = RSAUtils.mapTurnParam(params)
        val postForm = HashMap<String, String>()
        postForm["secret"] = temp

        netUtil.addParams(postForm)
        getNetUtil().post("https://api.piano.example/app/login/code/verify", object : NetCallback<String>() {
            // Only success is handled; the activity receives the cipher key and the raw reply
            // body, and context!! needs a context to be present when the reply arrives.
            override fun onSuccess(data: String, code: Long) {
                SettingPasswordActivity.start(context!!, cipherKey!!, data)
            }
        })
    }

    // 返回键
    fun onClickBack(view: View?) {
        finish()
    }

    // 下一步
    fun onClickNext(view: View) {
        // Submits the last code reported complete by the edit text; before any completion it is
        // the empty string set at declaration.
        verifyCode(verifyCode)
    }

    // 重新发送
    fun onClickResend(view: View?) {
        // Resending reuses the current cipherKey; no new cipher is fetched.
        sendCode()
    }

    fun setEditTextListener(editText: VerificationCodeEditText) {
        editText.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener{
            // Only a full input updates verifyCode.
            override fun onInputCompleted(s: CharSequence) {
                verifyCode = s.toString()
            }

            // Partial edits are ignored, so after digits are deleted verifyCode keeps the previous
            // complete code until the field is filled again.
            override fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
