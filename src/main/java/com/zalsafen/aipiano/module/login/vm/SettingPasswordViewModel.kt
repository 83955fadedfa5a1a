/*
 * Handles the screen for setting a new password. Two text watchers keep the typed password and its
 * repeat, and the next button is enabled only while they match and are both longer than 5
 * characters. On next, the password is signed with the cipher key, RSA-encrypted, bundled with the
 * reset token into one secret parameter and posted; success shows a toast and returns to the home
 * screen with the stack cleared. Both cipherKey and resetToken must be set from outside before
 * next is pressed.
 */
package com.zalsafen.aipiano.module.login.vm

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.databinding.ObservableField

import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.home.HomeActivity
import com.zalsafen.aipiano.module.utils.ActivityUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.string.RSAUtils
import com.lanvavel.widget.KplToast

import java.net.URLEncoder
import java.util.HashMap
import java.util.TreeMap

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

class SettingPasswordViewModel : BaseViewModel() {
    /**
     * The setter starts a new fetch whenever the key is set to null or empty, including the empty
     * result of a decrypt inside getCipher.
     */
    var cipherKey: String? = null
        set(value) {
            field = value
            if (TextUtils.isEmpty(value)) {
                getCipher()
            }
        }

    var resetToken: String? = null
    /**
     * Built once at construction from the saved area code and number, e.g. the resource prefix
     * followed by "+86 " and the number; it does not follow later changes.
     */
    val telTip =
        ObservableField(
            PianoApplication.getTopContext().getString(R.string.login_pwd_account) + "+" + AuthPreferences.getUserI18N() + " " + AuthPreferences.getUserTel()
        )
    val nextEnable = ObservableField(false)
    private var pwd = ""
    private var repeatPwd = ""

    /**
     * 检查提交是否有效
     */
    private fun checkCommit() {
        // Both entries must be longer than 5 characters and equal, so "abc123" twice enables the
        // button while "abc12" twice does not.
        if (pwd.length > 5 && repeatPwd.length > 5 && pwd == repeatPwd) {
            nextEnable.set(true)
        } else {
            nextEnable.set(false)
        }
    }

    /**
     * 获取密钥
     */
    private fun getCipher() {
        // Errors, failures and replies without "secret" all retry a second later, until the view
        // model is cleared. A JSON parse error stops the retries.
        netUtil.post("https://api.music-app.example/app/login/cipher", object :
            NetCallback<String>() {
            override fun onError(error: String) {
                retryHandler.postDelayed({ getCipher() }, 1000)
            }

            override fun onFailure(call: Call, e: Exception) {
                retryHandler.postDelayed({ getCipher() }, 1000)
            }

            override fun onSuccess(t: String?, code: Long) {
                try {
                    val json = JSONObject(t)
                    if (json.has("secret")) {
                        // The raw secret passes through the setter before decryption, so only a
                        // missing or empty value triggers a refetch at this step.
                        cipherKey = json.getString("secret")
                        cipherKey = RSAUtils.pubDecrypt(cipherKey)
                    } else {
                        retryHandler.postDelayed({ getCipher() }, 1000)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun loginIn(verifyCode: String) {
        val treeMap = TreeMap<String, String>()
        treeMap["areaCode"] = AuthPreferences.getUserI18N()
        treeMap["mobile"] = AuthPreferences.getUserTel()
        treeMap["cipherKey"] = cipherKey!!
        treeMap["verifyCode"] = verifyCode

        var sign = RSAUtils.mapTurnParam(treeMap)
        sign = RSAUtils.getSHA256(sign)
        treeMap.remove("cipherKey")
        treeMap["sign"] = sign
        sign = RSAUtils.mapTurnParam(treeMap)

        val secret: MutableMap<String, String> = HashMap()
        secret["secret"] = sign
        netUtil.addParams(secret)
        netUtil.post("https://api.music-app.example/app/login/code/check", object :
            NetCallback<String>() {
            override fun onError(error: String) {

                KplLoadingDialog.hideLoadingDialog()
            }

            override fun onFailure(call: Call, e: Exception) {

                KplLoadingDialog.hideLoadingDialog()
            }

            override fun onSuccess(t: String?, code: Long) {
                KplLoadingDialog.hideLoadingDialog()

                try {
                    val json = JSONObject(t)
                    if (json.has("name")) {//昵称
                        AuthPreferences.saveUserName(json.getString("name"))
                        Prefs.putString("NickName", json.getString("name"))
                    }
                    if (json.has("token")) {
                        AuthPreferences.saveUserToken(json.getString("token"))
                        Prefs.putString("TOKEN", json.getString("token"))
                        Prefs.putBoolean("IS_LOGIN", true)
                    }
                    if (json.has("status")) {
                        Prefs.putInt("STATUS", json.getInt("status"))
                        AuthPreferences.saveUserStatus(json.getInt("status"))
                    }
                    if (json.has("identifier")) {
                        AuthPreferences.saveUserAccount(json.getString("identifier"))
                        Prefs.putString("Identifier", json.getString("identifier"))
                    }
                    if (json.has("mobile")) {
                        Prefs.putString("USER_MOBILE", json.getString("mobile"))
                    }
                    if (json.has("id")) {
                        AuthPreferences.saveUserId(json.getString("id"))
                        Prefs.putString("USER_ID", json.getString("id"))
                    }
                    AuthPreferences.saveUserJson(t)
                    val context = context
                    if (context is BaseActivityKt<*>) {
                        context.hideSoftKeyboard(context)
                        context.setResult(110)
                        context.finish()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        })

    }

    private fun setPwd(pwd: String) {
        // A TreeMap keeps the keys sorted, so mapTurnParam sees them in a fixed order when the
        // signature is built.
        val params = TreeMap<String, String>()
        params["areaCode"] = AuthPreferences.getUserI18N()
        params["mobile"] = AuthPreferences.getUserTel()
        // Throws NullPointerException if the key has not been set yet; resetToken below has the
        // same precondition.
        params["cipherKey"] = cipherKey!!
        params["pwd"] = pwd

        // The signature covers the cipher key and the plain password. That is why it is computed
        // before the key is removed and before the password is replaced.
        var sign = RSAUtils.mapTurnParam(params)
        sign = RSAUtils.getSHA256(sign)

        params.remove("cipherKey")
        params["sign"] = sign

        // The RSA-encrypted password is URL-encoded because it is placed into the serialized
        // parameter string below.
        val encryptPwd = URLEncoder.encode(RSAUtils.pubEncrypt(pwd))

        params["pwd"] = encryptPwd
        params["token"] = resetToken!!

        // The whole map, with the sign, the encrypted password and the reset token, is serialized
        // again and sent as the single secret parameter.
        val secretParam = RSAUtils.mapTurnParam(params)

        val secret: MutableMap<String, String> = HashMap()
        secret["secret"] = secretParam

        netUtil.addParams(secret)
        netUtil.post("https://api.music-app.example/app/login/pwd", object :
            NetCallback<String>() {

            override fun onSuccess(t: String, code: Long) {
                LogUtil.e(this@SettingPasswordViewModel.getTAG(), "重置密码：$t")
                val msg =
                    PianoApplication.getTopContext().getString(R.string.setting_pwd_tip1)
                KplToast.postInfo(msg);
                try {
                    // Errors from the navigation call, including a null context, are caught and
                    // only printed, so the toast still shows.
                    ActivityUtil.startClearTopActivity(context!!, HomeActivity::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun onClickBack(v: View?) {
        finish()
    }

    fun onClickNext(v: View) {
        // Only the first entry is sent; the repeat only decides whether the button is enabled.
        setPwd(pwd)
    }

    fun setPwdEditTextListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The whole current text is copied on each change, so pwd always mirrors the
                // field.
                pwd = s.toString()
                checkCommit()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    fun setRepeatPwdEditTextListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The same as the password watcher, for the repeat field.
                repeatPwd = s.toString()
                checkCommit()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


}
