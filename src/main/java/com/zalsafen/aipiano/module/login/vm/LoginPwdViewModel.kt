/*
 * Drives a phone-number login screen with two modes: password and SMS verification code. Text
 * watchers on the two input fields copy what is typed into private fields and re-check whether the
 * next button may be enabled. onClickNext then sends the password or code login request according
 * to loginMode. Every request builds a key-sorted map of area code, mobile and cipherKey, hashes
 * it into a sign, drops cipherKey, and posts the result as one "secret" parameter. A successful
 * login is stored by loginSuccess before the screen moves on, and the smsCount timer drives the
 * resend button through sendState and sendTxt.
 */
package com.zalsafen.aipiano.module.login.vm

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

import androidx.databinding.ObservableField

import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.home.HomeActivity
import com.zalsafen.aipiano.module.login.VerificationCodeActivity
import com.zalsafen.aipiano.module.utils.ActivityUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.unkit.verify.VerificationCodeEditText
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.string.RSAUtils
import com.lanvavel.widget.KplToast

import java.net.URLEncoder
import java.util.HashMap
import java.util.TreeMap

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

class LoginPwdViewModel : BaseViewModel() {
    /**
     * Built once when the view model is created from the stored area code and phone, so later
     * changes to those stored values do not update this label.
     */
    val telTip = ObservableField<String>(
        PianoApplication.getTopContext().getString(R.string.login_pwd_account) + "+" + AuthPreferences.getUserI18N() + " " + AuthPreferences.getUserTel()
    )
    /**
     * Only set when the password request fails; nothing shown here clears it.
     */
    val pwdErrorTip = ObservableField<String>("")
    /**
     * True means the resend action is available; it stays false while the countdown runs.
     */
    val sendState = ObservableField<Boolean>(false)
    val sendTxt = ObservableField<String>("")
    /**
     * Written by setAccountState; any value other than 1 also switches to code mode.
     */
    var accountState = ObservableField<Int>(1)
    var eyeOpen = ObservableField<Boolean>(false) // 是否显示密码
    /**
     * Recomputed by checkCommit on every keystroke and forced to false on each mode switch.
     */
    var nextEnable = ObservableField<Boolean>(false)
    var loginMode = ObservableField<Int>(1) // 登录方式1:密码2:验证码
    /**
     * Kept so changeEye can switch masking; null until setPwdEditTextListener is called, and
     * changeEye then does nothing to the field.
     */
    private var pwdEditText: EditText? = null
    private var pwd: String = ""
    private var code: String = ""
    /**
     * Must be set before any request is built, because sendCode, loginWithCode and loginWithPwd
     * all read it with !! and throw if it is null.
     */
    var cipherKey: String? = null
    var verifyCode: String? = null
    /**
     * Password mode needs at least 6 characters (5 gives false, 6 gives true); code mode needs
     * exactly 6 characters.
     */
    private fun checkCommit() {
        when (loginMode.get()) {
            1 -> {
                // 密码登录
                nextEnable.set(pwd.length > 5)
            }
            else -> {
                // 验证码登录
                nextEnable.set(code.length == 6)
            }
        }
    }

    /**
     * Requests an SMS code for the stored phone; success restarts the 60 second countdown, and any
     * error makes resend available again at once.
     */
    private fun sendCode() {
        val params = TreeMap<String, String>()
        params["areaCode"] = AuthPreferences.getUserI18N()
        params["mobile"] = AuthPreferences.getUserTel()
        params["cipherKey"] = cipherKey!!
        // TreeMap keeps the keys sorted, so the hashed string always has the order areaCode,
        // cipherKey, mobile.
        val sortParam = RSAUtils.mapTurnParam(params)
        val sign = RSAUtils.getSHA256(sortParam)
        // cipherKey is part of the hash but is not sent; the server gets only the resulting sign.
        params.remove("cipherKey")
        params["sign"] = sign
        val turnParam = RSAUtils.mapTurnParam(params)
        // Here the whole parameter string is passed through RSAUtils.pubEncrypt, while the two
        // login requests send theirs as built.
        val encryptParams = RSAUtils.pubEncrypt(turnParam)
        val map = HashMap<String, String>()
        map["secret"] = encryptParams
        netUtil.addParams(map)
        netUtil.post("https://api.service.example/app/login/code", object : NetCallback<String>() {
            override fun onSuccess(data: String?, requestId: Long) {
                // Cancelling first means a second successful send restarts the count from 60
                // seconds instead of leaving the old timer running.
                smsCount.cancel()
                sendState.set(false)
                smsCount.start()
            }

            override fun onError(msg: String) {
                sendState.set(true)
                sendTxt.set(PianoApplication.getTopContext().getString(R.string.login_pwd_retrieve))
            }

            override fun onFailure(call: Call, e: Exception) {
                sendState.set(true)
                sendTxt.set(PianoApplication.getTopContext().getString(R.string.login_pwd_retrieve))
            }
        })
    }

    /**
     * Signs the code the same way as sendCode. Every outcome hides the loading dialog. On success
     * it stores the login and opens HomeActivity with CLEAR_TOP, but only when the context is a
     * BaseActivityKt.
     */
    private fun loginWithCode(code: String) {
        val params = TreeMap<String, String>()
        params["areaCode"] = AuthPreferences.getUserI18N()
        params["mobile"] = AuthPreferences.getUserTel()
        params["cipherKey"] = cipherKey!!
        params["verifyCode"] = code
        val sortParam = RSAUtils.mapTurnParam(params)
        val sign = RSAUtils.getSHA256(sortParam)
        params.remove("cipherKey")
        params["sign"] = sign
        val turnParam = RSAUtils.mapTurnParam(params)
        val map = HashMap<String, String>()
        map["secret"] = turnParam
        netUtil.addParams(map)
        netUtil.post("https://api.service.example/app/login/code/check", object : NetCallback<String>() {
            @Throws(JSONException::class)
            override fun onSuccess(data: String, requestId: Long) {
                KplToast.postInfo("登录成功")
                KplLoadingDialog.hideLoadingDialog()
                // A body that is not a JSON object makes this constructor throw, so loginSuccess
                // and the navigation below do not run.
                val dataJson = JSONObject(data)
                loginSuccess(data, dataJson)
                context?.let {
                    if (it is BaseActivityKt<*>) {
                        val i = Intent(context, HomeActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // isNull is true both when ptoken is absent and when it is JSON null, so
                        // the extra is added only for a real value.
                        if (!dataJson.isNull("ptoken")) {
                            i.putExtra("ResetPwdToken", dataJson.getString("ptoken"))
                        }
                        ActivityUtil.toActivity(it, i)
                    }
                }
            }

            override fun onError(msg: String) {
                KplLoadingDialog.hideLoadingDialog()
            }

            override fun onFailure(call: Call, e: Exception) {
                KplLoadingDialog.hideLoadingDialog()
            }
        })
    }

    /**
     * Copies each field into both AuthPreferences and Prefs, but only when the key is present. A
     * value of the wrong type throws JSONException, which is caught here and skips every later
     * field. For example, a non-numeric "status" leaves identifier, mobile, id and the raw JSON
     * unsaved.
     */
    private fun loginSuccess(data: String, dataJson: JSONObject) {
        try {
            if (dataJson.has("name")) {
                AuthPreferences.saveUserName(dataJson.getString("name"))
                Prefs.putString("NickName", dataJson.getString("name"))
            }
            if (dataJson.has("token")) {
                AuthPreferences.saveUserToken(dataJson.getString("token"))
                Prefs.putString("TOKEN", dataJson.getString("token"))
                // The login flag is raised only when a token arrives.
                Prefs.putBoolean("IS_LOGIN", true)
            }
            if (dataJson.has("status")) {
                Prefs.putInt("STATUS", dataJson.getInt("status"))
                AuthPreferences.saveUserStatus(dataJson.getInt("status"))

            }
            if (dataJson.has("identifier")) {
                AuthPreferences.saveUserAccount(dataJson.getString("identifier"))
                Prefs.putString("Identifier", dataJson.getString("identifier"))
            }
            if (dataJson.has("mobile")) {
                Prefs.putString("USER_MOBILE", dataJson.getString("mobile"))
            }
            if (dataJson.has("id")) {
                AuthPreferences.saveUserId(dataJson.getString("id"))
                Prefs.putString("USER_ID", dataJson.getString("id"))
            }
            if (dataJson.has("activate")) {
                AuthPreferences.saveActivate(dataJson.getInt("activate"))
            }
            if (dataJson.has("payStatus")) {
                AuthPreferences.savePayStatus(dataJson.getInt("payStatus"))
            }
            // The raw response is saved only if all reads above succeeded.
            AuthPreferences.saveUserJson(data)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * The sign is computed over the plain password. The pwd entry is then replaced by its
     * RSA-encrypted, URL-encoded form before sending. Success closes the activity with result 110
     * instead of opening HomeActivity. Only onFailure is handled, by showing the password error
     * tip.
     */
    private fun loginWithPwd(pwd: String) {
        val params = TreeMap<String, String>()
        params["areaCode"] = AuthPreferences.getUserI18N()
        params["mobile"] = AuthPreferences.getUserTel()
        params["cipherKey"] = cipherKey!!
        params["pwd"] = pwd
        val sortParam = RSAUtils.mapTurnParam(params)
        val sign = RSAUtils.getSHA256(sortParam)
        params.remove("cipherKey")
        params["sign"] = sign
        // This URLEncoder.encode overload takes no charset and uses the platform default encoding.
        val techName = URLEncoder.encode(RSAUtils.pubEncrypt(pwd))
        params["pwd"] = techName
        val turnParam = RSAUtils.mapTurnParam(params)
        val map = HashMap<String, String>()
        map["secret"] = turnParam
        netUtil.addParams(map)
        netUtil.post("https://api.service.example/app/login/pwd/check", object : NetCallback<String>() {
            @Throws(JSONException::class)
            override fun onSuccess(data: String, requestId: Long) {
                KplToast.postInfo("登录成功")
                val dataJson = JSONObject(data)
                loginSuccess(data, dataJson)
                context?.let {
                    if (it is BaseActivityKt<*>) {
                        // The keyboard is hidden before finish so it does not stay open over the
                        // screen below.
                        it.hideSoftKeyboard(it)
                        it.setResult(110)
                        it.finish()
                    }
                }
            }

            override fun onFailure(call: Call?, e: Exception) {
                pwdErrorTip.set(PianoApplication.getTopContext().getString(R.string.login_pwd_errortip))
            }
        })
    }

    /**
     * 验证码再次获取短信倒计时
     */
    private var smsCount: CountDownTimer = object : CountDownTimer(60000, 1000) {
        // Called every 1000 ms across 60000 ms. Integer division shows whole seconds left, e.g.
        // 59400 ms becomes "59".
        override fun onTick(millisUntilFinished: Long) {
            sendState.set(false)
            sendTxt.set(
                String.format(
                    PianoApplication.getTopContext().getString(
                        R.string.login_pwd_retrieve_case,
                        (millisUntilFinished / 1000).toString()
                    )
                )
            )
        }

        // When the countdown ends, resend becomes available again and the label goes back to the
        // plain retrieve text.
        override fun onFinish() {
            sendState.set(true)
            sendTxt.set(PianoApplication.getTopContext().getString(R.string.login_pwd_retrieve))
        }
    }

    /**
     * A state other than 1 switches straight to code login and sends a code; state 1 leaves the
     * mode unchanged.
     */
    fun setAccountState(state: Int) {
        accountState.set(state)
        if (state != 1) {
            loginMode.set(2)
            sendCode()
        }
    }

    /**
     * Toggles between masked and plain text. pwd mirrors the field through its watcher, so
     * setSelection(pwd.length) puts the cursor at the end of the text.
     */
    fun changeEye(view: View) {
        if (eyeOpen.get()!!) {
            // 闭眼
            eyeOpen.set(false)
            pwdEditText?.transformationMethod = PasswordTransformationMethod.getInstance()
            pwdEditText?.setSelection(pwd.length)
        } else {
            // 睁眼
            eyeOpen.set(true)
            pwdEditText?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            pwdEditText?.setSelection(pwd.length)

        }
    }

    /**
     * Switching to code mode sends a code right away; switching back to password does not.
     * nextEnable stays false, even if the field already holds valid input, until the next
     * keystroke calls checkCommit.
     */
    fun changeLoginMode(view: View) {
        nextEnable.set(false)
        if (loginMode.get() == 1) {
            loginMode.set(2)
            sendCode()
        } else {
            loginMode.set(1)
        }
    }

    /**
     * Uses the last text captured by the watchers, not a fresh read of the fields.
     */
    fun onClickNext(view: View?) {
        when (loginMode.get()) {
            1 -> {
                // 密码登录
                loginWithPwd(pwd)
            }
            else -> {
                // 验证码登录
                loginWithCode(code)
            }
        }
    }

    fun onClickResend(view: View?) {
        sendCode()
    }

    fun onClickResetPwd(view: View) {
        // Throws if context is null.
        VerificationCodeActivity.start(context!!)
    }

    /**
     * Every change copies the whole code text and re-checks the next button, so deleting a digit
     * disables it again.
     */
    fun setCodeEditTextListener(editText: VerificationCodeEditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                code = s.toString()
                checkCommit()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * The field is masked at once so it matches eyeOpen starting as false.
     */
    fun setPwdEditTextListener(editText: EditText) {
        pwdEditText = editText
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                pwd = s.toString()
                checkCommit()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }
}
